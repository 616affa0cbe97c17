/*
 * Pages a fixed list of BaseFragments with a parallel list of titles. Page count comes from
 * titles, so fragments needs at least as many entries. getItemTag and saveState both return null.
 */
package com.rennonia.library.widget.topTab;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.rennonia.library.widget.topTab.subsidy.FragmentPagerBase;
import com.rennonia.presentation.view.base.BaseFragment;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerBase {

    private Context context;
    private List<BaseFragment> fragments;
    private List<String> titles;

    public TabFragmentAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For positions below getCount the modulo leaves the index unchanged. For example,
        // position 2 of 3 titles reads titles[2].
        return titles.get(position % titles.size());
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object getItemTag(int position) {
        return null;
    }

    @Override
    public Parcelable saveState() {
        // Null hands back no adapter state for saving.
        return null;
    }
}
