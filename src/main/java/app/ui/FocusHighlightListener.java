package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dordano.iptv.MainActivity;

/**
 * Focus highlight for D-pad navigation, in the app's focus colours (the teal fill and stroke of
 * FocusBackgroundListener). Losing focus puts back exactly what the binding set, so a selected
 * tile or row keeps its selected look. Kinds: 0 a home nav button (HomeMenuView, its
 * GradientDrawable, the Button), 1 a grid tile (ChannelAdapter, ChannelViewHolder, Channel),
 * 2 a list row (ChannelAdapter, ItemViewHolder, Channel).
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final Object holder;
    public final Object item;
    public final int kind;

    public FocusHighlightListener(Object owner, Object holder, Object item, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        switch (this.kind) {
            case 0: {
                HomeMenuView home = (HomeMenuView) this.owner;
                GradientDrawable background = (GradientDrawable) this.holder;
                // The drawable is the button's own background, so recolouring it redraws the
                // button. Unfocused values are those of HomeMenuView.addNavButton.
                background.setColor(focused ? 0xFF214858 : 0xFF14223A);
                background.setStroke(home.dpToPx(focused ? 2 : 1), focused ? 0xFF5DEDE6 : 0xFF2B425C);
                return;
            }
            case 1: {
                MainActivity main = ((ChannelAdapter) this.owner).activity;
                ChannelViewHolder tile = (ChannelViewHolder) this.holder;
                Channel channel = (Channel) this.item;
                // Unfocused is the bind-time background: the highlight fill for the selected url.
                boolean selected = channel.url.equals(main.selectedUrl);
                tile.root.setBackground(focused
                        ? main.roundedBackground(0xFF214858, 0xFF5DEDE6, 6)
                        : main.roundedBackground(selected ? -15056812 : -15655629, 0, 6));
                return;
            }
            case 2: {
                MainActivity main = ((ChannelAdapter) this.owner).activity;
                ItemViewHolder row = (ItemViewHolder) this.holder;
                Channel channel = (Channel) this.item;
                // Unfocused is the bind-time background: the selected row differs in fill and
                // border.
                boolean selected = channel.url.equals(main.selectedUrl);
                row.root.setBackground(focused
                        ? main.roundedBackground(0xFF214858, 0xFF5DEDE6, 12)
                        : main.roundedBackground(selected ? -15122867 : -15655629, selected ? -10621466 : -13943978, 12));
                return;
            }
            default:
                return;
        }
    }
}
