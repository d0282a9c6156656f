package id.co.teldedex.Streaming;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import id.co.teldedex.R;

/**
 * Plays the same fixed stream full screen, keeping the screen on and hiding the status bar.
 * Playback starts when the VideoView reports it is prepared. The pause in onStop and the start in
 * onRestart pair up, so returning to the activity resumes the stream that is already loaded.
 */
public class StreamingPlayerActivity extends AppCompatActivity {
    private VideoView mStreamingPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_player);

        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the status bar again a few seconds after it reappears
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Every visibility change, shown or hidden, posts one re-hide 3000 ms (3
                        // s) later on a new Handler tied to the listener's thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                        }, 3000);
                    }
                });

        mStreamingPlayer = (VideoView) findViewById(R.id.video_streaming_player);
        mStreamingPlayer.setVideoURI(Uri.parse("http://stream.example:1935/live/live1/playlist.m3u8"));

        // The first start waits for this callback instead of being called directly after setting
        // the URI.
        mStreamingPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                mStreamingPlayer.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStreamingPlayer.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so this undoes the pause made there; the first start
        // after onCreate comes from the prepared listener.
        mStreamingPlayer.start();
    }
}
