/*
 * Shows a full-screen popup with a two-item wheel for sex and passes the chosen text and a code to
 * a listener when OK is tapped. The start item comes from the builder's initial value, and
 * SexSelectListener updates selectedSex as the wheel turns. Cancel or a tap outside the content
 * only runs the slide-out animation.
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

public class SexPickerPopup extends PopupWindow implements View.OnClickListener
{
    private Context context;
    private OnSexSelectedListener listener;
    private View popupView;
    private View contentView;
    private TextView okButton;
    private TextView cancelButton;
    private LoopView sexLoop;
    private OnWheelSelectListener sexListener;
    private String initialSex;
    /**
     * Always one of the two wheel texts; onClick derives the code from it.
     */
    String selectedSex;

    public interface OnSexSelectedListener
    {
        void onSexSelected(String sex, String sexCode);
    }

    public SexPickerPopup(Builder builder)
    {
        context = builder.context;
        listener = builder.listener;
        initialSex = builder.initialSex;
        sexListener = new SexSelectListener(this);
        initView();
    }

    private void initView()
    {
        popupView = View.inflate(context, R.layout.pop_sex_picker, null);
        contentView = popupView.findViewById(R.id.content);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        okButton = (TextView) popupView.findViewById(R.id.tv_ok);
        sexLoop = (LoopView) popupView.findViewById(R.id.loop);
        sexLoop.setItemHeight(context.getResources().getDimension(R.dimen.y34));
        sexLoop.setTextSize(context.getResources().getDimension(R.dimen.x15));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        popupView.setOnClickListener(this);
        sexLoop.setLoopListener(sexListener);
        // The order matters here because SexSelectListener maps index 0 to the first entry and any
        // other index to the second.
        List<String> sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        int index=0;
        // The initial value must equal one of the two texts exactly; an unknown or empty value
        // selects the first entry at index 0.
        if (initialSex != null && !"".equals(initialSex))
        {
            index = sexes.indexOf(initialSex);
            if(index<0){
                selectedSex="男";
                index=0;
            }else{
                selectedSex=initialSex;
            }
        }else{
            selectedSex="男";
            index=0;
        }
        // The position is set before the list, so the wheel opens on the chosen item.
        sexLoop.setInitPosition(index);
        sexLoop.setDataList(sexes);
        setTouchable(true);// 设置PopupWindow可触摸
        setFocusable(true);// 设置PopupWindow获取焦点
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(popupView);// 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(Activity activity)
    {
        if (activity != null)
        {
            TranslateAnimation mShowAnimation = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            // The window is shown at the bottom of the decor view, then the content slides up from
            // one own height below into place in 150 ms.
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
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(150);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        // The listener passed here receives the end of this 150 ms slide-out.
        mHiddenAction.setAnimationListener(new SexDismissAnimationListener(this));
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
            // The code is "1" when the first entry is selected and "2" otherwise, so the second
            // entry gives "2".
            listener.onSexSelected(selectedSex, "男".equals(selectedSex) ? "1" : "2");
            dismissWithAnimation();
        }
    }

    public static class Builder
    {
        private Context context;
        private OnSexSelectedListener listener;
        private String initialSex;

        public Builder(Context context, OnSexSelectedListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Expects one of the two wheel texts; any other value falls back to the first entry.
         */
        public Builder setInitialSex(String initialSex)
        {
            this.initialSex = initialSex;
            return this;
        }

        public SexPickerPopup build()
        {
            return new SexPickerPopup(this);
        }
    }
}
