/*
 * Connects FRT_my to its layout for ButterKnife. The constructor looks up each required view by
 * id, casts it into the fragment's matching field, and routes seven clickable views to
 * FRT_my.onClick through debouncing listeners. It keeps those seven clickable views so that unbind
 * can clear their listeners. unbind also nulls every fragment field, and it must be called at most
 * once.
 */
package com.lc.gohigh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_my_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  private FRT_my target;

  /**
   * These references exist only so unbind can remove the click listeners; order_all_tv, invite_tv
   * and black_tv have no field in FRT_my.
   */
  private View headerIvView;
  private View dongLlView;
  private View jinfenLlView;
  private View couponLlView;
  private View orderAllTvView;
  private View inviteTvView;
  private View blackTvView;

  public FRT_my_ViewBinding(final FRT_my target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.shopIv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shopIv'", ImageView.class);
    target.shopTv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shopTv'", TextView.class);
    target.shopBtn = Utils.findRequiredViewAsType(source, R.id.shop_btn, "field 'shopBtn'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The view is looked up once, then used both as the fragment's field and as the click source.
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onClick'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", QMUIRadiusImageView.class);
    headerIvView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a double tap opens the target fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dong_ll, "field 'dongLl' and method 'onClick'");
    target.dongLl = Utils.castView(view, R.id.dong_ll, "field 'dongLl'", LinearLayout.class);
    dongLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen_ll, "field 'jinfenLl' and method 'onClick'");
    target.jinfenLl = Utils.castView(view, R.id.jifen_ll, "field 'jinfenLl'", LinearLayout.class);
    jinfenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_ll, "field 'couponLl' and method 'onClick'");
    target.couponLl = Utils.castView(view, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    couponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dongTv = Utils.findRequiredViewAsType(source, R.id.dong_tv, "field 'dongTv'", TextView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    // Bound for the click only, matching ids listed in @OnClick that have no @BindView field.
    view = Utils.findRequiredView(source, R.id.order_all_tv, "method 'onClick'");
    orderAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "method 'onClick'");
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_tv, "method 'onClick'");
    blackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second call fail fast with
    // IllegalStateException, instead of acting on cleared views.
    FRT_my target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.shopIv = null;
    target.shopTv = null;
    target.shopBtn = null;
    target.rv = null;
    target.headerIv = null;
    target.nameTv = null;
    target.dongLl = null;
    target.jinfenLl = null;
    target.couponLl = null;
    target.dongTv = null;
    target.jifenTv = null;
    target.couponTv = null;

    // Listeners are removed so the views no longer hold a reference that leads back to the
    // fragment after unbinding.
    headerIvView.setOnClickListener(null);
    headerIvView = null;
    dongLlView.setOnClickListener(null);
    dongLlView = null;
    jinfenLlView.setOnClickListener(null);
    jinfenLlView = null;
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    orderAllTvView.setOnClickListener(null);
    orderAllTvView = null;
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    blackTvView.setOnClickListener(null);
    blackTvView = null;
  }
}
