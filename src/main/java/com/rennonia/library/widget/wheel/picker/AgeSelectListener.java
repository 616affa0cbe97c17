/*
 * Copies the age text at the wheel index into selectedAge, relying on the wheel and ages sharing
 * one order.
 */
package com.rennonia.library.widget.wheel.picker;

import com.rennonia.library.widget.wheel.OnWheelSelectListener;

class AgeSelectListener implements OnWheelSelectListener {
    final AgePickerPopup popup;

    AgeSelectListener(AgePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int index) {
        popup.selectedAge=popup.ages.get(index);
    }
}
