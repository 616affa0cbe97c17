/*
 * Shows a full-screen popup with one wheel of ages and passes the chosen age, without its unit
 * suffix, to a listener when OK is tapped. initAges builds the wheel list, and the builder's
 * initial age sets the start position. AgeSelectListener keeps selectedAge in step with the wheel
 * while it turns. Cancel or a tap outside the content only runs the slide-out animation.
 */
package com.rennonia.library.widget.wheel.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.rennonia.library.widget.wheel.LoopView;
import com.rennonia.library.widget.wheel.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AgePickerPopup extends PopupWindow implements View.OnClickListener
{
    private Context context;
    private OnAgeSelectedListener listener;
    private View popupView;
    private View contentView;
    private TextView okButton;
    private TextView cancelButton;
    private LoopView ageLoop;
    private OnWheelSelectListener ageListener;
    private String initialAge;
    /**
     * Always holds an entry of ages; this is the text passed on OK.
     */
    String selectedAge;
    /**
     * Holds 72 entries: index 0 is blank and index i holds age i + 9 with the suffix, so index 21
     * is age 30.
     */
    List<String> ages;

    public interface OnAgeSelectedListener
    {
        void onAgeSelected(String age);
    }

    public AgePickerPopup(Builder builder)
    {
        context = builder.context;
        listener = builder.listener;
        initialAge = builder.initialAge;
        ageListener = new AgeSelectListener(this);
        initView();
    }

    private void initView()
    {
        popupView = View.inflate(context, R.layout.pop_age_picker, null);
        contentView = popupView.findViewById(R.id.content);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        okButton = (TextView) popupView.findViewById(R.id.tv_ok);
        ageLoop = (LoopView) popupView.findViewById(R.id.loop);
        ageLoop.setItemHeight(context.getResources().getDimension(R.dimen.y34));
        ageLoop.setTextSize(context.getResources().getDimension(R.dimen.x15));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        popupView.setOnClickListener(this);
        ageLoop.setLoopListener(ageListener);
        initAges();
        // The start index and selectedAge must name the same entry. The default pair is index 21
        // and the text for age 30, so changing one means changing the other.
        int index=21;
        if (initialAge != null && !"".equals(initialAge))
        {
            // The initial age must match an entry exactly, suffix included. For example, the entry
            // for age 25 gives index 16, while a bare "25" gives -1 and falls back to the default.
            index = ages.indexOf(initialAge);
            if(index<0){
                selectedAge="30岁";
                index=21;
            }else {
                selectedAge=initialAge;
            }
        }else {
            selectedAge="30岁";
            index=21;
        }
        // The position is set before the data list is handed to the wheel.
        ageLoop.setInitPosition(index);
        ageLoop.setDataList(ages);
        setTouchable(true);// 设置PopupWindow可触摸
        setFocusable(true);// 设置PopupWindow获取焦点
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(popupView);// 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initAges()
    {
        ages = new ArrayList<>();
        // Runs i from 9 to 80; the blank entry at 9 lets the wheel offer no age.
        for (int i = 9; i < 81; i++)
        {
            if(i==9){
                ages.add("");
            }else{
                ages.add(i + "岁");
            }
        }
    }

    public void show(Activity activity)
    {
        if (activity != null)
        {
            TranslateAnimation mShowAnimation = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mShowAnimation.setDuration(150);
            mShowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            contentView.startAnimation(mShowAnimation);
        }
    }

    /**
     * 带动画的隐藏
     */
    public void dismissWithAnimation()
    {
        // Slides the content down by its own height in 150 ms; the listener passed here receives
        // the end of this animation.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(150);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setAnimationListener(new AgeDismissAnimationListener(this));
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
            // the blank first entry has no unit suffix to strip
            listener.onAgeSelected(selectedAge.length() > 0 ? selectedAge.substring(0,selectedAge.length()-1) : selectedAge);
            dismissWithAnimation();
        }
    }

    public static class Builder
    {
        private Context context;
        private OnAgeSelectedListener listener;
        private String initialAge;

        public Builder(Context context, OnAgeSelectedListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Expects the text of a wheel entry, suffix included; any other value falls back to the
         * default age.
         */
        public Builder setInitialAge(String initialAge)
        {
            this.initialAge = initialAge;
            return this;
        }

        public AgePickerPopup build()
        {
            return new AgePickerPopup(this);
        }
    }
}
