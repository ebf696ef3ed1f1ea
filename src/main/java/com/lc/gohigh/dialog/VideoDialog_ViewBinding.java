/*
 * Binds the video dialog's back ImageView and video player and sends back-button taps to
 * OnClick(View); unbind clears both fields and the back button's listener. Only the back view is
 * kept privately, because no listener is attached to the player here.
 */
package com.lc.gohigh.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDialog_ViewBinding implements Unbinder {
  private VideoDialog target;

  private View backIvView;

  @UiThread
  public VideoDialog_ViewBinding(VideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDialog_ViewBinding(final VideoDialog target, View source) {
    this.target = target;

    View view;
    // Throws if back_iv is missing; the description names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'OnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The player gets only a field binding, with no click handler.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws.
    this.target = null;

    target.backIv = null;
    target.videoPlayer = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
