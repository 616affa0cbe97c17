/*
 * Makes the city at the wheel index current and requests its areas, so the area wheel follows each
 * city change.
 */
package com.rennonia.library.widget.wheel.picker;

import com.rennonia.library.widget.wheel.OnWheelSelectListener;

class CitySelectListener implements OnWheelSelectListener
{
    final AddressPickerPopup popup;

    CitySelectListener(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int index)
    {
        popup.cityId = popup.cities.get(index).getId();
        popup.cityName = popup.cities.get(index).getArea();
        popup.loadAreas();
    }
}
