/*
 * Shows a full-screen popup with three linked wheels for province, city and area, and reports the
 * chosen address when OK is tapped. Loading runs as a chain. The province list comes from AppState
 * or a request, and the first province is picked. Its cities are then requested, the first city is
 * picked, and its areas are requested. Each step fills its wheel through MessageHandler with
 * message 0, 1 or 2. The select listeners and network callbacks in this package write the shared
 * id, name and list fields directly, and the popup first shows itself when the first area list
 * arrives.
 */
package com.rennonia.library.widget.wheel.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.wheel.LoopView;
import com.rennonia.library.widget.wheel.OnWheelSelectListener;
import com.rennonia.presentation.model.address.AddressEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddressPickerPopup extends PopupWindow implements View.OnClickListener
{
    private Context context;
    private OnAddressSelectedListener callback;
    private View popupView;
    private View contentView;
    private TextView okButton;
    private TextView cancelButton;
    private LoopView provinceLoop;
    private LoopView cityLoop;
    private LoopView areaLoop;
    /**
     * Set once the popup is on screen, so later area reloads, which also send message 2, do not
     * show it again; DismissAnimationListener resets it.
     */
    boolean isShowing = false;
    MessageHandler handler;
    /**
     * Current province and city ids are the parent ids for the next city or area request, while
     * the names feed the text built in onClick.
     */
    String provinceId;
    String cityId;
    String provinceName;
    String cityName;
    String areaName;
    /**
     * Lists behind the three wheels, in the same order as the wheel items, so a wheel index maps
     * straight to an entry here.
     */
    List<AddressEntity> provinces;
    List<AddressEntity> cities;
    List<AddressEntity> areas;
    private NetCallback provinceCallback;
    private NetCallback cityCallback;
    private NetCallback areaCallback;
    private OnWheelSelectListener provinceListener;
    private OnWheelSelectListener cityListener;
    private OnWheelSelectListener areaListener;

    public interface OnAddressSelectedListener
    {
        void onAddressSelected(String displayText, String valueText);
    }

    public AddressPickerPopup(Builder builder)
    {
        context = builder.context;
        // Created here, the handler binds to the looper of the thread running the constructor, so
        // the wheel updates it handles run on that thread.
        handler = new MessageHandler(this);
        callback = builder.callback;
        provinceCallback = new ProvinceCallback(this);
        cityCallback = new CityCallback(this);
        areaCallback = new AreaCallback(this);
        provinceListener = new ProvinceSelectListener(this);
        cityListener = new CitySelectListener(this);
        areaListener = new AreaSelectListener(this);
        // Builds the views and at once starts loading provinces, so constructing the popup already
        // starts the load chain and, later, the automatic show.
        initViews();
    }

    /**
     * Requires provinces to hold at least one entry. Makes the first province current, queues
     * message 0 to fill the province wheel, then requests its cities, which continues the chain.
     */
    final void selectDefaultProvince()
    {
        provinceId = provinces.get(0).getId();
        provinceName = provinces.get(0).getArea();
        handler.sendEmptyMessage(0);
        loadCities();
    }

    private void initViews()
    {
        popupView = View.inflate(context, R.layout.pop_address_picker, null);
        contentView = popupView.findViewById(R.id.content);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        okButton = (TextView) popupView.findViewById(R.id.tv_ok);
        provinceLoop = (LoopView) popupView.findViewById(R.id.loop_pro);
        cityLoop = (LoopView) popupView.findViewById(R.id.loop_city);
        areaLoop = (LoopView) popupView.findViewById(R.id.loop_area);

        // All three wheels share one item height and text size, so their rows line up.
        provinceLoop.setItemHeight(context.getResources().getDimension(R.dimen.y27));
        provinceLoop.setTextSize(context.getResources().getDimension(R.dimen.x12));
        cityLoop.setItemHeight(context.getResources().getDimension(R.dimen.y27));
        cityLoop.setTextSize(context.getResources().getDimension(R.dimen.x12));
        areaLoop.setItemHeight(context.getResources().getDimension(R.dimen.y27));
        areaLoop.setTextSize(context.getResources().getDimension(R.dimen.x12));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The popup view fills the whole window, so a tap on it outside the content arrives here
        // and is treated like cancel in onClick.
        popupView.setOnClickListener(this);

        provinceLoop.setLoopListener(provinceListener);
        cityLoop.setLoopListener(cityListener);
        areaLoop.setLoopListener(areaListener);

        setTouchable(true);// 设置PopupWindow可触摸
        setFocusable(true);// 设置PopupWindow获取焦点
        // Fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(popupView);// 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run after the wheels and their listeners are set, because the cached-province path
        // sends message 0 right away.
        loadProvinces();
    }

    private void loadProvinces()
    {
        Log.e("AddressPopWheel","do get pro");
        // Uses the province list cached in AppState when it is non-empty. Otherwise it requests
        // the list with parent id "1", and ProvinceCallback stores the result in AppState for
        // later popups.
        if(AppState.getAddresses()!=null&&AppState.getAddresses().size()>0)
        {
            provinces = AppState.getAddresses();
            selectDefaultProvince();
        }else { ApiRequests.postIdQuery(context, "1", provinceCallback); }
    }

    /**
     * Requests the cities of provinceId; CityCallback then picks the first city and goes on to
     * load its areas.
     */
    final void loadCities()
    {
        Log.e("AddressPopWheel","do get city--"+provinceName);
        ApiRequests.postIdQuery(context, provinceId, cityCallback);
    }

    /**
     * Requests the areas of cityId; AreaCallback fills the area wheel and may show the popup.
     */
    final void loadAreas()
    {
        Log.e("AddressPopWheel","do get area--"+cityName);
        ApiRequests.postIdQuery(context, cityId, areaCallback);
    }

    public void show(Activity activity)
    {
        // A null activity leaves the popup hidden and isShowing false.
        if (activity != null)
        {
            // The window is shown at the bottom of the decor view, then the content slides up from
            // one full own height below into place in 150 ms.
            TranslateAnimation mShowAnimation = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mShowAnimation.setDuration(150);
            mShowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            contentView.startAnimation(mShowAnimation);
            isShowing = true;
        }
    }

    /**
     * 带动画的隐藏
     */
    public void dismissWithAnimation()
    {
        // Slides the content down by its own height; the popup is dismissed only when
        // DismissAnimationListener sees this animation end.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(150);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setAnimationListener(new DismissAnimationListener(this));
        contentView.startAnimation(mHiddenAction);
    }

    @Override
    public void onClick(View v)
    {
        if (v == popupView || v == cancelButton)
        {
            dismissWithAnimation();
        } else if (v == okButton)
        {
            String valueText;    // 3层联动value
            String displayText;    // 3层联动显示的文本
            // Builds the text from the deepest level that has a name, joining value parts with "-"
            // and display parts with a space. For example, province "A", city "B" and an empty
            // area give value "A-B" and display "A B". An empty city gives "A" for both.
            if (cityName == null || "".equals(cityName))
            {// value
                valueText = provinceName;
                // dispText
                displayText = provinceName;
            } else
            {
                if (areaName == null || "".equals(areaName))
                {
                    // value
                    valueText = provinceName + "-" + cityName;
                    // dispText
                    displayText = provinceName + " " + cityName;
                } else
                {
                    // value
                    valueText = provinceName + "-" + cityName + "-" + areaName;
                    // dispText
                    displayText = provinceName + " " + cityName + " " + areaName;
                }
            }
            // The listener from the Builder is called before the slide-out starts.
            callback.onAddressSelected(displayText, valueText);
            dismissWithAnimation();
        }
    }

    /**
     * Holds the popup weakly so a queued message does not keep a popup alive on its own. Message 0
     * fills the province wheel, 1 the city wheel and 2 the area wheel, and each message resets its
     * wheel to the first item.
     */
    static class MessageHandler extends Handler
    {
        private WeakReference<AddressPickerPopup> popupRef;

        public MessageHandler(AddressPickerPopup popup)
        {
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            AddressPickerPopup popup = popupRef.get();
            switch (msg.what)
            {
                case 0:
                    List<String> list = new ArrayList<>();
                    for (AddressEntity area : popup.provinces)
                    {
                        list.add(area.getArea());
                    }
                    popup.provinceLoop.setInitPositionForAddress(0);
                    popup.provinceLoop.setDataList(list);
                    break;
                case 1:
                    List<String> list2 = new ArrayList<>();
                    for (AddressEntity area : popup.cities)
                    {
                        list2.add(area.getArea());
                    }
                    popup.cityLoop.setInitPositionForAddress(0);
                    popup.cityLoop.setDataList(list2);
                    break;
                case 2:
                    // With no areas, the wheel gets one blank item and areaName becomes empty, so
                    // onClick falls back to province and city only.
                    if (popup.areas == null || popup.areas.size() <= 0)
                    {
                        ArrayList<String> list3 = new ArrayList<>();
                        list3.add("");
                        popup.areaName = "";
                        popup.areaLoop.setDataList(list3);
                    } else
                    {
                        List<String> list3 = new ArrayList<>();
                        for (AddressEntity area : popup.areas)
                        {
                            list3.add(area.getArea());
                        }
                        // The first area becomes current to match the wheel's first position.
                        popup.areaName = popup.areas.get(0).getArea();
                        popup.areaLoop.setInitPositionForAddress(0);
                        popup.areaLoop.setDataList(list3);
                    }
                    // The first area load is the point where all three wheels are filled, so the
                    // popup shows itself here; the cast requires the builder's context to be an
                    // Activity.
                    if(!popup.isShowing) { popup.show((Activity)popup.context); }
                    break;
            }
        }
    }

    /**
     * Collects the context, which must be an Activity for the automatic show, and the listener
     * that receives the result.
     */
    public static class Builder
    {
        private Context context;
        private OnAddressSelectedListener callback;

        public Builder(Context context, OnAddressSelectedListener callback)
        {
            this.context = context;
            this.callback = callback;
        }

        public AddressPickerPopup build()
        {
            return new AddressPickerPopup(this);
        }
    }
}
