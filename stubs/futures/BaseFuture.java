// Stand-in for com.google.common.util.concurrent.AbstractFuture: PlaylistUtils' merged code only names the type.
package futures;

public abstract class BaseFuture {}
