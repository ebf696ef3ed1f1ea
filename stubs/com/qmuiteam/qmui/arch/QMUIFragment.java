// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch is not served): a fragment that builds its view once in the
// no-argument onCreateView() and keeps it across back-stack trips; it starts others in its QMUIFragmentActivity,
// pops the back stack, and hands results back to the fragment that started it for a result.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class QMUIFragment extends Fragment {

    private View cachedView;
    private QMUIFragment resultTarget;   // the fragment that started this one for a result
    private int resultRequestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;
    private boolean hasPending;          // a result that came back while this fragment was not resumed
    private int pendingRequestCode, pendingResultCode;
    private Intent pendingData;

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null) {
            cachedView = onCreateView();
        } else if (cachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        return cachedView;
    }

    // Swipe-back is not offered; these two hooks stay for subclasses to override.
    protected boolean canDragBack() {
        return true;
    }

    protected int backViewInitOffset() {
        return 0;
    }

    public void startFragment(QMUIFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof QMUIFragmentActivity) {
            ((QMUIFragmentActivity) activity).startFragment(fragment);
        } else if (activity != null && !getParentFragmentManager().isStateSaved()) {
            // hosted elsewhere: replace this fragment in its own container
            getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
        }
    }

    public void startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.resultTarget = this;
        fragment.resultRequestCode = requestCode;
        startFragment(fragment);
    }

    /** Kept until this fragment leaves; the starter then gets it in onFragmentResult (RESULT_CANCELED and null if never set). */
    public void setFragmentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** Goes back to the previous fragment; on the root fragment it closes the activity. */
    public void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            if (!fm.isStateSaved()) fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QMUIFragment target = resultTarget;
        if (target == null) return;
        resultTarget = null;
        target.hasPending = true;
        target.pendingRequestCode = resultRequestCode;
        target.pendingResultCode = resultCode;
        target.pendingData = resultData;
        if (target.isResumed()) target.deliverResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        deliverResult();
    }

    private void deliverResult() {
        if (!hasPending) return;
        hasPending = false;
        Intent data = pendingData;
        pendingData = null;
        onFragmentResult(pendingRequestCode, pendingResultCode, data);
    }
}
