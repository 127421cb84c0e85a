package com.galsatec.driver.adapter;

import android.os.Parcelable;

import androidx.fragment.app.c;
import androidx.fragment.app.i;
import androidx.fragment.app.o;

import java.util.List;

public class TabPagerAdapter extends o {

    private i fragmentManager;
    private List<c> fragments;
    private List<String> titles;
    public TabPagerAdapter(i fm, List<String> titles,List<c> fragments) {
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
        return titles.size();
    }

    // Returns the page at the given position.
    @Override
    public c a(int position) {

        return fragments.get(position);
    }

    // Pager state is neither restored nor saved.
    @Override public void restoreState(Parcelable arg0, ClassLoader arg1) { }

    @Override public Parcelable saveState() {
        return null;
    }
}
