/*
 * Implemented by a pager adapter to give TabPageIndicator an icon resource for each tab.
 */
package com.rennonia.library.widget.topTab;

public interface TabIconProvider {

    int getIconCount();

    int getIconResId(int index);
}
