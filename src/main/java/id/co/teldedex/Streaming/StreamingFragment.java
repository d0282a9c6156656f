/*
 * Shows a start button that, when tapped, is swapped for an inline video player that loads a fixed
 * HLS playlist and starts playing once the player reports it is prepared. A full-screen link hides
 * and stops the inline player before opening StreamingPlayerActivity. The player's visibility also
 * serves as its playback state. onStart resumes playback only if the player is visible, and losing
 * user visibility hides and stops it.
 */
package id.co.teldedex.Streaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import id.co.teldedex.R;

public class StreamingFragment extends Fragment {
    /**
     * Whether this view is VISIBLE is read in onStart to decide if playback should resume.
     */
    private VideoView streamingPlayer;
    private ImageView streamingStart;
    private TextView fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_streaming, container, false);

        streamingStart = (ImageView) v.findViewById(R.id.button_streaming_start);
        // Tapping start runs setPlayer, which loads the stream and reveals the player in place of
        // this button.
        streamingStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayer();
            }
        });

        streamingPlayer = (VideoView) v.findViewById(R.id.video_streaming_player);

        fullScreen = (TextView) v.findViewById(R.id.text_full_screen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding and stopping first leaves only the full-screen activity playing the
                // stream.
                showPlayer(false);
                streamingPlayer.stopPlayback();
                final Intent stream = new Intent(getContext(), StreamingPlayerActivity.class);
                startActivity(stream);
            }
        });
        return v;
    }

    public void setPlayer() {
        // Playback does not start here; the prepared listener registered below starts it once the
        // stream is ready.
        streamingPlayer.setVideoURI(Uri.parse("http://stream.example:1935/live/live1/playlist.m3u8"));
        showPlayer(true);

        streamingPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                streamingPlayer.start();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive while the fragment is not added, when the view fields may still be
        // unset, so the views are touched only when added.
        if(!isVisibleToUser && isAdded()) {
            showPlayer(false);
            streamingPlayer.stopPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A player that was never shown stays hidden and is not started.
        if (streamingPlayer.getVisibility() == View.VISIBLE) {
            streamingPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing rather than stopping keeps the loaded stream, so onStart can resume it.
        streamingPlayer.pause();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showPlayer(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The fade length is the platform's short animation duration.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            streamingStart.setVisibility(show ? View.GONE : View.VISIBLE);
            streamingStart.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    streamingStart.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // With show true, the player becomes VISIBLE and fades to alpha 1 while the button
            // goes GONE at alpha 0. With show false, the roles swap.
            streamingPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
            streamingPlayer.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    streamingPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Older platforms switch the two views at once, without fading.
            streamingPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
            streamingStart.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
