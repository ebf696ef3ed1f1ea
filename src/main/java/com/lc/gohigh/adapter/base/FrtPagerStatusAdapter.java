package com.lc.gohigh.adapter.base;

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

    private final List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public FrtPagerStatusAdapter(FragmentManager fm) {
        super(fm);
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
}
