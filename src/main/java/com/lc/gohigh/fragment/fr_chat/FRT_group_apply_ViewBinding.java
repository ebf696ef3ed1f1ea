/*
 * ButterKnife binder that fills the seven view fields of FRT_group_apply by id and attaches no
 * click handlers; unbind nulls them again. Each required lookup fails when its id is missing from
 * the inflated layout, so the layout and the fields must stay in step.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_group_apply_ViewBinding implements Unbinder {
  private FRT_group_apply target;

  public FRT_group_apply_ViewBinding(FRT_group_apply target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'groupNameTv'", TextView.class);
    target.groupNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'groupNumTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.sureTv1 = Utils.findRequiredViewAsType(source, R.id.sure_tv_1, "field 'sureTv1'", TextView.class);
    target.sureTv2 = Utils.findRequiredViewAsType(source, R.id.sure_tv_2, "field 'sureTv2'", TextView.class);
    target.sureTv3 = Utils.findRequiredViewAsType(source, R.id.sure_tv_3, "field 'sureTv3'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_group_apply target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.groupNameTv = null;
    target.groupNumTv = null;
    target.rv = null;
    target.sureTv1 = null;
    target.sureTv2 = null;
    target.sureTv3 = null;
  }
}
