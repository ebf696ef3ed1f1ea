/*
 * Binds FRT_modify_pwd to its layout. The three password inputs and the top bar are looked up by
 * ID and stored in the fragment. sure_tv gets a debounced listener that passes the clicked view to
 * onClickView. unbind clears those fields, detaches the listener and throws if it is called a
 * second time.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_modify_pwd_ViewBinding implements Unbinder {
  private FRT_modify_pwd target;

  private View sureTvView;

  @UiThread
  public FRT_modify_pwd_ViewBinding(final FRT_modify_pwd target, View source) {
    this.target = target;

    View view;
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.pwdNewEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed_2, "field 'pwdNewEd'", EditText.class);
    target.pwdAgainEd = Utils.findRequiredViewAsType(source, R.id.pwd_again_ed, "field 'pwdAgainEd'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onClickView dispatch on its ID.
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_modify_pwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEd = null;
    target.pwdNewEd = null;
    target.pwdAgainEd = null;
    target.topbar = null;

    // The listener holds the fragment, so it is removed here along with the stored view.
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
