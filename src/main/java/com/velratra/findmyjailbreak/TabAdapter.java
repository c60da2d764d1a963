/*
 * Each getItem call builds a new fragment. FragmentPagerAdapter only asks for one when the
 * FragmentManager does not already hold that page.
 */
package com.velratra.findmyjailbreak;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages the two tool categories: Jailbreak tools first, then Alternative ones.
 */
public class TabAdapter extends FragmentPagerAdapter {
    public TabAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is resumed; the other page stops at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the alternative page.
        return position == 0 ? new JailbreakToolsFragment() : new AlternativeToolsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
