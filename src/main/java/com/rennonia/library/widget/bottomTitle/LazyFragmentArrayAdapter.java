/*
 * Lazy-loading fragment adapter backed by a fixed array, where page i shows fragments[i].
 */
package com.rennonia.library.widget.bottomTitle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public class LazyFragmentArrayAdapter extends LazyFragmentPagerAdapter
{
    private Fragment[] fragments;
    
    public LazyFragmentArrayAdapter(FragmentManager fm, Fragment[] fragments)
    {
        super(fm);
        // The array is stored, not copied; a null array gives a count of 0.
        this.fragments = fragments;
    }
    
    @Override
    public Object getItemTag(int position)
    {
        // Returns no tag for any page.
        return null;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        // Expects 0 <= position < length; the pager asks only for positions below getCount.
        return fragments[position];
    }
    
    @Override
    public int getCount()
    {
        return fragments == null ? 0 : fragments.length;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Passes straight through; lazy loading happens in the parent's finishUpdate.
        return super.instantiateItem(container, position);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }
}
