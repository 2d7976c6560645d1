/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, used because no
 * registry here serves the real library. It is why a player could not be made: the stand-in
 * refuses only an empty developer key, which the user cannot fix.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * This is the only value here; the real enum has many more results.
     */
    INVALID_DEVELOPER_KEY;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
