/*
 * Draws a banner made of a rounded gradient background, a radial glow, a scaled logo drawable and
 * a two-line title whose size adapts to the view. onSizeChanged rebuilds the glow shader that
 * onDraw reads. Each draw reconfigures the one shared paint step by step, so the order of its
 * shader, color and text-size calls matters.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dordano.iptv.MainActivity;
import com.dordano.iptv.standalone.R;

public final class BrandLogoView extends View {
    public final HomeMenuView sizer;
    public final Drawable logo;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public RadialGradient glow;

    public BrandLogoView(HomeMenuView sizer, MainActivity activity) {
        super(activity);
        this.sizer = sizer;
        Drawable drawable = activity.getDrawable(R.drawable.neon_brand).mutate();
        this.logo = drawable;
        // The bounds are fixed at 96 by 96, so onDraw can draw the logo at any size by scaling
        // with logoSize / 96.
        drawable.setBounds(0, 0, 96, 96);
        setContentDescription("VEXLO MEDIA");
        setFocusable(false);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-15915981, -15263178, -15722197});
        gradientDrawable.setCornerRadius(sizer.dpToPx(16.0f));
        gradientDrawable.setStroke(sizer.dpToPx(1.0f), -14271403);
        setBackground(gradientDrawable);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The radius is kept at 1 or more because RadialGradient rejects a non-positive radius,
        // which a zero width would otherwise produce.
        this.glow = new RadialGradient(width * 0.23f, height * 0.4f, Math.max(1.0f, width * 0.65f), new int[]{575137761, 4712417}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Views shorter than 100 dp take the compact value in each ternary below.
        boolean compact = height < this.sizer.dpToPx(100.0f);
        this.paint.setShader(this.glow);
        this.paint.setStyle(Paint.Style.FILL);
        this.rect.set(1.0f, 1.0f, width - 1.0f, height - 1.0f);
        canvas.drawRoundRect(this.rect, this.sizer.dpToPx(16.0f), this.sizer.dpToPx(16.0f), this.paint);
        // Clearing the shader makes the text below draw in plain color instead of with the glow.
        this.paint.setShader(null);
        float logoSize = Math.min(this.sizer.dpToPx(compact ? 42.0f : 62.0f), 0.47f * height);
        // Centers a content block whose width is min(width - 28 dp, 230 or 272 dp). For example, a
        // 400 px view at density 1 that is not compact gets a 272 px block and left = 64.
        float left = (width - Math.min(width - this.sizer.dpToPx(28.0f), this.sizer.dpToPx(compact ? 230.0f : 272.0f))) / 2.0f;
        canvas.save();
        canvas.translate(left, (height - logoSize) / 2.0f);
        float scale = logoSize / 96.0f;
        canvas.scale(scale, scale);
        this.logo.draw(canvas);
        canvas.restore();
        this.paint.setTypeface(this.mediumTypeface);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setColor(-788737);
        float textX = left + logoSize + this.sizer.dpToPx(15.0f);
        float textSize = this.sizer.dpToPx(compact ? 19.0f : 24.0f);
        this.paint.setTextSize(textSize);
        // Shrink the title until it fits beside the logo
        while (this.paint.measureText("VEXLO") > (width - textX) - this.sizer.dpToPx(14.0f) && textSize > this.sizer.dpToPx(12.0f)) {
            textSize -= 1.0f;
            this.paint.setTextSize(textSize);
        }
        // The subtitle line is placed at a fixed dp offset below this baseline, so both lines move
        // together when the height changes.
        float baseline = 0.49f * height;
        canvas.drawText("VEXLO", textX, baseline, this.paint);
        this.paint.setColor(-7948085);
        this.paint.setTextSize(this.sizer.dpToPx(compact ? 9.0f : 10.0f));
        canvas.drawText("M E D I A", textX, baseline + this.sizer.dpToPx(compact ? 16.0f : 21.0f), this.paint);
    }
}
