package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.photokala.mysecretdiaryappfree.R;

/**
 * Lazily created single instance. The Context from the first call is kept, and later calls ignore
 * the one they pass.
 */
public class RingtonePlayer {
    private Context context;
    private static RingtonePlayer objRingtonePlayer;
    private MediaPlayer player;

    public static RingtonePlayer getInstance(Context context) {
        if (objRingtonePlayer == null) {
            objRingtonePlayer = new RingtonePlayer(context);
        }
        return objRingtonePlayer;
    }

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    /**
     * Stops a ringtone still playing, vibrates for 200 ms, then plays the raw ringtone on a loop
     * until stopRingtone. Any failure while preparing the player is printed and playback is skipped.
     */
    public void startRingtone() {
        stopRingtone();
        ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        this.player = new MediaPlayer();
        try {
            this.player.setVolume(100.0f, 100.0f);
            AssetFileDescriptor afd = this.context.getResources().openRawResourceFd(R.raw.ringtone);
            this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            this.player.setLooping(true);
            this.player.prepare();
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player; does nothing if startRingtone never ran.
     */
    public void stopRingtone() {
        if (this.player != null) {
            this.player.stop();
            this.player.setLooping(false);
            this.player.release();
            this.player = null;
        }
    }
}
