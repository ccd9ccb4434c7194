package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordano.iptv.MainActivity;

import app.iptv.playlist.PlaylistUtils;

/**
 * "Bağlan" of the Xtream dialog. API mode stores the account as the JSON the Xtream loader reads;
 * M3U mode loads the account's get.php export as an ordinary list address. PlaylistUtils checks
 * the address, user name and password, and a refused value loads nothing.
 */
public final class CredentialDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean m3uMode;
    public final EditText server;
    public final EditText user;
    public final EditText password;
    public final Spinner format;

    public CredentialDialogClickListener(MainActivity activity, boolean m3uMode, EditText server, EditText user, EditText password, Spinner format) {
        this.activity = activity;
        this.m3uMode = m3uMode;
        this.server = server;
        this.user = user;
        this.password = password;
        this.format = format;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String server = this.server.getText().toString();
        String user = this.user.getText().toString();
        String password = this.password.getText().toString();
        String source;
        try {
            if (this.m3uMode) {
                source = PlaylistUtils.buildM3uUrl(server, user, password);
            } else {
                // Entry 1 of the spinner is "Canlı: HLS (m3u8)"; entry 0 keeps live streams as TS.
                source = PlaylistUtils.buildXtreamLoginJson(server, user, password, this.format.getSelectedItemPosition() == 1);
            }
        } catch (Exception e) {
            this.activity.showMessage(MainActivity.describeError(e));
            return;
        }
        this.activity.loadPlaylist(this.m3uMode ? "url" : "xtream", source, true);
    }
}
