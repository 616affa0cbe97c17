/*
 * Handles the area request of AddressPickerPopup. It parses the JSON reply with Gson, stores the
 * area list on the popup and queues message 2, which fills the area wheel and, on first load,
 * shows the popup. Success and error both reset the shared ClickBean click flag to true.
 */
package com.rennonia.library.widget.wheel.picker;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.address.AddressCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class AreaCallback extends NetCallback
{
    final AddressPickerPopup popup;

    AreaCallback(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onResponse(Object response)
    {
        handleAreaResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e)
    {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleAreaResponse(String response)
    {
        Log.e("AddressPopWheel","area:"+response);
        ClickBean.getInstance().setCanClick(true);
        AddressCallback result = new Gson().fromJson(response, AddressCallback.class);
        popup.areas=result.getData();
        popup.handler.sendEmptyMessage(2);
    }
}
