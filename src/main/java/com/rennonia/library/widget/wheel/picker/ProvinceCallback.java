/*
 * Handles the province request of AddressPickerPopup. It parses the JSON reply with Gson and
 * stores the list on the popup and in AppState, so later popups skip the request. It then picks
 * the first province, which starts the city and area loads. Success and error both reset the
 * ClickBean click flag.
 */
package com.rennonia.library.widget.wheel.picker;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.address.AddressCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class ProvinceCallback extends NetCallback
{
    final AddressPickerPopup popup;

    ProvinceCallback(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onResponse(Object response)
    {
        handleProvinceResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e)
    {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleProvinceResponse(String response)
    {
        Log.e("AddressPopWheel","province:"+response);
        ClickBean.getInstance().setCanClick(true);
        AddressCallback result = new Gson().fromJson(response, AddressCallback.class);
        popup.provinces=result.getData();
        AppState.setAddresses(popup.provinces);
        popup.selectDefaultProvince();
    }
}
