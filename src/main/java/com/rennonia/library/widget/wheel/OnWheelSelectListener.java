package com.rennonia.library.widget.wheel;

/**
 * Told the index of the item a LoopView settles on after the user scrolls it.
 */
public interface OnWheelSelectListener {
    void onItemSelected(int index);
}
