/*
 * Restyles one button each time its focus changes by replacing its background with a drawable
 * built by the activity's roundedBackground. A focused button gets the fill Color.rgb(17, 91, 146)
 * and a fixed second value. An unfocused one goes back to its own defaultColor; its second value
 * is fixed for one particular defaultColor and 0 for every other.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.dordano.iptv.MainActivity;

public final class ButtonFocusListener implements View.OnFocusChangeListener {

    public final MainActivity activity;
    public final Button button;
    public final int defaultColor;

    public ButtonFocusListener(MainActivity activity, Button button, int defaultColor) {
        this.activity = activity;
        this.button = button;
        this.defaultColor = defaultColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        GradientDrawable background = activity.roundedBackground(
                hasFocus
                        ? Color.rgb(17, 91, 146)
                        : defaultColor,
                hasFocus
                        ? -10621466
                        : defaultColor == -15655629
                        ? -14529936
                        : 0,
                9
        );
        button.setBackground(
                background
        );
    }
}
