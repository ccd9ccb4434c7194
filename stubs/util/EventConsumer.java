// Stand-in for media3's androidx.media3.common.util.Consumer (same accept method; the simple name
// differs).
package util;

public interface EventConsumer<T> {
    void accept(T value);
}
