/*
 * Binds FRT_set_pwd's two password fields and top bar from the layout and forwards clicks on the
 * confirm button to onClickView. unbind clears those fields and the listener once and throws on a
 * repeated call.
 */
package com.lc.gohigh.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_set_pwd_ViewBinding implements Unbinder {
  private FRT_set_pwd target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View sureTvView;

  public FRT_set_pwd_ViewBinding(final FRT_set_pwd target, View source) {
    this.target = target;

    View view;
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.pwdAgainEd = Utils.findRequiredViewAsType(source, R.id.pwd_again_ed, "field 'pwdAgainEd'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_set_pwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEd = null;
    target.pwdAgainEd = null;
    target.topbar = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
