/*
 * Pager adapter that keeps one fragment per page and tracks each page's id from getItemId, so
 * saved fragment states follow their item when the data set is reordered. Three per-position
 * structures are kept: itemIds, savedStates and the live fragments cache; the last two are padded
 * with nulls as positions grow. instantiateItem and destroyItem queue adds and removes on one
 * lazily begun transaction that finishUpdate commits and executes, while clearAll commits its own
 * removals at once. notifyDataSetChanged and restoreState call reconcileState to move saved states
 * to the positions their ids now hold.
 */
package com.rennonia.library.widget.tasklist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fm;
    protected Fragment currentFragment = null;
    private FragmentTransaction currentTransaction = null;
    /**
     * Ids of the pages as last captured; an empty array means none have been captured yet, and
     * reconcileState then does nothing until initItemIds or saveState fills it.
     */
    private long[] itemIds = new long[0];
    private ArrayList<SavedState> savedStates = new ArrayList<SavedState>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True only while super.notifyDataSetChanged runs, so destroyItem calls made as the pager
     * reacts to the change do not write index-based states over the ones reconcileState just
     * remapped.
     */
    private boolean notifyingChange;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract long getItemId(int position);

    /**
     * Moves each saved state from its old position to the new position of the same id, drops
     * states whose id is gone, and empties the fragment cache so instantiateItem builds fresh
     * fragments that pick up the remapped states. Example: old ids [10,20,30] with states [A,B,C]
     * and new ids [30,10] give states [C,A]; B is discarded.
     */
    private void reconcileState() {
        if (itemIds.length == 0) {
            return; // we're done
        }

        // grab the item ids of the current items
        long[] newItemIds = new long[getCount()];
        for (int i = 0; i < newItemIds.length; i++) {
            newItemIds[i] = getItemId(i);
        }

        // stop if the items didn't change
        if (Arrays.equals(itemIds, newItemIds)) {
            return;
        }

        // find the old index for this item
        ArrayList<SavedState> newSavedStates = new ArrayList<SavedState>();
        for (int i = 0; i < itemIds.length; i++) {
            // find it's place in the new array
            int index = -2;
            for (int j = 0; j < newItemIds.length; j++) {
                if (itemIds[i] == newItemIds[j]) {
                    index = j;
                    break;
                }
            }
            if (index >= 0 && i < savedStates.size()) {
                SavedState ss = savedStates.get(i);
                if (ss != null) {
                    // set the saved state
                    while (newSavedStates.size() <= index) {
                        newSavedStates.add(null);
                    }
                    newSavedStates.set(index, ss);
                }
            }
        }

        // assign the new item ids and finish with the new saved state
        this.itemIds = newItemIds;
        this.savedStates = newSavedStates;
        this.fragments = new ArrayList<Fragment>();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reconciling first means savedStates and fragments already match the new ids when the
        // pager reacts to the change.
        reconcileState();
        notifyingChange = true;
        super.notifyDataSetChanged();
        notifyingChange = false;
    }

    /**
     * Captures the ids once, on first use with a non-empty data set; a zero count leaves the array
     * empty, so the capture is tried again on the next call.
     */
    public void initItemIds() {
        if (itemIds.length == 0) {
            int count = getCount();
            if (count > 0) {
                itemIds = new long[count];
                for (int i = 0; i < count; i++) {
                    itemIds[i] = getItemId(i);
                }
            }
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        initItemIds();

        Fragment fragment = null;
        // A cached fragment for this position is returned as is, without adding it to the
        // transaction again.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fm.beginTransaction();
        }

        fragment = getItem(position);
        // A state saved by destroyItem or restored from a bundle is applied before the fragment is
        // added, so the fragment starts from that state.
        if (savedStates.size() > position) {
            SavedState savedState = savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }

        while (fragments.size() <= position) {
            fragments.add(null);
        }

        // New pages start with menu and user hint off; setPrimaryItem turns both on for the
        // current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fm.beginTransaction();
        }

        // The fragment's state is kept under its position so a later instantiateItem there
        // restores it; the removal is queued in either case.
        if (!notifyingChange) {
            // save the fragment state
            while (savedStates.size() <= position) {
                savedStates.add(null);
            }
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            savedStates.set(position, fm.saveFragmentInstanceState(fragment));
            fragments.set(position, null);
        }

        currentTransaction.remove(fragment);
    }

    /**
     * Removes every cached fragment in one immediately committed transaction and resets all
     * per-position data, so the next instantiateItem captures ids again through initItemIds.
     */
    @SuppressLint("CommitTransaction")
    public void clearAll() {
        boolean isTransaction = false;
        for (int i = 0, size = fragments.size(); i < size; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                isTransaction = true;
                if (currentTransaction == null) {
                    currentTransaction = fm.beginTransaction();
                }
                currentTransaction.remove(fragment);
            }
        }
        if (isTransaction) {
            currentTransaction.commitAllowingStateLoss();
        }
        currentTransaction = null;
        savedStates.clear();
        fragments.clear();
        itemIds = new long[0];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * Commits the adds and removes queued since the last update and runs them at once instead of
     * leaving them pending.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fm.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Drops saved states and cached fragments but keeps itemIds, so later reconciliations still
     * compare against the earlier ids.
     */
    public synchronized void clearSavedState() {
        if (null != savedStates && savedStates.size() != 0) {
            savedStates.clear();
        }

        if (null != fragments && fragments.size() != 0) {
            fragments.clear();
        }
    }

    @Override
    public Parcelable saveState() {
        // Ids are read again from the current data so a later restore can reconcile against what
        // was shown at save time.
        itemIds = new long[getCount()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = getItemId(i);
        }
        // The bundle stays null when there are neither saved states nor live fragments; each live
        // fragment is stored through the FragmentManager under "f" plus its position.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            if (itemIds.length > 0) {
                state.putLongArray("itemIds", itemIds);
            }
            SavedState[] fss = new SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fm.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            itemIds = bundle.getLongArray("itemIds");
            if (itemIds == null) {
                itemIds = new long[0];
            }
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            // Keys "f0", "f1" and so on give back cached fragments at those positions; "itemIds"
            // and "states" do not start with "f" and are passed over.
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    try {
                        Fragment f = fm.getFragment(bundle, key);
                        if (f != null) {
                            while (fragments.size() <= index) {
                                fragments.add(null);
                            }
                            f.setMenuVisibility(false);
                            fragments.set(index, f);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // If the current ids differ from the saved ones, this remaps the states and also
            // empties the fragment cache just filled.
            reconcileState();
        }
    }

}
