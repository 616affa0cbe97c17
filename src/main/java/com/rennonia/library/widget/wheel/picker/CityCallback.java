/*
 * Handles the city request of AddressPickerPopup. It parses the JSON reply with Gson, makes the
 * first city current, queues message 1 to fill the city wheel and requests that city's areas.
 * Success and error both reset the shared ClickBean click flag to true.
 */
package com.rennonia.library.widget.wheel.picker;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.address.AddressCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class CityCallback extends NetCallback
{
    final AddressPickerPopup popup;

    CityCallback(AddressPickerPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onResponse(Object response)
    {
        handleCityResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e)
    {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleCityResponse(String response)
    {
        Log.e("AddressPopWheel","city:"+response);
        ClickBean.getInstance().setCanClick(true);
        AddressCallback result = new Gson().fromJson(response, AddressCallback.class);
        // An empty or missing list stops the chain here: no wheel update and no area request
        // happen, and the previous city fields stay as they were.
        if (result.getData() == null || result.getData().isEmpty())
        {
            return;
        }
        popup.cities=result.getData();
        // The response contains at least one city here.
        popup.cityId=popup.cities.get(0).getId();
        popup.cityName = popup.cities.get(0).getArea();
        popup.handler.sendEmptyMessage(1);
        popup.loadAreas();
    }
}
