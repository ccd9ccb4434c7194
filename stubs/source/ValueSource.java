// Stand-in for Guava's com.google.common.base.Supplier (a type only here).
package source;

public interface ValueSource {
}
