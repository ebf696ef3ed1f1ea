/*
 * Binds FRT_modify_tel to its layout. The four inputs, the top bar and both send-code text views
 * are looked up by ID and stored in the fragment. yzm_tv, yzm_tv_2 and sure_tv each get a
 * debounced listener that forwards the clicked view to the same onClickView, which picks the
 * action from the view's ID. unbind clears every field, detaches all three listeners and throws if
 * the binding was already cleared.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_modify_tel_ViewBinding implements Unbinder {
  private FRT_modify_tel target;

  private View yzmTvView;
  private View yzmTv2View;
  private View sureTvView;

  @UiThread
  public FRT_modify_tel_ViewBinding(final FRT_modify_tel target, View source) {
    this.target = target;

    View view;
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    // yzm_tv is both a field and a click target. It is found once as a plain View, kept for
    // unbind, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.telEd2 = Utils.findRequiredViewAsType(source, R.id.tel_ed_2, "field 'telEd2'", EditText.class);
    target.yzmEd2 = Utils.findRequiredViewAsType(source, R.id.yzm_ed_2, "field 'yzmEd2'", EditText.class);
    // yzm_tv_2 follows the same pattern as yzm_tv, with its own stored view for unbind.
    view = Utils.findRequiredView(source, R.id.yzm_tv_2, "field 'yzmTv2' and method 'onClickView'");
    target.yzmTv2 = Utils.castView(view, R.id.yzm_tv_2, "field 'yzmTv2'", TextView.class);
    yzmTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // sure_tv is only a click target, so no field is set and only the View is kept.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_modify_tel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.topbar = null;
    target.telEd2 = null;
    target.yzmEd2 = null;
    target.yzmTv2 = null;

    // Each listener holds the fragment, so all three are detached here.
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    yzmTv2View.setOnClickListener(null);
    yzmTv2View = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
