/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, used because no registry here
 * serves the real library. It is the plain Activity that screens showing a YouTubePlayerView
 * extend; it adds nothing.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here, unlike the real class, which drives the lifecycle of its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
