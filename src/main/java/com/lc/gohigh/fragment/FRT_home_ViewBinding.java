/*
 * Looks up the five views FRT_home uses by id under the given root view and writes them into its
 * fields, failing with a message naming the field if one is missing or has the wrong type. unbind
 * clears them all and may run only once.
 */
package com.lc.gohigh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FRT_home_ViewBinding implements Unbinder {
  private FRT_home target;

  public FRT_home_ViewBinding(FRT_home target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Here the conversation list is found under list_layout_home, while FRT_chat's binding uses
    // list_layout.
    target.mConversationList = Utils.findRequiredViewAsType(source, R.id.list_layout_home, "field 'mConversationList'", ConversationListLayout.class);
  }

  @Override
  public void unbind() {
    FRT_home target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.magic = null;
    target.rv = null;
    target.mConversationList = null;
  }
}
