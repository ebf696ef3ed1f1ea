/*
 * Binds FRT_cash_out's top bar, amount, phone, fee and bank views and routes two clicks: bank_tv
 * to Onclick and sure_tv to OnClick, two methods whose names differ only in the case of one
 * letter. Both clickable views are kept so that unbind can remove their listeners after clearing
 * the fragment's fields.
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

public class FRT_cash_out_ViewBinding implements Unbinder {
  private FRT_cash_out target;

  private View bankTvView;

  private View sureTv;

  public FRT_cash_out_ViewBinding(FRT_cash_out target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'priceEd'", EditText.class);
    // bank_tv is both a field and a click target. It is found once as a plain view and cast to
    // TextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.bank_tv, "field 'bankTv' and method 'Onclick'");
    target.bankTv = Utils.castView(view, R.id.bank_tv, "field 'bankTv'", TextView.class);
    bankTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick();
      }
    });
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yongjinTv = Utils.findRequiredViewAsType(source, R.id.yongjin_tv, "field 'yongjinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'OnClick'");
    sureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FRT_cash_out target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.priceEd = null;
    target.bankTv = null;
    target.telEd = null;
    target.yongjinTv = null;

    bankTvView.setOnClickListener(null);
    bankTvView = null;
    sureTv.setOnClickListener(null);
    sureTv = null;
  }
}
