// Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam:arch is not served): an activity whose content is the
// container named by getContextViewId(); startFragment puts fragments into it on the FragmentManager's back stack.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public abstract class QMUIFragmentActivity extends AppCompatActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
    }

    /** Every fragment goes on the back stack, the first one too (the app pops back to entry 0 by index). */
    public void startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) return;
        String tag = fragment.getClass().getSimpleName();
        // No transition animations are set here, unlike QMUI, which slides fragments in and out.
        fm.beginTransaction().replace(getContextViewId(), fragment, tag).addToBackStack(tag).commit();
    }

    /** Back on the last fragment closes the activity rather than leaving it empty. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
