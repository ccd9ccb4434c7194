// Stand-in for recyclerview's androidx.recyclerview.widget.StaggeredGridLayoutManager as R8 left it.
// In q2 so the real class is never shadowed.
package q2;

public abstract class StaggeredGridLayoutManager {
    public abstract boolean checkForGaps();
}
