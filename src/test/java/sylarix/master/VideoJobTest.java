package sylarix.master;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.VideoDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The video jobs: YouTubeActivity, the video rows of ListAdapter and the players they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoJobTest {
    /**
     * As a ClassRule the server starts once before the first test and is stopped after the last.
     * Answers to the app's requests arrive on other threads, so the tests poll with
     * StandInServer.await instead of asserting right away.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Wraps an id in the iframe form that the id parsers read; for example embed("Xk3vLq9Tz0A")
     * yields an src ending in /embed/Xk3vLq9Tz0A.
     */
    static String embed(String id) {
        return "<iframe src=\"https://www.youtube.com/embed/" + id + "\"></iframe>";
    }

    /**
     * Passes the two extras YouTubeActivity reads and runs setup (create, start, resume). It
     * returns the controller so a test can later call configurationChange on the same activity.
     */
    static ActivityController<YouTubeActivity> youTube(String desc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeActivity.class)
                .putExtra("videoName", "Projectile Motion").putExtra("videoDesc", desc);
        return Robolectric.buildActivity(YouTubeActivity.class, intent).setup();
    }

    /**
     * Advances the main looper's clock by the given seconds, running every posted or delayed task
     * due in that span; idle(0) runs only what is due now.
     */
    static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the resource id the ImageView's drawable was built from, so icons can be compared
     * with R.drawable constants.
     */
    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void youTubeEmbedPlaysWithItsOwnControls() throws Exception {
        ActivityController<YouTubeActivity> controller = youTube(embed("Xk3vLq9Tz0A"));
        YouTubeActivity a = controller.get();
        View screen = a.getWindow().getDecorView();
        StandInYouTubePlayer player = ((YouTubePlayerView) a.findViewById(R.id.youtube_player_view)).getPlayer();
        // Both the playing state and liveduration arrive asynchronously, so the assertions below
        // wait for both.
        StandInServer.await(() -> player.isPlaying() && a.liveduration != null);
        assertEquals("Xk3vLq9Tz0A", player.getVideoId());
        // The ISO 8601 length PT12M34S is 754 s, shown with hours as 00:12:34, the same result
        // getTimestring(754000L) gives below.
        assertEquals("PT12M34S", a.liveduration);
        assertEquals("00:12:34", text(screen, R.id.txt_toatl_time));
        assertEquals(View.GONE, a.findViewById(R.id.live_video_tag_ll).getVisibility());

        SeekBar seekBar = a.findViewById(R.id.seek_bar);
        // Progress is in milliseconds: 300000 is 300 s. The seek applies only on
        // onStopTrackingTouch, and after 2 s of playing the position reads 302 s, shown as
        // 00:05:02.
        seekBar.setProgress(300000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(2);
        assertEquals(302, player.getCurrentTimeMillis() / 1000);
        assertEquals("00:05:02", text(screen, R.id.txt_current_time));
        assertEquals(303000, seekBar.getProgress());

        // Each fast-forward or rewind click moves 10 s: 302 becomes 312, and two rewinds bring it
        // to 292.
        a.findViewById(R.id.fast_forward_image).performClick();
        assertEquals(312, player.getCurrentTimeMillis() / 1000);
        a.findViewById(R.id.fast_revind_image).performClick();
        a.findViewById(R.id.fast_revind_image).performClick();
        idle(0);
        assertEquals(292, player.getCurrentTimeMillis() / 1000);
        assertEquals("00:04:52", text(screen, R.id.txt_current_time));

        // Pausing stops the clock, so 3 s of idling leaves 292 s, and the button switches to the
        // play icon.
        a.findViewById(R.id.play_pause_btns).performClick();
        idle(3);
        assertFalse(player.isPlaying());
        assertEquals(292, player.getCurrentTimeMillis() / 1000);
        assertEquals("00:04:52", text(screen, R.id.txt_current_time));
        assertEquals(R.drawable.ic_play_white, icon(a, R.id.play_pause_btns));
        // Fullscreen, while paused too, and the play button still plays.
        a.findViewById(R.id.fullscreen).performClick();
        // Fullscreen swaps to the exit icon and requests landscape.
        assertEquals(R.drawable.exo_icon_fullscreen_exit, icon(a, R.id.fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        a.findViewById(R.id.play_pause_btns).performClick();
        idle(1);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_white, icon(a, R.id.play_pause_btns));

        // The device turns: the activity is made again in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange destroys and recreates the activity, so controller.get() now returns
        // the landscape instance.
        controller.configurationChange();
        YouTubeActivity land = controller.get();
        // In fullscreen the first back press only leaves fullscreen (portrait, enter icon) and
        // does not finish. After turning back to portrait, back finishes the activity.
        land.onBackPressed();
        assertFalse(land.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, land.getRequestedOrientation());
        assertEquals(R.drawable.exo_icon_fullscreen_enter, icon(land, R.id.fullscreen));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void liveEmbedShowsTheTagAndOtherDescriptionsShowInTheWebView() {
        // The title="live" attribute marks the video as live: the live tag shows and the total
        // time is hidden.
        YouTubeActivity live = youTube("<iframe src=\"https://www.youtube.com/embed/Lv9Ab3Cd5Ef\" title=\"live\"></iframe>").get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_video_tag_ll).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.txt_toatl_time).getVisibility());

        String vimeo = "<iframe src=\"https://player.vimeo.com/video/76979871\"></iframe>";
        // The Vimeo URL yields no YouTube id (null in videoIdAndTimeRules), so the whole
        // description is loaded as data into the WebView and the YouTube view is hidden.
        // Auto-rotation is switched on before this activity opens.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        YouTubeActivity a = youTube(vimeo).get();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(vimeo, shadowOf(web).getLastLoadData().data);
        assertEquals(View.GONE, a.findViewById(R.id.youtube_player_view).getVisibility());
        // No assertion follows; the touch only has to be handled without an exception.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /**
     * Sets the four public fields a video row reads. In the test below, the row with download "1"
     * also has a filelocation.
     */
    static VideoDetail video(String name, String description, String filelocation, String download) {
        VideoDetail v = new VideoDetail();
        v.name = name;
        v.description = description;
        v.filelocation = filelocation;
        v.download = download;
        return v;
    }

    @Test
    public void videoRowsShowLengthsAndThumbnailsAndOpenTheirPlayers() throws Exception {
        // Registers Picasso's content provider under the app-prefixed authority so Picasso has a
        // context for the thumbnail loads.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "sylarix.master.com.squareup.picasso");
        String file = "https://portal.example/uploaded/video/newton.mp4", vimeo = "<iframe src=\"https://player.vimeo.com/video/76979871\"></iframe>";
        // The shadow retriever reports 65000 ms for the file URL, which the row shows as 01:05 (65
        // s is 1 min 5 s).
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        List<VideoDetail> videos = Arrays.asList(video("Projectile Motion", embed("Xk3vLq9Tz0A"), "", "0"),
                video("Chemical Bonding", embed("Pq7Rs2Uv4Wy"), "", "0"), video("Live Doubt Session", embed("Lv9Ab3Cd5Ef"), "", "0"),
                video("Vectors", vimeo, "", "0"), video("Newton's Laws", "Three laws", "newton.mp4", "1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        // The path list lines up with videos by index; only the Vimeo and file rows get non-empty
        // entries, and index 4 is the file's full URL.
        ListAdapter adapter = new ListAdapter(activity, videos, TypeOfData.VideoDetail,
                Arrays.asList("", "", "", "https://portal.example/uploaded/video/", file));
        list.setAdapter(adapter);
        // Idling lets the ListView lay out its rows. The 1200dp-tall screen fits all five, so
        // getChildAt(i) is row i.
        shadowOf(getMainLooper()).idle();
        View[] rows = new View[5];
        for (int i = 0; i < 5; i++) rows[i] = list.getChildAt(i);
        StandInServer.await(() -> !text(rows[0], R.id.videotime).isEmpty() && !text(rows[1], R.id.videotime).isEmpty()
                && !text(rows[2], R.id.videotime).isEmpty() && !text(rows[4], R.id.videotime).isEmpty()
                && ((ImageView) rows[0].findViewById(R.id.thumbimg)).getDrawable() != null);
        // Lengths without hours show as mm:ss, with hours as hh:mm:ss, and a live row shows Live
        // in red. The Vimeo row's length is not checked.
        assertEquals("12:34", text(rows[0], R.id.videotime));
        assertEquals("01:02:03", text(rows[1], R.id.videotime));
        assertEquals("Live", text(rows[2], R.id.videotime));
        assertEquals(Color.RED, ((TextView) rows[2].findViewById(R.id.videotime)).getCurrentTextColor());
        assertEquals("01:05", text(rows[4], R.id.videotime));
        // The adapter's ExoPlayer is private, so it is read by reflection; the test waits for its
        // idle state before checking the 320-pixel thumbnail.
        StandInServer.await(() -> ((SimpleExoPlayer) ReflectionHelpers.getField(adapter, "simpleExoPlayer")).getPlaybackState() == Player.STATE_IDLE);
        assertEquals(320, ((BitmapDrawable) ((ImageView) rows[0].findViewById(R.id.thumbimg)).getDrawable()).getBitmap().getWidth());
        // The private description field is filled asynchronously, so it is polled until non-null,
        // and the description of any of the three YouTube rows is accepted.
        java.lang.reflect.Field description = ListAdapter.class.getDeclaredField("description");
        description.setAccessible(true);
        StandInServer.await(() -> {
            try {
                return description.get(adapter) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(Arrays.asList("Projectile motion explained with two solved examples.", "Ionic, covalent and metallic bonds.",
                "Weekly live doubt-clearing session.").contains(description.get(adapter)));

        rows[0].findViewById(R.id.videolayout).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the intent that click alone started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Projectile Motion", started.getStringExtra("videoName"));
        assertEquals(embed("Xk3vLq9Tz0A"), started.getStringExtra("videoDesc"));

        rows[3].findViewById(R.id.videolayout).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent from the Vimeo row is fed to VimeoActivity, which loads the iframe into its
        // WebView.
        WebView web = Robolectric.buildActivity(VimeoActivity.class, started).setup().get().findViewById(R.id.web_view);
        assertEquals(vimeo, shadowOf(web).getLastLoadData().data);

        rows[4].findViewById(R.id.videolayout).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoView player = Robolectric.buildActivity(VideoViewActivity.class, started).setup().get().findViewById(R.id.videoview);
        assertEquals(file, shadowOf(player).getVideoURIString());
        // With Global.SDCard false, the download image on the file row still opens
        // VideoViewActivity with the file URL as filepath.
        Global.SDCard = false;
        rows[4].findViewById(R.id.videosimage).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file, started.getStringExtra("filepath"));
    }

    @Test
    public void videoIdAndTimeRules() {
        // Each pair is an input and its expected id; both parsers must return the same result,
        // including null for a Vimeo URL.
        String[][] ids = {{"<iframe src=\"https://www.youtube.com/embed/Xk3vLq9Tz0A?rel=0\">", "Xk3vLq9Tz0A"},
                {"https://youtu.be/Pq7Rs2Uv4Wy", "Pq7Rs2Uv4Wy"}, {"https://www.youtube.com/watch?feature=share&v=Lv9Ab3Cd5Ef", "Lv9Ab3Cd5Ef"},
                {"https://www.youtube-nocookie.com/embed/Xk3vLq9Tz0A", "Xk3vLq9Tz0A"}, {"https://player.vimeo.com/video/76979871", null}};
        for (String[] id : ids) {
            assertEquals(id[1], ListAdapter.getVideoId(id[0]));
            assertEquals(id[1], YouTubeActivity.getVideoId(id[0]));
        }
        // timeConversion adds hours only when present and pads each field to two digits, so PT1H5S
        // gives 01:00:05; it returns P0D unchanged. localtimeconversion takes milliseconds:
        // 3661000 is 1 h 1 min 1 s.
        ListAdapter adapter = new ListAdapter(Robolectric.buildActivity(Activity.class).get(), new ArrayList<>(), TypeOfData.VideoDetail);
        assertEquals("12:34", adapter.timeConversion("PT12M34S"));
        assertEquals("00:45", adapter.timeConversion("PT45S"));
        assertEquals("01:00:05", adapter.timeConversion("PT1H5S"));
        assertEquals("P0D", adapter.timeConversion("P0D"));
        assertEquals("01:05", adapter.localtimeconversion(65000));
        assertEquals("01:01:01", adapter.localtimeconversion(3661000));
        YouTubeActivity activity = new YouTubeActivity();
        // getTimestring always shows three fields and does not wrap at 24 hours: 90061000 ms is 25
        // h 1 min 1 s.
        assertEquals("00:12:34", activity.getTimestring(754000L));
        assertEquals("25:01:01", activity.getTimestring(90061000L));
    }
}
