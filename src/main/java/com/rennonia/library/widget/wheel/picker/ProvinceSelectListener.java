/*
 * Makes the province at the wheel index current and requests its cities; the city reply then
 * resets the city wheel and reloads the areas.
 */
package com.rennonia.library.widget.wheel.picker;

import com.rennonia.library.widget.wheel.OnWheelSelectListener;

class ProvinceSelectListener implements OnWheelSelectListener
{
    final AddressPickerPopup popup;

    ProvinceSelectListener(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int index)
    {
        popup.provinceId = popup.provinces.get(index).getId();
        popup.provinceName = popup.provinces.get(index).getArea();
        popup.loadCities();
    }
}
