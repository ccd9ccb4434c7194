/*
 * Binds the activity's visibleItems list to views in one of two layouts, chosen once by viewType:
 * a vertical tile with a fixed-height image frame over a one-line title, or a horizontal row with
 * a logo, a title and subtitle column, and a star button. Each layout reuses a recycled
 * LinearLayout only when its tag holds the matching holder class. Otherwise it builds the view
 * tree once and stores the holder as the tag. Every bind then resets the per-item sizes, text,
 * images, backgrounds and listeners, because a recycled view still carries the previous item's
 * values. Selection is shown by comparing the channel url with the activity's selectedUrl.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordano.iptv.MainActivity;

import app.data.Playlist;
import app.iptv.playlist.PlaylistUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter over visibleItems with two layouts. viewType 0 draws grid tiles, and any other value
 * draws list rows.
 */
public final class ChannelAdapter extends BaseAdapter {
    /**
     * Supplies visibleItems, selectedUrl, imageLoader, epgData, watchHistory and favorites, and
     * builds the labels, buttons, backgrounds and dp sizes that both layouts use.
     */
    public final MainActivity activity;
    /**
     * Fixed for the adapter's lifetime, and every getView call switches on it.
     */
    public final int viewType;

    public ChannelAdapter(MainActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Both branches return the same size, so the count always tracks visibleItems directly and
        // the adapter must be notified when that list changes.
        switch (this.viewType) {
            case 0:
                return this.activity.visibleItems.size();
            default:
                return this.activity.visibleItems.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.viewType) {
            case 0:
                return (Channel) this.activity.visibleItems.get(i);
            default:
                return this.activity.visibleItems.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so an id does not stay with an item when visibleItems is
        // reordered.
        switch (this.viewType) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0: {
                // Grid tile
                MainActivity mainActivity = this.activity;
                // Each item is cast to Channel, so visibleItems must hold only Channel objects or
                // binding throws ClassCastException.
                Channel channel = (Channel) mainActivity.visibleItems.get(i);
                String placeholderText = "▣";
                ChannelViewHolder channelViewHolder;
                // A convertView built by the row layout carries an ItemViewHolder tag, fails this
                // check, and is replaced by a fresh tile.
                if ((view instanceof LinearLayout) && (view.getTag() instanceof ChannelViewHolder)) {
                    channelViewHolder = (ChannelViewHolder) view.getTag();
                } else {
                    channelViewHolder = new ChannelViewHolder();
                    channelViewHolder.root = new LinearLayout(mainActivity);
                    channelViewHolder.root.setOrientation(LinearLayout.VERTICAL);
                    channelViewHolder.root.setPadding(mainActivity.dp(4.0f), mainActivity.dp(4.0f), mainActivity.dp(4.0f), mainActivity.dp(4.0f));
                    channelViewHolder.root.setBackground(mainActivity.roundedBackground(-15655629, 0, 6));
                    channelViewHolder.frame = new FrameLayout(mainActivity);
                    // The 90 dp height is only the starting value, since it is overwritten on
                    // every bind below.
                    channelViewHolder.root.addView(channelViewHolder.frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainActivity.dp(90.0f)));
                    channelViewHolder.placeholder = mainActivity.createTitleLabel(mainActivity.isTv ? 44 : 36, "▣", true);
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-15323574, -15983311});
                    gradientDrawable.setCornerRadius(mainActivity.dp(8));
                    channelViewHolder.placeholder.setBackground(gradientDrawable);
                    channelViewHolder.frame.addView(channelViewHolder.placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    channelViewHolder.image = new ImageView(mainActivity);
                    channelViewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    channelViewHolder.frame.addView(channelViewHolder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    channelViewHolder.title = mainActivity.createTitleLabel(mainActivity.isTv ? 15 : 12, "", true);
                    channelViewHolder.title.setSingleLine(true);
                    channelViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                    channelViewHolder.root.addView(channelViewHolder.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainActivity.dp(32.0f)));
                    // Storing the holder as the tag is what lets the reuse check find it on the
                    // next call.
                    channelViewHolder.root.setTag(channelViewHolder);
                    channelViewHolder.root.setFocusable(true);
                }
                ViewGroup.LayoutParams frameParams = channelViewHolder.frame.getLayoutParams();
                if (frameParams != null) {
                    // Type 1 gets 104 dp on TV or 80 dp otherwise, and any other type gets 176 or
                    // 165 dp, so a type 2 item on a phone gets dp(165).
                    frameParams.height = mainActivity.dp(channel.type == 1 ? mainActivity.isTv ? 104 : 80 : mainActivity.isTv ? 176 : 165);
                    channelViewHolder.frame.setLayoutParams(frameParams);
                }
                channelViewHolder.title.setText(channel.name);
                channelViewHolder.root.setContentDescription(channel.name + ", " + channel.group);
                TextView placeholder = channelViewHolder.placeholder;
                int type = channel.type;
                // Type 1 keeps the initial ▣, type 2 gets ▶, and any other type gets ▤.
                if (type != 1) {
                    if (type == 2) {
                        placeholderText = "▶";
                    } else {
                        placeholderText = "▤";
                    }
                }
                placeholder.setText(placeholderText);
                String imageUrl = channel.logo;
                // Only http or https logo URLs are loaded as the tile image. Otherwise the
                // image is GONE and the placeholder shows.
                boolean showImage = imageUrl != null && (imageUrl.startsWith("https://") || imageUrl.startsWith("http://"));
                channelViewHolder.image.setVisibility(showImage ? View.VISIBLE : View.GONE);
                // Clearing the drawable first keeps a recycled tile from showing the previous
                // channel's image while the new one loads, or at all when showImage is false.
                channelViewHolder.image.setImageDrawable(null);
                if (showImage) {
                    channelViewHolder.image.setScaleType(channel.type == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    // The last argument is 256 for type 1 and 512 for other types, the same split
                    // the row uses for posters.
                    mainActivity.imageLoader.load(channelViewHolder.image, imageUrl, channel.type == 1 ? 256 : 512);
                }
                // The background is rebuilt on each bind so a recycled tile loses the selected
                // colour once its new channel's url differs from selectedUrl. channel.url must be
                // non-null because equals is called on it.
                channelViewHolder.root.setBackground(mainActivity.roundedBackground(channel.url.equals(mainActivity.selectedUrl) ? -15056812 : -15655629, 0, 6));
                // Listeners are replaced on every bind so they capture the current channel rather
                // than the one the view was first built for.
                channelViewHolder.root.setOnClickListener(new ActionClickListener(this, channel, 1));
                channelViewHolder.root.setOnLongClickListener(new ItemViewLongClickListener(this, channel));
                channelViewHolder.root.setOnFocusChangeListener(new FocusHighlightListener(this, channelViewHolder, channel, 1));
                return channelViewHolder.root;
            }
            default: {
                // List row
                MainActivity mainActivity = this.activity;
                ItemViewHolder itemViewHolder;
                Channel channel = (Channel) mainActivity.visibleItems.get(i);
                // Same reuse rule as the tile, keyed on ItemViewHolder, so views are never shared
                // between the two layouts.
                if ((view instanceof LinearLayout) && (view.getTag() instanceof ItemViewHolder)) {
                    itemViewHolder = (ItemViewHolder) view.getTag();
                } else {
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.root = new LinearLayout(mainActivity);
                    // The logo, text column and button are centred vertically.
                    itemViewHolder.root.setGravity(Gravity.CENTER_VERTICAL);
                    itemViewHolder.root.setPadding(mainActivity.dp(10.0f), mainActivity.dp(4.0f), mainActivity.dp(8.0f), mainActivity.dp(4.0f));
                    itemViewHolder.root.setMinimumHeight(mainActivity.dp(mainActivity.isTv ? 66.0f : 59.0f));
                    itemViewHolder.root.setFocusable(true);
                    itemViewHolder.logo = new ImageView(mainActivity);
                    itemViewHolder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    itemViewHolder.logo.setBackground(mainActivity.roundedBackground(-16115925, 0, 6));
                    itemViewHolder.root.addView(itemViewHolder.logo, new LinearLayout.LayoutParams(mainActivity.dp(43.0f), mainActivity.dp(43.0f)));
                    LinearLayout textColumn = new LinearLayout(mainActivity);
                    textColumn.setOrientation(LinearLayout.VERTICAL);
                    textColumn.setPadding(mainActivity.dp(10.0f), 0, 0, 0);
                    // Width 0 with weight 1 lets the text column take whatever width is left after
                    // the fixed-size logo and button.
                    itemViewHolder.root.addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    itemViewHolder.title = mainActivity.createLabel(mainActivity.isTv ? 16 : 14, MainActivity.TEXT_COLOR, "", true);
                    itemViewHolder.title.setMaxLines(1);
                    itemViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                    textColumn.addView(itemViewHolder.title);
                    itemViewHolder.subtitle = mainActivity.createLabel(12, MainActivity.SECONDARY_TEXT_COLOR, "", false);
                    itemViewHolder.subtitle.setSingleLine(true);
                    itemViewHolder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
                    textColumn.addView(itemViewHolder.subtitle);
                    itemViewHolder.favoriteButton = mainActivity.createButton(-15655629, "☆");
                    itemViewHolder.favoriteButton.setTextColor(-10621466);
                    itemViewHolder.root.addView(itemViewHolder.favoriteButton, new LinearLayout.LayoutParams(mainActivity.dp(46.0f), mainActivity.dp(44.0f)));
                    itemViewHolder.root.setTag(itemViewHolder);
                }
                String url = channel.url;
                String name = channel.name;
                int type = channel.type;
                // The first two colour arguments both switch when url matches selectedUrl, so a
                // selected row changes in two colours where a tile changes in one.
                itemViewHolder.root.setBackground(mainActivity.roundedBackground(url.equals(mainActivity.selectedUrl) ? -15122867 : -15655629, url.equals(mainActivity.selectedUrl) ? -10621466 : -13943978, 12));
                // The row uses RowClickListener with 0 and the star button uses the same class
                // with 1, so that int selects between the two actions.
                itemViewHolder.root.setOnClickListener(new RowClickListener(this, channel, 0));
                itemViewHolder.root.setOnLongClickListener(new ItemViewLongClickListener(this, channel));
                itemViewHolder.root.setOnFocusChangeListener(new FocusHighlightListener(this, itemViewHolder, channel, 2));
                // Everything but live channels gets a larger poster thumbnail.
                boolean poster = type != 1;
                itemViewHolder.logo.setScaleType(poster ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                // The logo is resized on every bind because a recycled row may have been sized for
                // the other kind: 55×72 dp for posters and 43×43 dp for type 1.
                ViewGroup.LayoutParams logoParams = itemViewHolder.logo.getLayoutParams();
                if (logoParams != null) {
                    logoParams.width = mainActivity.dp(poster ? 55.0f : 43.0f);
                    logoParams.height = mainActivity.dp(poster ? 72.0f : 43.0f);
                    itemViewHolder.logo.setLayoutParams(logoParams);
                }
                // Posters get an 84 dp minimum height, and type 1 returns to the 66 or 59 dp set
                // at construction.
                itemViewHolder.root.setMinimumHeight(mainActivity.dp(poster ? 84.0f : mainActivity.isTv ? 66.0f : 59.0f));
                itemViewHolder.logo.setImageDrawable(null);
                // Unlike the grid tile, the logo is passed to the loader here without the http or
                // https check.
                mainActivity.imageLoader.load(itemViewHolder.logo, channel.logo, poster ? 512 : 256);
                itemViewHolder.title.setText(name);
                String subtitle = channel.group;
                Playlist guide = mainActivity.epgData;
                // Only type 1 items get an on-air lookup, and only after epgData has been set.
                if (guide != null && type == 1) {
                    // Look up the programme currently on air.
                    String channelId = channel.tvgId;
                    long now = System.currentTimeMillis();
                    HashMap programmes = (HashMap) guide.epgProgrammes;
                    // The channel's tvg-id is tried as the guide key first. If the guide has
                    // no such key, the name index is searched with the normalized channel name.
                    if (channelId == null || !programmes.containsKey(channelId)) {
                        // This fallback may return null, in which case list stays null and no
                        // programme is appended.
                        channelId = (String) ((HashMap) guide.store).get(PlaylistUtils.getStringKey(name));
                    }
                    Programme programme = null;
                    List list = channelId != null ? (List) programmes.get(channelId) : null;
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Programme entry = (Programme) it.next();
                            // The first entry with start ≤ now < stop wins. With now = 1000, an
                            // entry from 900 to 1000 is skipped and one from 1000 to 1100 is
                            // taken.
                            if (entry.start <= now && entry.stop > now) {
                                programme = entry;
                                break;
                            }
                        }
                    }
                    if (programme != null) {
                        subtitle = subtitle + "  •  Şimdi: " + programme.title;
                    }
                }
                // Items other than type 1 whose watch position exceeds 15000 get a resume note.
                // Integer division by 60000 truncates, so 30000 shows 0 and 150000 shows 2.
                if (type != 1 && mainActivity.watchHistory.position(url) > 15000) {
                    subtitle = subtitle + "  •  Devam: " + (mainActivity.watchHistory.position(url) / 60000) + " dk";
                }
                // The prefix glyph follows the same split on type 1, type 2 and the rest as the
                // tile placeholder.
                itemViewHolder.subtitle.setText((type == 1 ? "●  " : type == 2 ? "🎬  " : "▤  ") + subtitle);
                // Favorites are checked by MainActivity.sha256Hex(url) rather than the raw url, so
                // the set must hold those hex strings.
                itemViewHolder.favoriteButton.setText(mainActivity.favorites.contains(MainActivity.sha256Hex(url)) ? "★" : "☆");
                itemViewHolder.favoriteButton.setContentDescription("Favoriyi değiştir: " + name);
                // The star's listener is also replaced on every bind, so toggling always targets
                // the channel currently shown in the row.
                itemViewHolder.favoriteButton.setOnClickListener(new RowClickListener(this, channel, 1));
                return itemViewHolder.root;
            }
        }
    }
}
