/*
 * Builds the home screen as a vertical LinearLayout with a header row holding a title and two
 * navigation buttons, a thin gradient rule, then category tiles and a logo in one of two
 * arrangements picked by width. Each tile and header button receives a NavigationRunnable bound to
 * the given host and a numeric target. The helpers below read the large and spacing fields, so the
 * constructor sets both before creating any child.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordano.iptv.MainActivity;


public final class HomeMenuView extends LinearLayout {
    /**
     * Assigned exactly once in each branch of the width check, as a final field requires.
     */
    public final CategoryTileView liveButton;
    /**
     * addNavButton reads this to pick the button text size and width.
     */
    public final boolean large;
    /**
     * 10 dp in pixels, reused as the gap between paired tiles, between stacked rows and as the
     * narrow column's top and bottom padding.
     */
    public final int spacing;

    public HomeMenuView(MainActivity main, boolean desktop, int width, NavigationHost host) {
        super(main);
        large = desktop;
        spacing = dpToPx(10);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF080F22);

        LinearLayout top = new LinearLayout(main);
        top.setGravity(Gravity.CENTER_VERTICAL);
        // The title's weight of 1 takes the free width, which pushes the nav buttons to the right
        // edge.
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(desktop ? 66 : 56)));
        TextView brandTitle = new TextView(main);
        brandTitle.setText("DORDANO IPTV");
        brandTitle.setTextColor(Color.WHITE);
        brandTitle.setTextSize(desktop ? 25 : 21);
        brandTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        brandTitle.setLetterSpacing(.035f);
        top.addView(brandTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The header buttons use targets 0 and 5 in both layouts.
        addNavButton(top, "Listeler", new NavigationRunnable(host, 0));
        addNavButton(top, "Ayarlar", new NavigationRunnable(host, 5));

        View accent = new View(main);
        // The last color stop has zero alpha, so the 1 dp rule fades out toward its right end.
        accent.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF55EDE8, 0xFF8A6BFA, 0x00121D37}));
        LayoutParams accentParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
        accentParams.topMargin = dpToPx(7);
        addView(accent, accentParams);

        // At 640 or wider, the tiles fill the remaining height in weighted rows; below that, they
        // sit in a scrollable column with fixed heights. The branches pass different targets for
        // live, movies, series and favorites (6, 7, 8, 9 versus 10, 1, 2, 4), while the guide tile
        // uses 3 in both.
        if (width >= 640) {
            LinearLayout row1 = createRow();
            // Height 0 with weight 1 gives this row all the height left over after the header, the
            // rule and the logo.
            LayoutParams row1Params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            row1Params.topMargin = dpToPx(desktop ? 20 : 8);
            row1Params.bottomMargin = dpToPx(12);
            addView(row1, row1Params);
            liveButton = createTile("Canlı TV", 0, 0xFF123044, 0xFF0C162B, new NavigationRunnable(host, 6));
            // Weight 1.05 against the library column's 2 gives the live tile about 34% (1.05 /
            // 3.05) of the row's width that is left after its margin.
            LayoutParams liveParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.05f);
            liveParams.rightMargin = spacing;
            row1.addView(liveButton, liveParams);

            LinearLayout libraryColumn = new LinearLayout(main);
            libraryColumn.setOrientation(VERTICAL);
            row1.addView(libraryColumn, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
            LinearLayout moviesRow = createRow();
            // As the column's only weighted child, with height 0, the movies row takes all the
            // height the fixed-height bottom row leaves, whatever the weight value.
            libraryColumn.addView(moviesRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3));
            addRow(moviesRow, createTile("Filmler", 1, 0xFF342239, 0xFF151A2F, new NavigationRunnable(host, 7)), createTile("Diziler", 2, 0xFF292343, 0xFF101A30, new NavigationRunnable(host, 8)));

            LinearLayout bottomRow = createRow();
            LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(desktop ? 76 : 56));
            bottomParams.topMargin = spacing;
            libraryColumn.addView(bottomRow, bottomParams);
            addRow(bottomRow, createTile("Yayın rehberi", 3, 0xFF15332F, 0xFF101F2B, new NavigationRunnable(host, 3)), createTile("Favoriler", 4, 0xFF302B31, 0xFF191B2E, new NavigationRunnable(host, 9)));

            // The logo is added to this view below row1, not inside it.
            BrandLogoView logo = new BrandLogoView(this, main);
            addView(logo, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(desktop ? 74 : 56)));
        } else {
            ScrollView scroll = new ScrollView(main);
            // Fill viewport stretches the column to at least the visible height when its content
            // is shorter.
            scroll.setFillViewport(true);
            scroll.setVerticalScrollBarEnabled(false);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout column = new LinearLayout(main);
            column.setOrientation(VERTICAL);
            column.setPadding(0, spacing, 0, spacing);
            // The column must stay the ScrollView's only direct child; adding a second one throws.
            scroll.addView(column);

            liveButton = createTile("Canlı TV", 0, 0xFF123044, 0xFF0C162B, new NavigationRunnable(host, 10));
            column.addView(liveButton, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(180)));

            LinearLayout moviesRow = createRow();
            LayoutParams moviesParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(160));
            moviesParams.topMargin = spacing;
            column.addView(moviesRow, moviesParams);
            addRow(moviesRow, createTile("Filmler", 1, 0xFF342239, 0xFF151A2F, new NavigationRunnable(host, 1)), createTile("Diziler", 2, 0xFF292343, 0xFF101A30, new NavigationRunnable(host, 2)));

            LinearLayout secondRow = createRow();
            LayoutParams secondParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(68));
            secondParams.topMargin = spacing;
            column.addView(secondRow, secondParams);
            addRow(secondRow, createTile("Yayın rehberi", 3, 0xFF15332F, 0xFF101F2B, new NavigationRunnable(host, 3)), createTile("Favoriler", 4, 0xFF302B31, 0xFF191B2E, new NavigationRunnable(host, 4)));

            BrandLogoView logo = new BrandLogoView(this, main);
            LayoutParams logoParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(146));
            logoParams.topMargin = dpToPx(18);
            column.addView(logo, logoParams);
        }

        // View.post queues the task and runs it once the view is attached, so it never runs inside
        // this constructor.
        if (desktop) post(new DeferredTask(7, this));
    }

    /**
     * Both tiles get zero width and weight 1, so they split the row equally, and the first tile's
     * right margin of spacing makes the gap between them.
     */
    public final void addRow(LinearLayout row, CategoryTileView first, CategoryTileView second) {
        LayoutParams firstParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        firstParams.rightMargin = spacing;
        row.addView(first, firstParams);
        row.addView(second, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 10 dp is 27.5 and becomes 28.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Header button with a fixed size of 100 by 44 dp when large, 68 by 44 otherwise, and a 7 dp
     * gap on its left.
     */
    public final void addNavButton(LinearLayout parent, String label, Runnable action) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(large ? 15 : 12);
        button.setTextColor(Color.WHITE);
        button.setPadding(dpToPx(9), 0, dpToPx(9), 0);
        // TextView's min width and View's minimum width are separate floors, so both widths and
        // both heights are cleared to keep the fixed layout size.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setContentDescription(label);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF14223A);
        background.setCornerRadius(dpToPx(12));
        background.setStroke(dpToPx(1), 0xFF2B425C);
        button.setBackground(background);
        button.setOnClickListener(new RunnableClickListener(action, 0));
        // The focus listener receives the same GradientDrawable instance that is set as the
        // background.
        button.setOnFocusChangeListener(new FocusHighlightListener(this, background, button, 0));
        LayoutParams params = new LayoutParams(dpToPx(large ? 100 : 68), dpToPx(44));
        params.leftMargin = dpToPx(7);
        parent.addView(button, params);
    }

    public final LinearLayout createRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    public final CategoryTileView createTile(String title, int index, int startColor, int endColor, Runnable action) {
        return new CategoryTileView(this, getContext(), title, index, startColor, endColor, action);
    }
}
