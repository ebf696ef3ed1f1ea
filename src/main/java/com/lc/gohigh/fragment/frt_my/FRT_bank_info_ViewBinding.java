/*
 * Binds FRT_bank_info's top bar and three input boxes from its layout and routes clicks on sure_tv
 * to the fragment's OnClick. The clickable view is kept in sureTv so that unbind can detach its
 * listener as well as clear the fragment fields.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bank_info_ViewBinding implements Unbinder {
  private FRT_bank_info target;

  private View sureTv;

  public FRT_bank_info_ViewBinding(FRT_bank_info target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bankEd1 = Utils.findRequiredViewAsType(source, R.id.bank_ed_1, "field 'bankEd1'", EditText.class);
    target.bankEd2 = Utils.findRequiredViewAsType(source, R.id.bank_ed_2, "field 'bankEd2'", EditText.class);
    target.bankEd3 = Utils.findRequiredViewAsType(source, R.id.bank_ed_3, "field 'bankEd3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'OnClick'");
    sureTv = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FRT_bank_info target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.bankEd1 = null;
    target.bankEd2 = null;
    target.bankEd3 = null;

    sureTv.setOnClickListener(null);
    sureTv = null;
  }
}
