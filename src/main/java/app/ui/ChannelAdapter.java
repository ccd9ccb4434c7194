package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
    public final MainActivity activity;
    public final int viewType;

    public ChannelAdapter(MainActivity mainActivity, int i) {
        this.viewType = i;
        this.activity = mainActivity;
    }

    @Override
    public final int getCount() {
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
                // Every item must be a Channel, because getView casts it in both layouts.
                return (Channel) this.activity.visibleItems.get(i);
            default:
                return this.activity.visibleItems.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.viewType) {
            case 0:
                // Ids are plain positions and change whenever the filtered list changes.
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0:
                // Grid tile
                MainActivity mainActivity = this.activity;
                Channel channel = (Channel) mainActivity.visibleItems.get(i);
                String str = "▣";
                ChannelViewHolder channelViewHolder;
                // A recycled view is reused only when it is a LinearLayout tagged with a grid
                // holder. Anything else is built anew.
                if ((view instanceof LinearLayout) && (view.getTag() instanceof ChannelViewHolder)) {
                    channelViewHolder = (ChannelViewHolder) view.getTag();
                } else {
                    channelViewHolder = new ChannelViewHolder();
                    channelViewHolder.root = new LinearLayout(mainActivity);
                    channelViewHolder.root.setOrientation(1);
                    channelViewHolder.root.setPadding(mainActivity.dp(4.0f), mainActivity.dp(4.0f), mainActivity.dp(4.0f), mainActivity.dp(4.0f));
                    channelViewHolder.root.setBackground(mainActivity.roundedBackground(-15655629, 0, 6));
                    channelViewHolder.frame = new FrameLayout(mainActivity);
                    // The 90 dp frame height is only initial, since every bind sets it from the
                    // item type.
                    channelViewHolder.root.addView(channelViewHolder.frame, new LinearLayout.LayoutParams(-1, mainActivity.dp(90.0f)));
                    channelViewHolder.placeholder = mainActivity.createTitleLabel(mainActivity.isTv ? 44 : 36, "▣", true);
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-15323574, -15983311});
                    gradientDrawable.setCornerRadius((float) mainActivity.dp(8));
                    channelViewHolder.placeholder.setBackground(gradientDrawable);
                    channelViewHolder.frame.addView(channelViewHolder.placeholder, new FrameLayout.LayoutParams(-1, -1));
                    channelViewHolder.image = new ImageView(mainActivity);
                    channelViewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The image is added after the placeholder so it draws on top. The placeholder
                    // shows whenever the image is hidden or empty.
                    channelViewHolder.frame.addView(channelViewHolder.image, new FrameLayout.LayoutParams(-1, -1));
                    channelViewHolder.title = mainActivity.createTitleLabel(mainActivity.isTv ? 15 : 12, "", true);
                    channelViewHolder.title.setSingleLine(true);
                    channelViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                    channelViewHolder.root.addView(channelViewHolder.title, new LinearLayout.LayoutParams(-1, mainActivity.dp(32.0f)));
                    channelViewHolder.root.setTag(channelViewHolder);
                    channelViewHolder.root.setFocusable(true);
                }
                ChannelViewHolder channelViewHolder2 = channelViewHolder;
                ViewGroup.LayoutParams layoutParams = channelViewHolder2.frame.getLayoutParams();
                if (layoutParams != null) {
                    // Type 1 gets a shorter frame (80 dp, 104 dp on TV) than other types (165 dp,
                    // 176 dp on TV).
                    layoutParams.height = mainActivity.dp((float) (channel.type == 1 ? mainActivity.isTv ? 104 : 80 : mainActivity.isTv ? 176 : 165));
                    channelViewHolder2.frame.setLayoutParams(layoutParams);
                }
                channelViewHolder2.title.setText(channel.name);
                channelViewHolder2.root.setContentDescription(channel.name + ", " + channel.group);
                TextView textView = channelViewHolder2.placeholder;
                // Type 1 keeps ▣, type 2 shows ▶, and any other type shows ▤.
                int i2 = channel.type;
                if (i2 != 1) {
                    if (i2 == 2) {
                        str = "▶";
                    } else {
                        str = "▤";
                    }
                }
                textView.setText(str);
                String imageUrl = channel.logo;
                // Only http or https logo URLs are loaded as the tile image. Otherwise the
                // image is GONE and the placeholder shows.
                boolean tvLogo = imageUrl != null && (imageUrl.startsWith("https://") || imageUrl.startsWith("http://"));
                channelViewHolder2.image.setVisibility(tvLogo ? 0 : 8);
                // Clearing first keeps a recycled tile from showing the previous item's picture
                // while the new one loads.
                channelViewHolder2.image.setImageDrawable(null);
                if (tvLogo) {
                    channelViewHolder2.image.setScaleType(channel.type == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    mainActivity.imageLoader.load(channelViewHolder2.image, imageUrl, channel.type == 1 ? 256 : 512);
                }
                // The tile whose url equals selectedUrl gets the highlight fill. url must not be
                // null here.
                channelViewHolder2.root.setBackground(mainActivity.roundedBackground(channel.url.equals(mainActivity.selectedUrl) ? -15056812 : -15655629, 0, 6));
                // Listeners are replaced on every bind because a recycled view may now show
                // another channel.
                channelViewHolder2.root.setOnClickListener(new ActionClickListener(this, channel, 1));
                channelViewHolder2.root.setOnLongClickListener(new ItemViewLongClickListener(this, channel));
                channelViewHolder2.root.setOnFocusChangeListener(new FocusHighlightListener(this, channelViewHolder2, channel, 1));
                return channelViewHolder2.root;
            default:
                // List row
                MainActivity mainActivity2 = this.activity;
                ItemViewHolder itemViewHolder = null;
                Channel channel2 = (Channel) mainActivity2.visibleItems.get(i);
                // A view is reused only when it carries a list-row holder. A grid tile is rebuilt
                // as a row.
                if ((view instanceof LinearLayout) && (view.getTag() instanceof ItemViewHolder)) {
                    itemViewHolder = (ItemViewHolder) view.getTag();
                } else {
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.root = new LinearLayout(mainActivity2);
                    // Gravity 16 centres the logo, text column and button vertically.
                    itemViewHolder.root.setGravity(16);
                    itemViewHolder.root.setPadding(mainActivity2.dp(10.0f), mainActivity2.dp(4.0f), mainActivity2.dp(8.0f), mainActivity2.dp(4.0f));
                    itemViewHolder.root.setMinimumHeight(mainActivity2.dp(mainActivity2.isTv ? 66.0f : 59.0f));
                    itemViewHolder.root.setFocusable(true);
                    itemViewHolder.logo = new ImageView(mainActivity2);
                    itemViewHolder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    itemViewHolder.logo.setBackground(mainActivity2.roundedBackground(-16115925, 0, 6));
                    itemViewHolder.root.addView(itemViewHolder.logo, new LinearLayout.LayoutParams(mainActivity2.dp(43.0f), mainActivity2.dp(43.0f)));
                    LinearLayout linearLayout = new LinearLayout(mainActivity2);
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(mainActivity2.dp(10.0f), 0, 0, 0);
                    // Width 0 with weight 1 gives the text column all space left by the logo and
                    // the favourite button.
                    itemViewHolder.root.addView(linearLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    itemViewHolder.title = mainActivity2.createLabel(mainActivity2.isTv ? 16 : 14, MainActivity.TEXT_COLOR, "", true);
                    itemViewHolder.title.setMaxLines(1);
                    itemViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
                    linearLayout.addView(itemViewHolder.title);
                    itemViewHolder.subtitle = mainActivity2.createLabel(12, MainActivity.SECONDARY_TEXT_COLOR, "", false);
                    itemViewHolder.subtitle.setSingleLine(true);
                    itemViewHolder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
                    linearLayout.addView(itemViewHolder.subtitle);
                    itemViewHolder.favoriteButton = mainActivity2.createButton(-15655629, "☆");
                    itemViewHolder.favoriteButton.setTextColor(-10621466);
                    itemViewHolder.root.addView(itemViewHolder.favoriteButton, new LinearLayout.LayoutParams(mainActivity2.dp(46.0f), mainActivity2.dp(44.0f)));
                    itemViewHolder.root.setTag(itemViewHolder);
                }
                String str2 = channel2.url;
                String str3 = channel2.name;
                int i3 = channel2.type;
                // The selected row differs in both fill and border colour.
                itemViewHolder.root.setBackground(mainActivity2.roundedBackground(str2.equals(mainActivity2.selectedUrl) ? -15122867 : -15655629, str2.equals(mainActivity2.selectedUrl) ? -10621466 : -13943978, 12));
                itemViewHolder.root.setOnClickListener(new RowClickListener(this, channel2, 0));
                itemViewHolder.root.setOnLongClickListener(new ItemViewLongClickListener(this, channel2));
                itemViewHolder.root.setOnFocusChangeListener(new FocusHighlightListener(this, itemViewHolder, channel2, 2));
                // Everything but live channels gets a larger poster thumbnail.
                boolean z = i3 != 1;
                itemViewHolder.logo.setScaleType(z ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                ViewGroup.LayoutParams layoutParams2 = itemViewHolder.logo.getLayoutParams();
                if (layoutParams2 != null) {
                    // 55×72 dp for poster types against 43×43 dp for type 1. The minimum row
                    // height grows to 84 dp to match.
                    layoutParams2.width = mainActivity2.dp(z ? 55.0f : 43.0f);
                    layoutParams2.height = mainActivity2.dp(z ? 72.0f : 43.0f);
                    itemViewHolder.logo.setLayoutParams(layoutParams2);
                }
                itemViewHolder.root.setMinimumHeight(mainActivity2.dp(z ? 84.0f : mainActivity2.isTv ? 66.0f : 59.0f));
                itemViewHolder.logo.setImageDrawable(null);
                // Unlike the grid tile, the logo is passed to the loader here without the http or
                // https check.
                mainActivity2.imageLoader.load(itemViewHolder.logo, channel2.logo, z ? 512 : 256);
                itemViewHolder.title.setText(str3);
                String str4 = channel2.group;
                Playlist playlist = mainActivity2.epgData;
                // Only type 1 rows get an on-air line, and only once a guide is cached.
                if (playlist != null && i3 == 1) {
                    // Look up the programme currently on air.
                    String str5 = channel2.tvgId;
                    long currentTimeMillis = System.currentTimeMillis();
                    HashMap hashMap = (HashMap) playlist.epgProgrammes;
                    // The channel's tvg-id is tried as the guide key first. If the guide has
                    // no such key, the name index is searched with the normalized channel name.
                    if (str5 == null || !hashMap.containsKey(str5)) {
                        str5 = (String) ((HashMap) playlist.store).get(PlaylistUtils.getStringKey(str3));
                    }
                    Programme programme = null;
                    List list = str5 != null ? (List) hashMap.get(str5) : null;
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Programme programme2 = (Programme) it.next();
                            // Start is inclusive and stop exclusive. The first match in list order
                            // wins.
                            if (programme2.start <= currentTimeMillis && programme2.stop > currentTimeMillis) {
                                programme = programme2;
                                break;
                            }
                        }
                    }
                    if (programme != null) {
                        str4 = str4 + "  •  Şimdi: " + programme.title;
                    }
                }
                // Resume progress shows only beyond 15000, in whole minutes: 150000 shows 2 dk.
                if (i3 != 1 && mainActivity2.watchHistory.position(str2) > 15000) {
                    str4 = str4 + "  •  Devam: " + (mainActivity2.watchHistory.position(str2) / 60000) + " dk";
                }
                itemViewHolder.subtitle.setText((i3 == 1 ? "●  " : i3 == 2 ? "🎬  " : "▤  ") + str4);
                // Favourites are keyed by sha256Hex of the url, not by the url itself.
                itemViewHolder.favoriteButton.setText(mainActivity2.favorites.contains(MainActivity.sha256Hex(str2)) ? "★" : "☆");
                itemViewHolder.favoriteButton.setContentDescription("Favoriyi değiştir: " + str3);
                // The favourite button uses listener mode 1, and the row click uses mode 0.
                itemViewHolder.favoriteButton.setOnClickListener(new RowClickListener(this, channel2, 1));
                return itemViewHolder.root;
        }
    }
}
