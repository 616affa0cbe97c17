/*
 * Exposes a long position, which TaskListFragment takes from its task item.
 */
package com.rennonia.library.widget.tasklist;

public interface HasPosition {

    long getPosition();
}
