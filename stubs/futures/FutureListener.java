// Stand-in for com.google.common.util.concurrent.AbstractFuture.Listener (private there): PlaylistUtils' merged
// code only names the type.
package futures;

public final class FutureListener {}
