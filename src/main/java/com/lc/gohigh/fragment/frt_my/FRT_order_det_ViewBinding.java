/*
 * Fills the header, product, amount, count and button view fields of an FRT_order_det from its
 * inflated view by id, twenty-five in all, and releases the same twenty-five on unbind. Each
 * lookup needs the id to be present with the given view type, and the quoted field name is what
 * the library reports when it is not. The binding holds its target only until unbind, which may be
 * called once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_order_det_ViewBinding implements Unbinder {
  private FRT_order_det target;

  /**
   * The fields can be used only after this constructor returns. A layout lacking any one of these
   * ids makes it fail rather than leave a field null.
   */
  public FRT_order_det_ViewBinding(FRT_order_det target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.moneyTv1 = Utils.findRequiredViewAsType(source, R.id.money_tv_1, "field 'moneyTv1'", TextView.class);
    target.moneyTv2 = Utils.findRequiredViewAsType(source, R.id.money_tv_2, "field 'moneyTv2'", TextView.class);
    target.moneyTv3 = Utils.findRequiredViewAsType(source, R.id.money_tv_3, "field 'moneyTv3'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.numTv1 = Utils.findRequiredViewAsType(source, R.id.num_tv_1, "field 'numTv1'", TextView.class);
    target.numTv2 = Utils.findRequiredViewAsType(source, R.id.num_tv_2, "field 'numTv2'", TextView.class);
    target.numTv3 = Utils.findRequiredViewAsType(source, R.id.num_tv_3, "field 'numTv3'", TextView.class);
    target.numTv4 = Utils.findRequiredViewAsType(source, R.id.num_tv_4, "field 'numTv4'", TextView.class);
    target.numTv5 = Utils.findRequiredViewAsType(source, R.id.num_tv_5, "field 'numTv5'", TextView.class);
    // Only count rows three to five have a container bound here; rows one and two are bound
    // through their text views alone.
    target.numLl3 = Utils.findRequiredViewAsType(source, R.id.num_ll_3, "field 'numLl3'", LinearLayout.class);
    target.numLl4 = Utils.findRequiredViewAsType(source, R.id.num_ll_4, "field 'numLl4'", LinearLayout.class);
    target.numLl5 = Utils.findRequiredViewAsType(source, R.id.num_ll_5, "field 'numLl5'", LinearLayout.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
    target.btnTv1 = Utils.findRequiredViewAsType(source, R.id.btn_1_tv, "field 'btnTv1'", TextView.class);
    target.btnTv2 = Utils.findRequiredViewAsType(source, R.id.btn_2_tv, "field 'btnTv2'", TextView.class);
    target.productRl = Utils.findRequiredViewAsType(source, R.id.product_rl, "field 'productRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before its fields, so a second unbind finds null and throws
    // rather than passing silently.
    FRT_order_det target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means these fields no longer keep the old view hierarchy
    // reachable once the view is gone.
    target.pull = null;
    target.topbar = null;
    target.typeTv = null;
    target.desTv = null;
    target.iv = null;
    target.productIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.moneyTv1 = null;
    target.moneyTv2 = null;
    target.moneyTv3 = null;
    target.tagTv = null;
    target.numTv1 = null;
    target.numTv2 = null;
    target.numTv3 = null;
    target.numTv4 = null;
    target.numTv5 = null;
    target.numLl3 = null;
    target.numLl4 = null;
    target.numLl5 = null;
    target.btnLl = null;
    target.btnTv1 = null;
    target.btnTv2 = null;
    target.productRl = null;
  }
}
