/*
 * Looks up the three views FRT_chat uses by id under the given root view and writes them into its
 * fields when constructed, then clears those fields in unbind. findRequiredViewAsType checks and
 * casts each view to its class, and if the view is missing or has the wrong type it fails with a
 * message naming the field.
 */
package com.lc.gohigh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class FRT_chat_ViewBinding implements Unbinder {
  private FRT_chat target;

  public FRT_chat_ViewBinding(FRT_chat target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mConversationList = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mConversationList'", ConversationListLayout.class);
  }

  @Override
  public void unbind() {
    FRT_chat target = this.target;
    // Only one unbind is allowed: target is nulled before the fields, so a second call throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.mConversationList = null;
  }
}
