/*
 * Handles an area chosen in an address picker for one parameter row: it shows the area name in the
 * row's value view in grey, but stores the area code in the adapter's inputValues under the row's
 * position.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.graphics.Color;

import com.rennonia.library.widget.wheel.picker.AddressPickerPopup;

class AreaPickerCallback implements AddressPickerPopup.OnAddressSelectedListener {
    final ParamsClickListener parent;

    AreaPickerCallback(ParamsClickListener parent) {
        this.parent = parent;
    }

    public void onAddressSelected(String areaName, String areaCode) {
        parent.holder.selectValueView.setText(areaName);
        parent.holder.selectValueView.setTextColor(Color.parseColor("#666666"));

        parent.adapter.inputValues.put(parent.position, areaCode);
    }
}
