/*
 * Binds FRT_chat_det's chat layout, product row, product list and more-history row by id into the
 * fragment's fields for ButterKnife, and clears them again on unbind; no click handlers are bound.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class FRT_chat_det_ViewBinding implements Unbinder {
  private FRT_chat_det target;

  @UiThread
  public FRT_chat_det_ViewBinding(FRT_chat_det target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, and names the field in the
    // message.
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    target.proLl = Utils.findRequiredViewAsType(source, R.id.product_ll, "field 'proLl'", LinearLayout.class);
    target.productRv = Utils.findRequiredViewAsType(source, R.id.product_rv, "field 'productRv'", RecyclerView.class);
    target.moreHistorLl = Utils.findRequiredViewAsType(source, R.id.more_history_ll, "field 'moreHistorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_chat_det target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
    target.proLl = null;
    target.productRv = null;
    target.moreHistorLl = null;
  }
}
