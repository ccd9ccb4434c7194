// Stand-in for an unidentified R8-renamed library class: app.ui.DeferredTask's default branch calls
// its d() for every kind it does not list.
package x0;

public abstract class l_2 {
    public abstract void d();
}
