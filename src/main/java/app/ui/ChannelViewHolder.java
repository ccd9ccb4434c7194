/*
 * Holds the views of one channel tile: a frame, its root layout, an image, a title and placeholder
 * text.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChannelViewHolder {

    public FrameLayout frame;
    public LinearLayout root;
    public ImageView image;
    public TextView title;
    public TextView placeholder;
}
