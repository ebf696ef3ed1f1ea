// Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam:arch is not served): an activity whose content is the
// container named by getContextViewId(); startFragment puts fragments into it through the FragmentManager's back stack.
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

    /** The first fragment is added as the root; later ones replace the shown one and go on the back stack. */
    public void startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) return;
        if (fm.findFragmentById(getContextViewId()) == null) {
            fm.beginTransaction().add(getContextViewId(), fragment, fragment.getClass().getSimpleName()).commit();
        } else {
            fm.beginTransaction().replace(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }
}
