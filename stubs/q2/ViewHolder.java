// Stand-in for recyclerview's RecyclerView.ViewHolder as R8 left it.
package q2;

import android.view.View;

public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
