/*
 * Links the views in an FRT_info layout to the fragment's fields and sends clicks on the header
 * image, the address field and the confirm button to onClickView. The constructor looks up each id
 * in the given root and casts it to the field's type, and unbind later clears those fields and the
 * click listeners. Each click goes through a debouncing listener, so a burst of rapid taps reaches
 * the fragment once.
 */
package com.lc.gohigh.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_info_ViewBinding implements Unbinder {
  private FRT_info target;

  /**
   * References to the clickable views are kept only so unbind can remove their listeners.
   */
  private View headerIvClick;

  private View addrTvClick;

  private View sureTvClick;

  /**
   * Must receive the inflated root that holds every listed id; a missing id or a wrong view type
   * makes the lookup fail, and the string passed to it names the field for the error message.
   */
  public FRT_info_ViewBinding(final FRT_info target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    View view;
    // One lookup serves both the field and the click wiring, which is why the view is fetched
    // generically and then cast.
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onClickView'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", ImageView.class);
    headerIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.hobbyEd = Utils.findRequiredViewAsType(source, R.id.hobby_ed, "field 'hobbyEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addr_tv, "field 'addrTv' and method 'onClickView'");
    target.addrTv = Utils.castView(view, R.id.addr_tv, "field 'addrTv'", TextView.class);
    addrTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.desEd = Utils.findRequiredViewAsType(source, R.id.des_ed, "field 'desEd'", EditText.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.telLl = Utils.findRequiredViewAsType(source, R.id.tel_ll, "field 'telLl'", LinearLayout.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    // The confirm button has no field and only forwards clicks, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_info target = this.target;
    // A second call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nameEd = null;
    target.headerIv = null;
    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.hobbyEd = null;
    target.addrTv = null;
    target.desEd = null;
    target.idTv = null;
    target.telLl = null;
    target.telTv = null;

    // Clearing the listeners drops their references to the fragment held by the views.
    headerIvClick.setOnClickListener(null);
    headerIvClick = null;
    addrTvClick.setOnClickListener(null);
    addrTvClick = null;
    sureTvClick.setOnClickListener(null);
    sureTvClick = null;
  }
}
