/*
 * Robolectric test of the full-screen player screen, plus a shared playback check that
 * MainActivityTest also calls. The test checks the window flags, then advances the paused main
 * looper in set steps to time when the status bar is hidden again. It ends by handing its
 * controller to playsOncePreparedAndPausesWhileStopped, which drives prepare, stop and restart and
 * reads the results from the ShadowVideoView.
 */
package id.co.teldedex.Streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

import id.co.teldedex.R;

@RunWith(RobolectricTestRunner.class)
public class StreamingPlayerActivityTest {
    @Test
    public void keepsTheScreenOnHidesTheStatusBarAndPlaysOncePrepared() {
        ActivityController<StreamingPlayerActivity> controller = Robolectric.buildActivity(StreamingPlayerActivity.class).setup();
        StreamingPlayerActivity activity = controller.get();
        // FLAG_KEEP_SCREEN_ON is one bit of the flags mask, so a nonzero result after masking
        // means it is set, whatever other flags are present.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decor = activity.getWindow().getDecorView();
        // Exact equality, so no other system UI flag may be set at launch.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        // The re-hide scheduled at launch runs out first.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 2999 ms is just short of the delay the test expects before the bar is hidden again, so
        // the bar must still show here; the next 17 ms bring the total to 3016 ms, which also
        // covers the frame delay.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        // The change reaches the listener on the next frame, at most 17 ms later.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());

        ShadowVideoView playback = shadowOf((VideoView) activity.findViewById(R.id.video_streaming_player));
        playsOncePreparedAndPausesWhileStopped(playback, controller);
    }

    /** Same stream URL; play starts once prepared, pauses while the screen is stopped and starts again on return. */
    public static void playsOncePreparedAndPausesWhileStopped(ShadowVideoView playback, ActivityController<?> controller) {
        assertEquals("http://stream.example:1935/live/live1/playlist.m3u8", playback.getVideoURIString());
        assertNotEquals(ShadowVideoView.START, playback.getCurrentVideoState());
        // The shadow never prepares by itself, so the test fires the stored listener; the
        // MediaPlayer argument is null, so the listener must not use it.
        playback.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, playback.getCurrentVideoState());
        // The expected state is PAUSE, not STOP, which leaves the player able to resume.
        controller.pause().stop();
        assertEquals(ShadowVideoView.PAUSE, playback.getCurrentVideoState());
        // restart() runs only onRestart and onStart, so playback must start again before any
        // onResume.
        controller.restart();
        assertEquals(ShadowVideoView.START, playback.getCurrentVideoState());
    }
}
