/*
 * Opens a value picker when a parameter row is tapped. Each instance is built for one row and
 * keeps its adapter, view holder, parameter and position; the picker callbacks it creates get this
 * listener back and use those fields to write the chosen label into the holder and the chosen
 * value into adapter.inputValues. A shared ClickBean flag gates the click: it must be true for
 * anything to happen and is set to false at once. The keyboard is hidden before any picker is
 * shown.
 */
package com.rennonia.presentation.view.detail.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rennonia.library.widget.wheel.picker.AddressPickerPopup;
import com.rennonia.library.widget.wheel.picker.AgePickerPopup;
import com.rennonia.library.widget.wheel.picker.SexPickerPopup;
import com.rennonia.presentation.model.adinfo.ParamsEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

class ParamsClickListener implements View.OnClickListener {
    final UpInfoAdapter adapter;

    final UpInfoAdapter.ViewHolder holder;

    /**
     * Captured when the listener is built; the callbacks use this value, not the holder's current
     * position, as the key in inputValues.
     */
    final int position;

    final ParamsEntity params;

    ParamsClickListener(UpInfoAdapter adapter, UpInfoAdapter.ViewHolder holder, ParamsEntity params, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.params = params;
        this.position = position;
    }

    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // Closing the gate before opening a picker makes further taps do nothing until other
            // code sets the flag back to true.
            ClickBean.getInstance().setCanClick(false);
            //cancel keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the row's input view only for its window token, so the keyboard closes
            // whichever field had it open in that window.
            inputMethodManager.hideSoftInputFromWindow(holder.inputView.getWindowToken(), 0);

            // Only "sex", "age" and "areas" open anything; any other name falls through the switch
            // with no effect.
            switch (params.getName()) {
                case "sex":
                    new SexPickerPopup.Builder(adapter.context, new SexPickerCallback(this))
                            .build()
                            .show((Activity) adapter.context);
                    break;

                case "age":
                    new AgePickerPopup.Builder(adapter.context, new AgePickerCallback(this))
                            .setInitialAge(holder.selectValueView.getText().toString())
                            .build()
                            .show((Activity) adapter.context);
                    break;

                case "areas":
                    new AddressPickerPopup.Builder(adapter.context, new AreaPickerCallback(this))
                            .build();
                    break;
            }
        }
    }
}
