/*
 * Connects FRT_open's bound fields and click handlers to views in the inflated layout, and clears
 * them again in unbind. Each of the three clickable views gets a debouncing listener that forwards
 * the click to onClickView. Each of those views is also kept in its own field so that unbind can
 * detach its listener.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_open_ViewBinding implements Unbinder {
  private FRT_open target;

  private View idTvView;

  private View addrTvView;

  private View sureTvView;

  public FRT_open_ViewBinding(FRT_open target, View source) {
    this.target = target;

    View view;
    // The string argument names the field in the error ButterKnife reports when the view cannot be
    // found or cast.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv, "field 'idTv' and method 'onClickView'");
    target.idTv = Utils.castView(view, R.id.id_tv, "field 'idTv'", TextView.class);
    idTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.shopEd = Utils.findRequiredViewAsType(source, R.id.shop_ed, "field 'shopEd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addr_tv, "field 'addrTv' and method 'onClickView'");
    target.addrTv = Utils.castView(view, R.id.addr_tv, "field 'addrTv'", TextView.class);
    addrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.detEd = Utils.findRequiredViewAsType(source, R.id.det_ed, "field 'detEd'", TextView.class);
    // sure_tv has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_open target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nameEd = null;
    target.telEd = null;
    target.idTv = null;
    target.shopEd = null;
    target.addrTv = null;
    target.detEd = null;

    // The listeners are removed so these views no longer reach back into the fragment through
    // onClickView.
    idTvView.setOnClickListener(null);
    idTvView = null;
    addrTvView.setOnClickListener(null);
    addrTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
