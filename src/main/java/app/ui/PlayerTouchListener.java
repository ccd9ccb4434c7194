/*
 * Turns vertical swipes on the player into volume changes on the right side and brightness changes
 * on the left, in fullscreen outside TV and picture-in-picture, and passes everything else to the
 * activity's gestureDetector. A down event records the start point, picks the zone and snapshots
 * the starting volume or brightness. Move events then compute an absolute level from that snapshot
 * and the total drag, so the result does not drift with the number of events. The swipe state
 * lives in MainActivity fields shared across events. An up or cancel after an active swipe
 * schedules hideLevelOverlayRunnable instead of reaching the detector.
 */
package app.ui;

import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dordano.iptv.MainActivity;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public PlayerTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity mainActivity = this.activity;
        Runnable hideOverlay = mainActivity.hideLevelOverlayRunnable;
        Handler handler = mainActivity.handler;
        // Outside fullscreen, on TV and in picture-in-picture, swipe handling is skipped and the
        // detector sees every event.
        if (!mainActivity.isFullscreen || mainActivity.isTv || mainActivity.inPictureInPicture) {
            return mainActivity.gestureDetector.onTouchEvent(event);
        }
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            mainActivity.gestureStartY = event.getY();
            mainActivity.gestureStartX = event.getX();
            mainActivity.gestureActive = false;
            float x = event.getX();
            float width = mainActivity.playerView.getWidth();
            // Left part of the player adjusts brightness (-1), right part the volume (1).
            int zone = width <= 0.0f ? 0 : x / width <= 0.35f ? -1 : x / width >= 0.65f ? 1 : 0;
            mainActivity.gestureAxis = zone;
            if (zone == 1) {
                AudioManager audioManager = mainActivity.audioManager;
                if (audioManager != null) {
                    // Setting -1 as the last applied volume makes sure the first step is always
                    // written.
                    mainActivity.gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mainActivity.lastAppliedVolume = -1;
                }
            }
            if (mainActivity.gestureAxis == -1) {
                float brightness = 0.5f;
                // A negative window value means the window follows the system setting, so the
                // 0–255 system brightness is read and scaled into 0.02–1, or 0.5 is kept if the
                // setting is missing.
                float windowBrightness = mainActivity.getWindow().getAttributes().screenBrightness;
                if (windowBrightness >= 0.0f) {
                    brightness = windowBrightness;
                } else {
                    try {
                        brightness = Math.max(0.02f, Math.min(1.0f, Settings.System.getInt(mainActivity.getContentResolver(), "screen_brightness") / 255.0f));
                    } catch (Settings.SettingNotFoundException e) {
                        // keep the default brightness
                    }
                }
                mainActivity.gestureStartBrightness = brightness;
                // -1 differs from any clamped level by more than 0.005, so the first active move
                // always writes brightness.
                mainActivity.lastAppliedBrightness = -1.0f;
            }
            // The down is still fed to the detector so taps and double taps keep working in the
            // side zones.
            mainActivity.gestureDetector.onTouchEvent(event);
            return true;
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            if (mainActivity.gestureActive) {
                mainActivity.gestureActive = false;
                mainActivity.gestureAxis = 0;
                // Removing before posting restarts the 1100 ms delay, so the overlay stays up that
                // long after the last swipe ends.
                handler.removeCallbacks(hideOverlay);
                handler.postDelayed(hideOverlay, 1100L);
                return true;
            }
            mainActivity.gestureAxis = 0;
            return mainActivity.gestureDetector.onTouchEvent(event);
        } else if (actionMasked != MotionEvent.ACTION_MOVE || mainActivity.gestureAxis == 0) {
            return mainActivity.gestureDetector.onTouchEvent(event);
        } else {
            float dy = mainActivity.gestureStartY - event.getY();
            float dx = event.getX() - mainActivity.gestureStartX;
            // dy is positive for upward drags. A swipe starts only once the vertical drag exceeds
            // 16 dp and is more than 1.15 times the horizontal drag, and then stays active until
            // up or cancel.
            if (!mainActivity.gestureActive && Math.abs(dy) > mainActivity.dp(16.0f) && Math.abs(dy) > Math.abs(dx) * 1.15f) {
                mainActivity.gestureActive = true;
            }
            if (mainActivity.gestureActive) {
                int axis = mainActivity.gestureAxis;
                if (axis > 0) {
                    AudioManager audioManager = mainActivity.audioManager;
                    if (audioManager != null) {
                        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int startVolume = mainActivity.gestureStartVolume;
                        float height = mainActivity.playerView.getHeight();
                        // The drag is scaled by the player height, at least 160 px, times 1.3.
                        // With a max of 15, a start of 5, a height of 1000 and dy = 200, this
                        // gives round(0.2·15·1.3 + 5) = round(8.9) = 9, clamped to 0..max.
                        int volume = streamMaxVolume <= 0 ? 0 : Math.max(0, Math.min(streamMaxVolume, Math.round((dy / Math.max(160.0f, height)) * streamMaxVolume * 1.3f + startVolume)));
                        // Only a changed step is written, so repeated move events at the same
                        // level do not call setStreamVolume again.
                        if (volume != mainActivity.lastAppliedVolume) {
                            try {
                                mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                                mainActivity.lastAppliedVolume = volume;
                            } catch (SecurityException e) {
                                mainActivity.showMessage("Ses değiştirilemedi: cihaz kısıtlaması");
                                return true;
                            }
                        }
                        mainActivity.showVolumeOverlay(streamMaxVolume <= 0 ? 0 : Math.round(volume * 100.0f / streamMaxVolume), Gravity.RIGHT, "🔊 Ses");
                        return true;
                    }
                }
                // In the right zone with a null audioManager, control reaches here, nothing
                // changes because axis is positive, and the event is still consumed.
                if (axis < 0) {
                    // This uses the same scale as volume on a 0..1 range. A start of 0.5, dy = 200
                    // and a height of 1000 give 0.5 + 0.26 = 0.76, clamped to 0.02..1.
                    float brightness = Math.max(0.02f, Math.min(1.0f, mainActivity.gestureStartBrightness + ((dy / Math.max(160.0f, mainActivity.playerView.getHeight())) * 1.3f)));
                    // The window attributes are rewritten only when the level has moved by at
                    // least 0.005 since the last write.
                    if (Math.abs(mainActivity.lastAppliedBrightness - brightness) >= 0.005f) {
                        WindowManager.LayoutParams attributes = mainActivity.getWindow().getAttributes();
                        attributes.screenBrightness = brightness;
                        mainActivity.getWindow().setAttributes(attributes);
                        mainActivity.lastAppliedBrightness = brightness;
                    }
                    mainActivity.showVolumeOverlay(Math.round(brightness * 100.0f), Gravity.LEFT, "☀ Parlaklık");
                }
                return true;
            }
            // Moves in a side zone below the swipe threshold still go to the detector.
            return mainActivity.gestureDetector.onTouchEvent(event);
        }
    }
}
