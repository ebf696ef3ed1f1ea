package com.lc.gohigh.adapter.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager pages made of fragments added in order. It keeps the old setUserVisibleHint behaviour:
 * pages learn they are shown through setUserVisibleHint(true), which several load their first
 * page in.
 */
public class FrtPagerStatusAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages are kept for the adapter's whole life; getItem hands back the same instance each time.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fm;

    @SuppressWarnings("deprecation")
    public FrtPagerStatusAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    /**
     * Call notifyDataSetChanged after adding to a pager that already shows pages.
     */
    public void addFrt(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A pager state saved before its pages were rebuilt names pages that are gone: those are
     * left out, and this adapter's own pages take their place.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // With no saved state there is nothing to filter.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // putFragment writes the same key the saved state holds for each page still there.
            Bundle present = new Bundle();
            List<String> kept = new ArrayList<>();
            for (Fragment fragment : fm.getFragments()) {
                fm.putFragment(present, "page", fragment);
                // The key "page" is overwritten on each pass; only the string read right after
                // putFragment counts.
                kept.add(present.getString("page"));
            }
            // The key set is copied because removing from the bundle while iterating its own keys
            // could fail.
            for (String key : new ArrayList<>(bundle.keySet())) {
                // Page entries of the saved state start with "f". Other keys, such as the saved
                // states list, are left alone.
                if (key.startsWith("f") && !kept.contains(bundle.getString(key))) {
                    bundle.remove(key);
                }
            }
        }
        // Runs with or without state, so the base class always restores.
        super.restoreState(state, loader);
    }
}
