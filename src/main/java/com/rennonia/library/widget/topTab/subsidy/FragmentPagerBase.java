/*
 * Implements the ViewPager adapter protocol with fragments. The pager calls startUpdate, then
 * instantiateItem and destroyItem, which queue add, attach or detach operations on one shared
 * transaction. setPrimaryItem moves the menu visibility and the user-visible hint to the shown
 * fragment, and finishUpdate commits the queued work. The adapter saves no state of its own, and
 * fragments are found again through the FragmentManager by tag.
 */
package com.rennonia.library.widget.topTab.subsidy;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over fragments that keeps every fragment it has made: a page that leaves the
 * pager's range is only detached, and attached again when it comes back. Fragments are found again
 * by tag, getItemTag(position) or, when that is null, one made of the container id and position.
 */
public abstract class FragmentPagerBase extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem call of a batch, and null again after
     * finishUpdate.
     */
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;

    public FragmentPagerBase(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * The tag the page's fragment is kept under; null for the default tag.
     */
    public Object getItemTag(int position) {
        return null;
    }

    private String makeTag(int viewId, int position) {
        Object tag = getItemTag(position);
        // With container id 7 and position 2, the default tag is "android:switcher:7:2"; custom
        // tags must differ between pages, or one page finds another page's fragment.
        return tag != null ? String.valueOf(tag) : "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The default tag and the add call both use the container id, so a pager without an id is
        // refused.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String name = makeTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A fragment kept from before is attached again instead of being made anew by getItem.
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, name);
        }
        // New and re-attached pages start hidden, unless they are already the primary item.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem can find
        // it again.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Runs the queued operations synchronously before returning, and does not throw if the
            // state has already been saved.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
