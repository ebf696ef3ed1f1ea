/*
 * Wires FRT_Login's fields and its click handling to the inflated layout. The constructor finds
 * each view by id, assigns the eight bound fields, and attaches to seven clickable views a
 * DebouncingOnClickListener that forwards to onClickView. The clickable views are also kept in
 * this binding so unbind can detach their listeners. unbind clears the fields and the listeners,
 * and may run only once.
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

public class FRT_Login_ViewBinding implements Unbinder {
  private FRT_Login target;

  /**
   * The views that carry listeners are kept here because five of them have no field on the target
   * and would otherwise be unreachable in unbind.
   */
  private View yzmTvView;
  private View loginTvView;
  private View clickPwdLlView;
  private View clickYzmLlView;
  private View findPwdTvView;
  private View registerTvView;
  private View closeTvView;

  public FRT_Login_ViewBinding(FRT_Login target, View source) {
    this.target = target;

    View view;
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    // yzm_tv is both a field and a click source, so it is found once and the same view is cast
    // into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    // The debouncing listener drops a click that arrives while the previous one is still pending,
    // so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClickView'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.accountEd = Utils.findRequiredViewAsType(source, R.id.account_ed, "field 'accountEd'", EditText.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.loginLL1 = Utils.findRequiredViewAsType(source, R.id.login_ll_1, "field 'loginLL1'", LinearLayout.class);
    target.loginLL2 = Utils.findRequiredViewAsType(source, R.id.login_ll_2, "field 'loginLL2'", LinearLayout.class);
    // Method-only bindings store the view only in this binding, never on the target.
    view = Utils.findRequiredView(source, R.id.click_pwd_ll, "method 'onClickView'");
    clickPwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_yzm_ll, "method 'onClickView'");
    clickYzmLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pwd_tv, "method 'onClickView'");
    findPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClickView'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClickView'");
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_Login target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.loginTv = null;
    target.accountEd = null;
    target.pwdEd = null;
    target.loginLL1 = null;
    target.loginLL2 = null;

    // Detaching the listeners stops the views calling onClickView on a fragment whose fields are
    // now null.
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    clickPwdLlView.setOnClickListener(null);
    clickPwdLlView = null;
    clickYzmLlView.setOnClickListener(null);
    clickYzmLlView = null;
    findPwdTvView.setOnClickListener(null);
    findPwdTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
