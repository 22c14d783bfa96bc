/*
 * Feeds a pager from two parallel lists: fragments supplies the pages and their count, and
 * pagerBeans supplies the title at the same index.
 */
package com.eldatro.riskconsult.ui.college;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldatro.riskconsult.ui.college.entity.PagerBeenIm;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollegeCommonPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists must be assigned before the pager queries the adapter, and pagerBeans needs an
     * entry for every fragment index.
     */
    public List<PagerBeenIm> pagerBeans;
    public List<Fragment> fragments;

    @Override public int getCount() {
        return fragments.size();
    }

    /**
     * FragmentPagerAdapter calls this only for positions it has not yet created, and it keeps the
     * fragments returned.
     */
    @NotNull @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        return pagerBeans.get(position).getPagerTitle();
    }

    protected CollegeCommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
