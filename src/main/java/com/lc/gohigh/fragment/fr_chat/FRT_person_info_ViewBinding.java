/*
 * Connects an FRT_person_info fragment to its inflated layout. The constructor looks up seven
 * views by id, checks each one's type and stores it in the matching fragment field, and unbind
 * later sets those fields back to null. findRequiredViewAsType throws if an id is missing or the
 * view has a different type, so the layout must contain all seven views with the expected classes.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_person_info_ViewBinding implements Unbinder {
  private FRT_person_info target;

  public FRT_person_info_ViewBinding(FRT_person_info target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.plLl = Utils.findRequiredViewAsType(source, R.id.pl_ll, "field 'plLl'", LinearLayout.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.sendLl = Utils.findRequiredViewAsType(source, R.id.send_ll, "field 'sendLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FRT_person_info target = this.target;
    // A binding can be cleared only once: after the first unbind, target is null and any second
    // call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer points at the fragment once
    // clearing starts.
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.pull = null;
    target.plLl = null;
    target.contentEd = null;
    target.sendTv = null;
    target.sendLl = null;
  }
}
