// Stand-in for TUIKit's ContactListView (TUIKit is not served): the app uses only its selection listener.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ContactListView extends LinearLayout {
    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
