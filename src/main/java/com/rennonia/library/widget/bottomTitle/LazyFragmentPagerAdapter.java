/*
 * Fragment pager adapter that, after each pager update, loads data for the current page's fragment
 * the first time it becomes the primary item.
 */
package com.rennonia.library.widget.bottomTitle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {
	public LazyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public abstract Object getItemTag(int position);

	@Override
	public abstract int getCount();

	@Override
	public abstract Fragment getItem(int position);

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		// Reads the base class's private current-primary field by reflection. For a LazyLoadable
		// fragment whose flag is false, the flag is set before loadData runs, so if loadData
		// throws, the exception is printed and later updates do not retry.
		try {
			Field mCurrentPrimaryItemField = FragmentPagerAdapter.class.getDeclaredField("mCurrentPrimaryItem");
			mCurrentPrimaryItemField.setAccessible(true);
			Object currentPrimaryItem = mCurrentPrimaryItemField.get(this);

			if (currentPrimaryItem != null && currentPrimaryItem instanceof LazyLoadable) {
				LazyLoadable lazyLoadableFragment = (LazyLoadable) currentPrimaryItem;
				if (!lazyLoadableFragment.isDataLoaded()) {
					lazyLoadableFragment.setDataLoaded(true);
					lazyLoadableFragment.loadData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
