/*
 * Supplies one TaskListFragment per MyTaskItemBean to a view pager, identifying each page by the
 * item's getPos() value rather than its index. setItems must be called before any page is
 * requested, and getCount treats a null list as empty. getItemPosition lets the pager keep, move
 * or drop existing fragments after the list changes.
 */
package com.rennonia.library.widget.tasklist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.rennonia.presentation.model.localevent.MyTaskItemBean;

import java.util.ArrayList;

public class TaskPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MyTaskItemBean> tasks;

    public void setItems(ArrayList<MyTaskItemBean> tasks) {
        this.tasks = tasks;
    }

    public TaskPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TaskListFragment.newInstance(tasks.get(position));
    }

    @Override
    public long getItemId(int position) {
        return tasks.get(position).getPos();
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: for items with pos values 3 and 7, a fragment reporting 7 gets index 1. A
        // fragment whose pos is gone, or one that does not implement HasPosition, gets
        // POSITION_NONE, and the pager removes it.
        if (object instanceof HasPosition) {
            long oposition = ((HasPosition) object).getPosition();
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                if (oposition == tasks.get(i).getPos()) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }
}
