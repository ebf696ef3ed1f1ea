/*
 * Plays the given URL in a GSY standard video player inside a dialog, starting playback as soon as
 * the dialog is built. The constructor inflates the layout, binds the back button and player, then
 * sets up the player and an OrientationUtils tied to the host activity. Tapping back tears this
 * down and reports onCancel to the listener; nothing in this class calls onSure.
 */
package com.lc.gohigh.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDialog extends QMUIDialog {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.video)
    StandardGSYVideoPlayer videoPlayer;
    private Activity activity;
    private OrientationUtils orientationUtils;


    /**
     * The back button closes the dialog, detaches the player callbacks and releases the player and
     * its orientation listener. setOnExitLisner must have been called first, because the listener
     * is used without a check.
     */
    @OnClick({R.id.back_iv})
    void OnClick(View v) {
        dismiss();
        videoPlayer.setVideoAllCallBack(null);
        videoPlayer.release();
        orientationUtils.releaseListener();
        onExitLisner.onCancel();


    }


    /**
     * activity goes to OrientationUtils, while context becomes the dialog's own context through
     * QMUIDialog.
     */
    public VideoDialog(Activity activity, Context context, String url) {
        super(context);
        setContentView(R.layout.dialog_video);
        ButterKnife.bind(this);
        this.activity = activity;
        ini(url);
    }


    private void ini(String url) {
        // The title passed is empty, although the title view is made visible below.
        videoPlayer.setUp(url, true, "");


        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);

        // Needs the player already set up; its listener is released only in OnClick.
        orientationUtils = new OrientationUtils(activity, videoPlayer);

        videoPlayer.setIsTouchWiget(true);

        // Playback starts here, inside the constructor.
        videoPlayer.startPlayLogic();

    }


    private OnExitLisner onExitLisner;

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    public interface OnExitLisner {
        void onSure();

        void onCancel();
    }

}
