// Stand-in for the lambda in androidx.media3.common.audio.AudioManagerCompat.getAudioManager:
// only what PlaylistUtils' merged code uses.
package audiosystem;

import android.content.Context;
import android.media.AudioManager;

import app.iptv.playlist.PlaylistUtils;
import mediautil.BlockingResult;

public final class MainThreadAudioTask implements Runnable {

    private final Context context;
    private final BlockingResult result;

    // The int is R8's lambda mark; only one kind exists here.
    public MainThreadAudioTask(Context context, BlockingResult result, int kind) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        // getAudioManager reads the value back from the static field once the result opens.
        PlaylistUtils.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        result.open();
    }
}
