/*
 * Robolectric tests of the main screen's inline player. Each test starts from a fresh, fully
 * set-up MainActivity built in launch(), which also looks up the start button, the player and its
 * shadow into shared fields. The shadow records the stream URI and play state, so the tests read
 * playback without a real media player. The prepare, pause and restart sequence is borrowed from
 * StreamingPlayerActivityTest, so both screens are held to the same playback rules.
 */
package id.co.teldedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import id.co.teldedex.Streaming.StreamingFragment;
import id.co.teldedex.Streaming.StreamingPlayerActivity;
import id.co.teldedex.Streaming.StreamingPlayerActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View start;
    private VideoView player;
    private ShadowVideoView playback;

    @Before
    public void launch() {
        // setup() drives the activity through create, start, resume and visible, so the views and
        // the fragment exist before the lookups below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        start = activity.findViewById(R.id.button_streaming_start);
        player = (VideoView) activity.findViewById(R.id.video_streaming_player);
        playback = shadowOf(player);
    }

    @Test
    public void opensOnTheStartButtonWithThePlayerHidden() {
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_full_screen).getVisibility());
    }

    @Test
    public void startButtonShowsThePlayerAndPlaysOncePrepared() {
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        // Prepare starts play, pause and stop pause it, and restart resumes it, all through this
        // activity's controller.
        StreamingPlayerActivityTest.playsOncePreparedAndPausesWhileStopped(playback, controller);
    }

    @Test
    public void fullScreenTextStopsTheInlinePlayerAndOpensTheFullScreenPlayer() {
        start.performClick();
        activity.findViewById(R.id.text_full_screen).performClick();
        assertEquals(View.GONE, player.getVisibility());
        // STOP rather than PAUSE, so the inline player is expected to be stopped, not merely
        // paused, when the full-screen one opens.
        assertEquals(ShadowVideoView.STOP, playback.getCurrentVideoState());
        // The shadow keeps the intent given to startActivity without launching anything; if none
        // was started this is null and the next line throws.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamingPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pagedOutHintStopsTheInlinePlayerOnlyWhenAttached() {
        start.performClick();
        new StreamingFragment().setUserVisibleHint(false); // not attached: nothing is done, nothing thrown
        // The hosted fragment is attached, so the same false hint must hide and stop the player.
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_streaming).setUserVisibleHint(false);
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(ShadowVideoView.STOP, playback.getCurrentVideoState());
    }
}
