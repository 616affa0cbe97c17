/*
 * Sets the popup's areaName from the area entry at the wheel index, which onClick then uses as the
 * last address part.
 */
package com.rennonia.library.widget.wheel.picker;

import com.rennonia.library.widget.wheel.OnWheelSelectListener;

class AreaSelectListener implements OnWheelSelectListener
{
    final AddressPickerPopup popup;

    AreaSelectListener(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int index)
    {
        popup.areaName = popup.areas.get(index).getArea();
    }
}
