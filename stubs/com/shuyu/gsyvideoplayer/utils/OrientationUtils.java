// Stand-in for GSYVideoPlayer's OrientationUtils (the library is not served): it would turn the screen with the
// player's full-screen mode; the stand-in player has no full-screen mode, so it only keeps what it is given.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Would stop listening to the orientation sensor; the stand-in listens to nothing. */
    public void releaseListener() {
    }
}
