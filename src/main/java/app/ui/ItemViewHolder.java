/*
 * Holds the views of one list row: logo, title, subtitle and a favourite button.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {

    public LinearLayout root;
    public ImageView logo;
    public TextView title;
    public TextView subtitle;
    public Button favoriteButton;
}
