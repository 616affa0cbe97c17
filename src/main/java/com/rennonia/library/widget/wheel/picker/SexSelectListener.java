/*
 * Keeps the popup's selectedSex in step with the wheel: index 0 picks the first text and any other
 * index the second.
 */
package com.rennonia.library.widget.wheel.picker;

import com.rennonia.library.widget.wheel.OnWheelSelectListener;

class SexSelectListener implements OnWheelSelectListener {
    final SexPickerPopup popup;

    SexSelectListener(SexPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int index) {
        if(index==0){
            popup.selectedSex="男";
        }else{
            popup.selectedSex="女";
        }
    }
}
