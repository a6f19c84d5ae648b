/*
 * Serves a fixed list of fragments and titles to a ViewPager. Both lists are read by the same
 * position, so they must be in the same order and titles needs at least as many entries as
 * fragments.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a ViewPager with tabs: page i is fragments[i], titled titles[i].
 */
public class MyHomeTabLayoutPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public MyHomeTabLayoutPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the page on screen is resumed; the other pages are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when no fragment is stored under that page's tag yet, so the
        // list entry is the instance shown first.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
