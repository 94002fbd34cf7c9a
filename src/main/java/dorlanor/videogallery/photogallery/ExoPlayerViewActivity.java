/*
 * Takes the title and file path from PreferenceLoader rather than from the intent, so the caller
 * must save both before starting this screen. A VideoView with a MediaController then plays the
 * file at once.
 */
package dorlanor.videogallery.photogallery;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import dorlanor.videogallery.photogallery.Utils.PreferenceLoader;

/**
 * Plays the video saved as VIDEO_PATH, titled with VIDEO_NAME, with play and pause controls.
 */
public class ExoPlayerViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_layout);
        ((TextView) findViewById(R.id.txt_title)).setText(PreferenceLoader.LoadVIDEO_NAMEString(this));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the video view places its play and pause bar over the video.
        // start() begins playback as soon as the path is prepared.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(PreferenceLoader.LoadVIDEO_PATHString(this));
        videoView.start();
    }
}
