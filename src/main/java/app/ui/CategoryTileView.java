/*
 * Draws one home-menu tile whose icon and accent color come from fixed five-entry tables indexed
 * by its position. An index outside 0 to 4 therefore throws ArrayIndexOutOfBoundsException. The
 * constructor builds the background and installs a RunnableClickListener around the given
 * Runnable. onSizeChanged prepares the accent glow that onDraw paints, and a
 * FocusInvalidateListener forces a redraw on every focus change so onDraw can add or drop the
 * accent outline. Tiles with index 3 or 4 use a compact layout with a smaller icon and label.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dordano.iptv.standalone.R;

public final class CategoryTileView extends View {
    public final int accent;
    public final Drawable icon;
    public final int index;
    public final String label;
    public final HomeMenuView sizer;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public RadialGradient shader;

    public CategoryTileView(HomeMenuView sizer, Context context, String label, int index, int startColor, int endColor, Runnable runnable) {
        super(context);
        this.sizer = sizer;
        this.label = label;
        this.index = index;
        int[] icons = {R.drawable.neon_live, R.drawable.neon_movies, R.drawable.neon_series, R.drawable.neon_guide, R.drawable.neon_favorites};
        int[] accents = {-10621466, -18311, -5007361, -8526648, -11126};
        this.accent = accents[index];
        Drawable drawable = context.getDrawable(icons[index]).mutate();
        this.icon = drawable;
        drawable.setBounds(0, 0, 96, 96);
        setFocusable(true);
        setClickable(true);
        setContentDescription(label);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(sizer.dpToPx(16.0f));
        // The stroke keeps the accent's RGB and replaces its alpha byte with a fixed one.
        gradientDrawable.setStroke(sizer.dpToPx(1.0f), 1426063360 | (accents[index] & 16777215));
        setBackground(gradientDrawable);
        setOnClickListener(new RunnableClickListener(runnable, 1));
        setOnFocusChangeListener(new FocusInvalidateListener(this));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The glow fades from the accent at a fixed alpha to the accent at alpha zero. The radius
        // stays at 1 or more because RadialGradient rejects non-positive radii.
        this.shader = new RadialGradient(width * 0.5f, height * 0.35f, Math.max(1.0f, Math.min(width, height) * 0.65f), new int[]{(this.accent & 16777215) | 805306368, this.accent & 16777215}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float iconLimit;
        float spaceLimit;
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        boolean compact = this.index >= 3;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setShader(this.shader);
        this.rect.set(this.sizer.dpToPx(2.0f), this.sizer.dpToPx(2.0f), width - this.sizer.dpToPx(2.0f), height - this.sizer.dpToPx(2.0f));
        canvas.drawRoundRect(this.rect, this.sizer.dpToPx(15.0f), this.sizer.dpToPx(15.0f), this.paint);
        this.paint.setShader(null);
        if (compact) {
            iconLimit = this.sizer.dpToPx(27.0f);
            spaceLimit = height * 0.38f;
        } else {
            if (this.index == 0) {
                iconLimit = this.sizer.dpToPx(98.0f);
            } else {
                iconLimit = this.sizer.dpToPx(86.0f);
            }
            spaceLimit = Math.min(0.56f * width, height * 0.55f);
        }
        // The icon is the smaller of a fixed cap and a share of the tile. For example, index 0 in
        // a 300 by 200 px tile at density 2 gets min(196, min(168, 110)) = 110 px.
        float iconSize = Math.min(iconLimit, spaceLimit);
        float centerFactor = compact ? 0.29f : 0.4f;
        canvas.save();
        // Centers the icon horizontally and puts its center at 29 or 40 percent of the height.
        // Scaling by iconSize / 96 maps the 96-unit drawable bounds to iconSize.
        canvas.translate((width - iconSize) / 2.0f, (centerFactor * height) - (iconSize / 2.0f));
        float scale = iconSize / 96.0f;
        canvas.scale(scale, scale);
        this.icon.draw(canvas);
        canvas.restore();
        this.paint.setColor(-788737);
        this.paint.setTypeface(this.mediumTypeface);
        this.paint.setTextAlign(Paint.Align.CENTER);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float preferredSize = (compact ? 14 : this.sizer.large ? 22 : 19) * scaledDensity;
        // The preferred size is multiplied by scaledDensity, so the user's font scale applies, but
        // it is capped at 27 or 22 percent of the tile height.
        float textSize = Math.min(preferredSize, (compact ? 0.27f : 0.22f) * height);
        this.paint.setTextSize(textSize);
        // Shrink the label until it fits the tile width
        while (true) {
            Paint labelPaint = this.paint;
            String text = this.label;
            // The loop ends once the label fits in the width minus 18 dp or the size has reached
            // the 11 dp floor, so a long label is drawn at the floor size even when it is wider.
            // All drawing happens on this exit path.
            if (labelPaint.measureText(text) <= width - this.sizer.dpToPx(18.0f) || textSize <= this.sizer.dpToPx(11.0f)) {
                canvas.drawText(text, width / 2.0f, (compact ? 0.82f : 0.83f) * height, this.paint);
                this.paint.setColor((this.accent & 16777215) | -1157627904);
                // A short accent bar spans the middle 22 percent of the top edge.
                this.rect.set(width * 0.39f, this.sizer.dpToPx(1.0f), width * 0.61f, this.sizer.dpToPx(3.0f));
                canvas.drawRoundRect(this.rect, this.sizer.dpToPx(2.0f), this.sizer.dpToPx(2.0f), this.paint);
                // The outline appears while the tile is focused or pressed. Focus changes trigger
                // the redraw through FocusInvalidateListener.
                if (isFocused() || isPressed()) {
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setStrokeWidth(this.sizer.dpToPx(3.0f));
                    this.paint.setColor(this.accent);
                    this.rect.set(this.sizer.dpToPx(2.0f), this.sizer.dpToPx(2.0f), width - this.sizer.dpToPx(2.0f), height - this.sizer.dpToPx(2.0f));
                    canvas.drawRoundRect(this.rect, this.sizer.dpToPx(14.0f), this.sizer.dpToPx(14.0f), this.paint);
                    return;
                }
                return;
            }
            textSize -= 1.0f;
            this.paint.setTextSize(textSize);
        }
    }
}
