/*
 * Connects FRT_register to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches click listeners that all forward to onClickView.
 * unbind reverses this by clearing the fragment's fields and detaching each listener, and it may
 * succeed only once per binder.
 */
package com.lc.gohigh.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_register_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binder as already unbound.
   */
  private FRT_register target;

  /**
   * These views are kept here only so unbind can remove their listeners; the sure, register and
   * private views have no field in the fragment.
   */
  private View yzmTvView;
  private View checkView;
  private View sureTvView;
  private View registerTvView;
  private View privateTvView;

  public FRT_register_ViewBinding(final FRT_register target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or has the wrong type; the
    // quoted text names the member in that error.
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    // The code button is both a field and a click source, so it is looked up once, cast to
    // TextView, and then given a listener.
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.pwdAgainEd = Utils.findRequiredViewAsType(source, R.id.pwd_again_ed, "field 'pwdAgainEd'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.check, "field 'checkBox' and method 'onClickView'");
    target.checkBox = Utils.castView(view, R.id.check, "field 'checkBox'", CheckBox.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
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
    view = Utils.findRequiredView(source, R.id.private_tv, "method 'onClickView'");
    privateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_register target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.pwdEd = null;
    target.pwdAgainEd = null;
    target.topbar = null;
    target.checkBox = null;

    // Removing the listeners drops their references to the fragment, which each anonymous listener
    // holds through target.
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    privateTvView.setOnClickListener(null);
    privateTvView = null;
  }
}
