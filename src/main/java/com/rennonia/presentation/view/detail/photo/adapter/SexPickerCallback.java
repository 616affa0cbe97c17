/*
 * Handles a sex chosen in a sex picker for one parameter row: it shows the label sexStr in grey in
 * the row's value view and stores the value sex in the adapter's inputValues under the row's
 * position.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.graphics.Color;

import com.rennonia.library.widget.wheel.picker.SexPickerPopup;

class SexPickerCallback implements SexPickerPopup.OnSexSelectedListener {
    final ParamsClickListener parent;

    SexPickerCallback(ParamsClickListener parent) {
        this.parent = parent;
    }

    public void onSexSelected(String sexStr, String sex) {
        parent.holder.selectValueView.setText(sexStr);
        parent.holder.selectValueView.setTextColor(Color.parseColor("#666666"));

        parent.adapter.inputValues.put(parent.position, sex);
    }
}
