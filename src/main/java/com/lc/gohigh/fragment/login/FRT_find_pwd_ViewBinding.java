/*
 * Connects FRT_find_pwd to its inflated layout: the constructor looks up each required view,
 * stores it in the fragment's fields, and attaches click listeners that all forward to
 * onClickView. References to the five clickable views are kept so unbind can detach their
 * listeners and clear every field it set. unbind may run only once per binding; a second call
 * throws.
 */
package com.lc.gohigh.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_find_pwd_ViewBinding implements Unbinder {
  private FRT_find_pwd target;

  /**
   * sure_tv, register_tv, private_tv and check have no field in the fragment, so these references
   * are the only handles unbind has for removing their listeners.
   */
  private View yzmTvBound;

  private View sureTvBound;

  private View registerTvBound;

  private View privateTvBound;

  private View checkBound;

  public FRT_find_pwd_ViewBinding(FRT_find_pwd target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent or the view has the wrong type,
    // so the layout must contain every one of these views.
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    // yzm_tv is both a field and a click target, so it is fetched untyped first, then cast for the
    // field, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvBound = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate code requests or
    // submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.pwdAgainEd = Utils.findRequiredViewAsType(source, R.id.pwd_again_ed, "field 'pwdAgainEd'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pwdTv1 = Utils.findRequiredViewAsType(source, R.id.pwd_tv_1, "field 'pwdTv1'", TextView.class);
    target.pwdTv2 = Utils.findRequiredViewAsType(source, R.id.pwd_tv_2, "field 'pwdTv2'", TextView.class);
    target.ruleLl = Utils.findRequiredViewAsType(source, R.id.rule_ll, "field 'ruleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClickView'");
    registerTvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_tv, "method 'onClickView'");
    privateTvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onClickView'");
    checkBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_find_pwd target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment stops referencing these views once unbinding is done.
    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.pwdEd = null;
    target.pwdAgainEd = null;
    target.topbar = null;
    target.pwdTv1 = null;
    target.pwdTv2 = null;
    target.ruleLl = null;

    // Removing each listener drops the anonymous listener's reference to target, after which the
    // stored view handle is released.
    yzmTvBound.setOnClickListener(null);
    yzmTvBound = null;
    sureTvBound.setOnClickListener(null);
    sureTvBound = null;
    registerTvBound.setOnClickListener(null);
    registerTvBound = null;
    privateTvBound.setOnClickListener(null);
    privateTvBound = null;
    checkBound.setOnClickListener(null);
    checkBound = null;
  }
}
