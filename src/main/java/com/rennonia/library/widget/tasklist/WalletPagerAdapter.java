/*
 * Supplies one WalletListFragment per WalletItemBean to the wallet pager, keyed by each item's
 * getPos() value. Items must be set through setItems before pages are built, and a null list gives
 * a count of 0. WalletListFragment implements HasPosition with its item's pos, and getItemPosition
 * matches that pos against the current list to find the fragment's new index.
 */
package com.rennonia.library.widget.tasklist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.rennonia.presentation.model.localevent.WalletItemBean;

import java.util.ArrayList;

public class WalletPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<WalletItemBean> items;

    public void setItems(ArrayList<WalletItemBean> items) {
        this.items = items;
    }

    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return WalletListFragment.newInstance(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getPos();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof HasPosition) {
            long oposition = ((HasPosition) object).getPosition();
            // Example: if setItems replaces items with pos values 0 and 1 by a list holding only
            // pos 1, the fragment for pos 1 moves to index 0. The fragment for pos 0 gets
            // POSITION_NONE and is removed.
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (oposition == items.get(i).getPos()) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }
}
