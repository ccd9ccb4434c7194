// Stand-in for recyclerview's RecyclerView.ViewHolder as R8 left it (a = itemView).
package q2;

import android.view.View;

public class q0_2 {
    public final View a;

    public q0_2(View itemView) {
        this.a = itemView;
    }
}
