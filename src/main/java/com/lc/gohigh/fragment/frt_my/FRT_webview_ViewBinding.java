/*
 * Assigns the four views an FRT_webview uses from its inflated layout and clears them again on
 * unbind. Unlike the shop-info binding it attaches no listeners, so it keeps no view references of
 * its own.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_webview_ViewBinding implements Unbinder {
  private FRT_webview target;

  public FRT_webview_ViewBinding(FRT_webview target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.weIv = Utils.findRequiredViewAsType(source, R.id.we_iv, "field 'weIv'", ImageView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_webview target = this.target;
    // Guards against a second unbind, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
    target.weIv = null;
    target.inviteTv = null;
  }
}
