/*
 * Plays a video described by an HTML snippet from the launching intent's extras. If the snippet
 * embeds a YouTube iframe source, the video plays in the YouTube player API with a custom overlay
 * of controls; otherwise the HTML is rendered in a WebView. On the YouTube path, initialize leads
 * to onInitializationSuccess, which loads the id found by getVideoId and also sends a Data API
 * request whose duration string later decides, in onVideoStarted, whether live-stream controls
 * apply. A one-second CountDownTimer drives the seek bar and current-time text, and the
 * play/pause, skip and seek-bar handlers restart or cancel it. These handlers share the flags
 * isPaused, isUserInteracted, isFullScreen and isLiveStream.
 */
package sylarix.master;

import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.view.GestureDetectorCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sylarix.master.utils.AppController;

public class YouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView youTubePlayerView;
    RelativeLayout rootLayout;
    LinearLayout youTubePlayerConsoleLL;
    LinearLayout liveVideoTagLL;
    SeekBar seekBar;
    ImageView playPuaseBtn;
    ImageView playpuasebutton;
    ImageView fullscreen;
    ImageView fastRewindImg, fastForwardImg;
    TextView totalTimeTxt, currentTimeTxt;
    /**
     * The single active progress timer; every restart in changeSeekBarPosition cancels the
     * previous one first, so at most one timer updates the seek bar.
     */
    CountDownTimer countDownTimer;
    /**
     * isPreRecordedVideo turns false when the description mentions "live". isFirstTimeLoadingVideo
     * lets onPlaying set the total time and start the timer only once. isUserInteracted decides
     * whether seek-bar progress changes seek the player.
     */
    boolean isPreRecordedVideo = true, isPaused = false, isUserInteracted = false, isFirstTimeLoadingVideo = true, isMediaPlayerConsoleHidden = false;
    GestureDetectorCompat gestureDetectorCompat;
    String TAG = "youtubeactivity";
    ImageView setting;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set in onVideoStarted when the reported duration is zero; dispatchTouchEvent then keeps the
     * skip, pause and fullscreen controls hidden.
     */
    private  boolean isLiveStream=false;
    /**
     * Display rotation value, captured in onCreate and after each fullscreen toggle; onBackPressed
     * leaves the screen only while it is 0.
     */
    int orientation;
    /**
     * Mirrors whether the player is in landscape fullscreen; dispatchTouchEvent uses it to
     * auto-hide the controls.
     */
    private  boolean isFullScreen=false;
    ImageView forward;
    int quality144=R.id.numberofnoti;
    String videoDesc ="";
    String duration;
    ImageView forever;
    RelativeLayout youtubecontroler;
    LinearLayout controlsbtn;
    String hdquality = "?vq=small&rel=0";
    int currenttime;
    /**
     * ISO 8601 duration from the Data API contentDetails, written asynchronously by jsonParser; it
     * stays null until the response arrives.
     */
    String liveduration;
    String vid = "8FAUEv_E_xQ", videoName="";
    /**
     * Matches youtube.com or youtube-nocookie.com URLs in /embed/, /v/, /e/ or ?v= / &v= form, and
     * youtu.be short links; group 1 captures the 11-character id made of letters, digits,
     * underscore or hyphen.
     */
    static final String reg = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";
    boolean intercept;
    ImageView qualityoption;
    DisplayMetrics metrics;

    boolean isPortrait = true;
    /**
     * width and height are filled only by getsizeofphone.
     */
    int width = 0;
    int height = 0;
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        // Rotation is read before any layout, so onBackPressed starts with the rotation the
        // activity opened in.
        orientation = display.getOrientation();
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Window features must be requested before setContentView adds content, so this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_you_tube);
        // getData picks the player and makes its views visible before orientationChange runs,
        // because orientationChange uses youTubePlayerView being non-null to tell which path was
        // taken.
        getData();
        orientationChange();//hadware
    }

    private void getData(){

        // The extras bundle is read without a null check. If either string is missing, neither
        // initYouTube nor initWeb runs.
        videoDesc = getIntent().getExtras().getString("videoDesc");
        videoName = getIntent().getExtras().getString("videoName");

        if(videoDesc != null && videoName !=null){
            decideVideo();
        }
    }

    private void decideVideo(){
        if(videoDesc.contains("src=\"https://www.youtube.com/")){
            // The test matches "live" anywhere in the description, including inside other words;
            // for example, a description containing "delivery" also marks the video as live.
            if(videoDesc.contains("live")){
                isPreRecordedVideo = false;
            }
            initYouTube();

        }else {
                initWeb();
        }
    }

    private void initWeb(){

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setVisibility(VISIBLE);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so that scripts inside the embedded HTML can run.
        settings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().getDisplayZoomControls();

        // The description itself is the page content, so any non-YouTube embed it contains plays
        // inside the WebView.
        webView.loadData(videoDesc,"text/html", "utf-8");
    }

    void changeSeekBarPosition(long maxDuration, long currentDuration,boolean ifManualTouch) {
        // Live videos keep no progress timer; their seek bar is pinned to the end in onPlaying
        // instead.
        if(!isPreRecordedVideo)
            return;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A one-element array lets the anonymous timer advance the position it was started from,
        // since captured locals cannot be reassigned.
        int[]timestamp={(int)currentDuration};

        // The timer runs for the whole video length and ticks every 1000 ms, whatever the starting
        // position is.
        countDownTimer = new CountDownTimer(maxDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                long duration = maxDuration- millisUntilFinished;
                duration=Math.abs(duration);
                Log.d("durationdura","duration"+ duration);
                Log.d("duration","duration"+maxDuration);
                // In manual mode, progress moves forward 1000 ms per tick from the start position.
                // For example, starting at 30000, the first tick sets progress to 31000 and shows
                // getTimestring(30000) = "00:00:30".
                if(ifManualTouch){
                    timestamp[0] = timestamp[0] + 1000;
                    seekBar.setProgress(timestamp[0]);
                    currentTimeTxt.setText(getTimestring(timestamp[0] - 1000L));
                }else {
                    // Otherwise progress is the time elapsed since the timer started. onVideoEnded
                    // uses this mode right after seeking to 0, where elapsed time and position
                    // agree.
                    seekBar.setProgress((int) duration);
                    currentTimeTxt.setText(getTimestring(duration - 1000));
                }
                // Because this runs on every tick, a change to the system auto-rotate setting
                // takes effect within about a second while the timer runs.
                orientationChange();//hadware
            }

            public void onFinish() {
            }
        }.start();
    }

    private void initYouTube() {
        // These views are looked up only on the YouTube path, so on the WebView path they remain
        // null.
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        youTubePlayerConsoleLL = (LinearLayout) findViewById(R.id.video_player_console);
        liveVideoTagLL = (LinearLayout) findViewById(R.id.live_video_tag_ll);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        controlsbtn=findViewById(R.id.controlsbtn);
        playpuasebutton=findViewById(R.id.play_pause_btn);
        playPuaseBtn = (ImageView) findViewById(R.id.play_pause_btns);
        fullscreen=findViewById(R.id.fullscreen);
        fastForwardImg=findViewById(R.id.fast_forward_image);
        fastRewindImg=findViewById(R.id.fast_revind_image);
        totalTimeTxt = (TextView) findViewById(R.id.txt_toatl_time);
        currentTimeTxt = (TextView) findViewById(R.id.txt_current_time);
        youTubePlayerView.setVisibility(VISIBLE);
        youTubePlayerConsoleLL.setVisibility(VISIBLE);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity, using the developer key from resources.
        youTubePlayerView.initialize(getString(R.string.developer_id), this);
        // Pre-recorded videos show the elapsed and total time; live videos show the live tag
        // instead.
        if(isPreRecordedVideo) {
            liveVideoTagLL.setVisibility(View.GONE);
            currentTimeTxt.setVisibility(VISIBLE);
            totalTimeTxt.setVisibility(VISIBLE);
        } else {
            liveVideoTagLL.setVisibility(VISIBLE);
            currentTimeTxt.setVisibility(View.GONE);
            totalTimeTxt.setVisibility(View.GONE);
            // A single fade of the live tag from opaque to transparent over one second.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            liveVideoTagLL.startAnimation(anim);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // getCode extracts the video id and also starts the duration request. loadVideo starts
        // playback, which leads to onVideoStarted and onPlaying.
        youTubePlayer.loadVideo(getCode());
        // With the built-in controls hidden, the overlay buttons and seek bar are the only
        // controls.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);//hide youtube controller
        orientationChange();//hadware


        // When isPaused is set, the tap resumes playback, shows the pause icon and restarts the
        // timer from the player's current position. Otherwise it pauses, shows the play icon and
        // cancels the timer. onPlaying and stopController also write isPaused, which keeps it in
        // line with the player.
        playPuaseBtn.setOnClickListener(view -> {
            if (isPaused) {
                Log.i("clicked", "clicked for pause");
                playPuaseBtn.setImageDrawable(getDrawable(R.drawable.ic_pause_white));
                youTubePlayer.play();
                changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),true);
            } else{
                Log.i("clicked", "clicked for play");
                playPuaseBtn.setImageDrawable(getDrawable(R.drawable.ic_play_white));
                youTubePlayer.pause();
                isPaused = !isPaused;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
            isPaused = !isPaused;
        });
        // Same toggle for the second play/pause button; onVideoStarted hides this one for non-live
        // videos and the other one for live streams.
        playpuasebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isPaused) {
                    Log.i("clicked", "clicked for pause");
                    playpuasebutton.setImageDrawable(getDrawable(R.drawable.ic_pause_white));
                    youTubePlayer.play();
                    changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),true);
                } else{
                    Log.i("clicked", "clicked for play");
                    playpuasebutton.setImageDrawable(getDrawable(R.drawable.ic_play_white));
                    youTubePlayer.pause();
                    isPaused = !isPaused;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                isPaused = !isPaused;

            }
        });
        // Chooses by the current configuration rather than by isFullScreen. In portrait it
        // requests landscape, puts the player in fullscreen and shows the exit icon; otherwise it
        // requests portrait and shows the enter icon.
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fullscreen","on click callllllllllll");

                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();

                int rotation = display.getOrientation();

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            Log.d("fullscreen","if condition calll");

                            fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_exit));

                            setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            youTubePlayer.setFullscreen(true);
                            isFullScreen = true;
                            WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            // The rotation is refreshed so that onBackPressed can tell whether to
                            // rotate back instead of leaving.
                            orientation = window.getDefaultDisplay().getOrientation();
                            Log.d("orientation","orientation"+orientation);
                        }


                        else {

                            Log.d("fullscreen","else condition calll");

                            fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_enter));
                            setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            isFullScreen = false;
                            WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            orientation = window.getDefaultDisplay().getOrientation();
                            Log.d("orientation1","orientation"+orientation);


                        }
            }

        });
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                Log.e(TAG, "onLoading: ");
            }

            @Override
            public void onLoaded(String s) {
                Log.e(TAG, "onLoaded: ");
            }

            @Override
            public void onAdStarted() {
                Log.e(TAG, "onAdStarted: ");
            }

            @Override
            public void onVideoStarted() {
                Log.e(TAG, "onVideoStarted: ");

                WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                orientation = window.getDefaultDisplay().getOrientation();
                Log.d("orientation2","orientation2"+orientation);
                // a live stream reports a zero duration
                if ("P0D".equals(liveduration)){
                    fullscreen.setVisibility(View.GONE);
                    fastForwardImg.setVisibility(View.GONE);
                    fastRewindImg.setVisibility(View.GONE);
                    playPuaseBtn.setVisibility(View.GONE);
                    isLiveStream=true;

                }else {
                    playpuasebutton.setVisibility(View.GONE);
                    fastForwardImg.setVisibility(VISIBLE);
                    fastRewindImg.setVisibility(VISIBLE);
                }


            }

            @Override
            public void onVideoEnded() {
                // The player rewinds to 0 and the timer restarts in elapsed mode, so the bar
                // counts from zero; the pause that follows is reported to onPaused, which cancels
                // the timer through stopController.
                youTubePlayer.seekToMillis(0);
                changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),false);
                youTubePlayer.pause();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.e(TAG, "onError: ");
                // A player error resets the controls to the paused state.
                stopController();
            }
        });
        // Skips back 10 s, and only when more than 10 s have played, so the target never goes
        // below zero. For example, at 25000 ms the timer restarts from 15000 and the player seeks
        // to 15000; at 8000 ms nothing happens.
        fastRewindImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onDoubleTap: fastRewinding clicked");
                Log.d("getCurrentTimeMillis","getCurrentTimeMillis"+youTubePlayer.getCurrentTimeMillis());
                if(youTubePlayer.getCurrentTimeMillis()>10000){
                Log.d("getCurrentTimeMillis","getCurrentTimeMillis"+(youTubePlayer.getCurrentTimeMillis()-10000));
                changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis()-10000,true);
                youTubePlayer.seekToMillis(youTubePlayer.getCurrentTimeMillis() - 10000);

            }}

        });
        fastForwardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onDoubleTap: fastRewinding clicked");

                // Skips forward 10 s, and only when more than 10 s remain. For example, with a
                // 300000 ms video, a tap at 295000 ms does nothing, while a tap at 200000 ms seeks
                // to 210000.
                if(youTubePlayer.getCurrentTimeMillis()<youTubePlayer.getDurationMillis()-10000){

                    changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis()+10000,true);
                    youTubePlayer.seekToMillis(youTubePlayer.getCurrentTimeMillis() + 10000);
                    Log.d("forward","forward"+(youTubePlayer.getCurrentTimeMillis() + 10000));

                }}

        });

        youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                // Records the position at which playback resumed.
                currenttime =youTubePlayer.getCurrentTimeMillis();
                playPuaseBtn.setImageDrawable(getDrawable(R.drawable.ic_pause_white));
                playpuasebutton.setImageDrawable(getDrawable(R.drawable.ic_pause_white));
                isPaused = false;
                // Tapping the live tag moves the seek bar to the end, the live edge.
                liveVideoTagLL.setOnClickListener(view -> seekBar.setProgress(youTubePlayer.getDurationMillis()));
                if(isPreRecordedVideo){
                    // The bar's maximum is the duration in milliseconds, so progress values are
                    // the player's own positions.
                    seekBar.setMax(youTubePlayer.getDurationMillis());
                    youTubePlayer.getCurrentTimeMillis();
                } else {
                    seekBar.setMax(youTubePlayer.getDurationMillis());
                    // A live stream keeps the bar at its end until the user has released the bar
                    // once.
                    if(!isUserInteracted)
                        seekBar.setProgress(youTubePlayer.getDurationMillis());
                }
                // On the first onPlaying only, the timer starts and the total time is shown; later
                // resumes rely on the button handlers to restart the timer.
                if(isFirstTimeLoadingVideo){
                    changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),true);

                    totalTimeTxt.setText(getTimestring((long) youTubePlayer.getDurationMillis()));
                    Log.d("totaltime","totaltime"+totalTimeTxt);
                    Log.d("totaltime","totaltime"+youTubePlayer.getDurationMillis());
                    isFirstTimeLoadingVideo = false;
                }
                // A new listener is installed on every onPlaying call and replaces the previous
                // one.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // For pre-recorded videos isUserInteracted stays false, so drag updates
                        // and timer ticks are ignored here and the seek happens only on release.
                        // For live streams it becomes true after the first release, and from then
                        // on every progress change seeks.
                        if(isUserInteracted) {
                            youTubePlayer.seekToMillis(progress);
                            changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),true);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) { }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release, the player seeks to the thumb position and the timer
                        // restarts from the player's reported position.
                        youTubePlayer.seekToMillis(seekBar.getProgress());
                        Log.d("youTubePlayer","youTubePlayer"+youTubePlayer);
                        changeSeekBarPosition(youTubePlayer.getDurationMillis(), youTubePlayer.getCurrentTimeMillis(),true);

                        if(isPreRecordedVideo){
                            isUserInteracted = false;
                        } else {
                            isUserInteracted = true;
                        }
                    }
                });

            }

            @Override
            public void onPaused() {
                Log.e(TAG, "onPaused: ");
                // Every pause, whether from a button, the end of the video or the player itself,
                // cancels the timer and shows the play icons.
                stopController();
            }

            @Override
            public void onStopped() {
                Log.e(TAG, "onStopped: ");
            }

            @Override
            public void onBuffering(boolean b) {
                Log.e(TAG, "onBuffering: ");
            }

            @Override
            public void onSeekTo(int i) {
                Log.e(TAG, "onSeekTo: ");
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void orientationChange(){
        WindowManager windowManager=getWindowManager();
        Display display=windowManager.getDefaultDisplay();
        int deviceorientation=display.getRotation();
        Log.d("rotation","rotation"+deviceorientation);

        // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on. In that case the activity
        // follows the sensor, which replaces any fixed orientation requested by the fullscreen
        // button or the back key.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1){
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (youTubePlayerView == null) return; // the WebView shows the description

            // Keeps the icon and isFullScreen in line with the actual orientation: portrait means
            // not fullscreen, and landscape means fullscreen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_enter));

                isFullScreen = false;
                if ((deviceorientation==Surface.ROTATION_0) & (deviceorientation==Surface.ROTATION_90))
                {
                    fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_enter));
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

            }else {
                fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_exit));
                isFullScreen =  true;
                if ((deviceorientation==Surface.ROTATION_180) & (deviceorientation==Surface.ROTATION_270)){
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_exit));
                }
            }
        }else {

            // In this branch the first test is already false, so only an existing LOCKED request
            // skips the step. The first call locks the screen to its current rotation, and later
            // calls leave that lock in place.
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1 || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED )
            {
            }else{
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        }
    }

    private void jsonParser(String videoId){

        // Requests contentDetails for the single video id from the YouTube Data API v3, using the
        // key from resources.
        String url="https://www.googleapis.com/youtube/v3/videos?id="+videoId+"&part=contentDetails&key="+getString(R.string.Youtube_api_key);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("videoresponce","videoresponce"+response);
                    JSONArray jsonArray = response.getJSONArray("items");
                    // Each item overwrites duration and liveduration, so the last item wins. With
                    // no items, liveduration keeps its previous value, and JSON errors are only
                    // printed.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i).getJSONObject("contentDetails");
                        duration = jsonObject1.getString("duration");
                        Log.d("TAG","durationPod: "+duration);
                        liveduration=duration;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });

        // The request goes on the application-wide Volley queue; Volley delivers onResponse on the
        // main thread, where onVideoStarted later reads liveduration.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        Log.d("request","request: "+jsonObjectRequest);
    }

    /**
     * Shared by onPaused and onError. It cancels the timer and sets isPaused so that the next tap
     * on either button resumes playback.
     */
    private void stopController(){

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isPaused = true;
        playPuaseBtn.setImageDrawable(getDrawable(R.drawable.ic_play_white));
        playpuasebutton.setImageDrawable(getDrawable(R.drawable.ic_play_white));
    }

    String getCode() {
        // If the description contains no matching YouTube URL, the id is null and that null goes
        // to both jsonParser and loadVideo.
        String videoId=getVideoId(videoDesc);

        jsonParser(videoId);
        Log.d("videoDesc","videoDesc"+videoId);
        return videoId;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // For a recoverable failure, the player library shows its own error dialog with request
        // code 10; otherwise a short toast shows the error_player text.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 10).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player));
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that no tick updates views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Splits milliseconds into whole hours, the remaining minutes and the remaining seconds. For
     * example, 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, which formats as
     * "01:02:05"; hours are not wrapped at 24.
     */
    public String getTimestring(Long timems){
        Log.e("timemilisecond", timems / 1000 + "");
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timems),
                TimeUnit.MILLISECONDS.toMinutes(timems) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timems)),
                TimeUnit.MILLISECONDS.toSeconds(timems) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timems))
        );
    }

    public static String getVideoId(String videoUrl)
    {
        // The pattern is compiled on each call and matches case-insensitively.
        Pattern compiledPattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        Log.d("videourl","videourl"+videoUrl);
        if (matcher.find())
        {
            return matcher.group(1);
        }

        return null;
    }
/**
 * Appends the id to a fixed embed prefix and does nothing else.
 */
public static String getVideoUrl(String videoId){
        return "http://youtube/embed/"+videoId;
}
    /**
     * This and the following lifecycle overrides only call the superclass and log.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBackPressed() {

        // The toast appears on every back press, before the decision below.
        Toast.makeText(this, "Back pressed", Toast.LENGTH_LONG).show();
        // At rotation 0 the default back handling runs. Otherwise the first press only requests
        // portrait and re-reads the rotation, so a later press can leave.
        if(orientation==0){
        super.onBackPressed();} else {


            fullscreen.setImageDrawable(getDrawable(R.drawable.exo_icon_fullscreen_enter));
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            orientation = window.getDefaultDisplay().getOrientation();
            Log.d("orientation1","orientation"+orientation);
        }

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On the WebView path no player controls exist, so touches go straight to normal dispatch.
        if (youTubePlayerView == null) return super.dispatchTouchEvent(ev); // the WebView shows the description
        youTubePlayerView.onTouchEvent(ev);
        Log.d("Motion ","motion....");
        // Every touch event, including each move event, is also handed to the player view, and in
        // fullscreen it shows the controls and schedules them to hide after 3000 ms. Each event
        // posts another hide, so the controls disappear 3 s after the earliest pending one even
        // while touching continues.
        if (isFullScreen){
            seekBar.setVisibility(View.VISIBLE);
            fastRewindImg.setVisibility(View.VISIBLE);
            fastForwardImg.setVisibility(View.VISIBLE);
            playPuaseBtn.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            currentTimeTxt.setVisibility(View.VISIBLE);
            totalTimeTxt.setVisibility(View.VISIBLE);
            seekBar.postDelayed(new Runnable() {
                @Override
                public void run() {

                    seekBar.setVisibility(View.GONE);
                    fastRewindImg.setVisibility(View.GONE);
                    fastForwardImg.setVisibility(View.GONE);
                    playPuaseBtn.setVisibility(View.GONE);
                    fullscreen.setVisibility(View.GONE);
                    currentTimeTxt.setVisibility(View.GONE);
                    totalTimeTxt.setVisibility(View.GONE);

                }

            },3000);
        }
        else if (isLiveStream){
            // For a live stream, only the seek bar is shown, and the controls that cannot work on
            // a live stream stay hidden.
            fullscreen.setVisibility(View.GONE);
            fastForwardImg.setVisibility(View.GONE);
            fastRewindImg.setVisibility(View.GONE);
            playPuaseBtn.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);

        }else {
            // Outside fullscreen and for non-live videos the controls are shown and never
            // auto-hidden.
            seekBar.setVisibility(View.VISIBLE);
            fastRewindImg.setVisibility(View.VISIBLE);
            fastForwardImg.setVisibility(View.VISIBLE);
            playPuaseBtn.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            currentTimeTxt.setVisibility(View.VISIBLE);
            totalTimeTxt.setVisibility(View.VISIBLE);
        }
        return super.dispatchTouchEvent(ev);
    }
    public void getsizeofphone(){
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The shorter side goes to height and the longer to width, so the values do not depend on
        // rotation; for example, 1080x2340 and 2340x1080 both give height 1080 and width 2340.
        height = Math.min(metrics.widthPixels, metrics.heightPixels);
        width = Math.max(metrics.widthPixels, metrics.heightPixels);
        Log.d("hight of phone","hight of phone"+height);
        Log.d("width of phone","width of phone"+width);

    }
}
