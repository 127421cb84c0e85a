/*
 * Pairs a list of tab titles with a list of fragments for a pager, so page i shows
 * fragments.get(i) under titles.get(i). getCount uses only the titles list, so the fragments list
 * must hold at least as many entries.
 */
package com.galsatec.driver.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;
    public TabPagerAdapter(FragmentManager fm, List<String> titles,List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone; with 3 titles and 2 fragments, getItem(2) would
        // throw IndexOutOfBoundsException.
        return titles.size();
    }

    // Returns the page at the given position.
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    // Pager state is neither restored nor saved.
    @Override public void restoreState(Parcelable arg0, ClassLoader arg1) { }

    @Override public Parcelable saveState() {
        return null;
    }
}
