/*
 * Handles the age chosen in an age picker for one parameter row: it shows the age with a 岁 suffix
 * in the row's value view in a fixed grey, and stores the bare age in the adapter's inputValues
 * under the row's position.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.graphics.Color;

import com.rennonia.library.widget.wheel.picker.AgePickerPopup;

class AgePickerCallback implements AgePickerPopup.OnAgeSelectedListener {
    final ParamsClickListener parent;

    AgePickerCallback(ParamsClickListener parent) {
        this.parent = parent;
    }

    public void onAgeSelected(String age) {
        String ageStr = age + "岁";
        parent.holder.selectValueView.setText(ageStr);
        parent.holder.selectValueView.setTextColor(Color.parseColor("#666666"));

        // The stored value has no suffix, while the displayed text does, so the two differ for the
        // same row.
        parent.adapter.inputValues.put(parent.position, age);
    }
}
