/*
 * Supplies six fragment pages to a ViewPager, creating a new fragment for each position the pager
 * asks for.
 */
package com.dorriDor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.fragment.ManagePlanning;
import com.dorriDor.fragment.Meeting_List;
import com.dorriDor.fragment.Setup_Reminder;
import com.dorriDor.fragment.Setup_action;
import com.dorriDor.fragment.Setup_calendar;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int i) {

        // Positions 0 to 4 each map to their own fragment; every other position, which with a
        // count of 6 means only 5, falls through to ManageGroup.
        if (i == 0) {
            return new Setup_Reminder();
        } else if (i == 1) {
            return new Setup_action();

        } else if (i == 2) {
            return new Meeting_List();

        } else if (i == 3) {
            return new Setup_calendar();

        } else if (i == 4) {
            return new ManagePlanning();

        }
        return new ManageGroup();
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem: six pages, positions 0 to 5.
        return 6;
    }
}
