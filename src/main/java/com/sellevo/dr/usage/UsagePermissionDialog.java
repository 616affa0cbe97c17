/*
 * Builds and shows a popup, when run, that explains the missing usage access. The content is a
 * vertical layout: a title row with the app's icon and label plus a second drawable on the right,
 * an explanation text, and a rounded blue button. The button gets a SettingsClickListener bound to
 * this object and to the shown PopupDialog, so a tap closes the popup and opens the usage-access
 * settings. The context field is shared with that listener.
 */
package com.sellevo.dr.usage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevo.dr.common.ResourceIcon;
import com.sellevo.dr.view.PopupDialog;

final class UsagePermissionDialog implements Runnable {
    /**
     * Package-visible because SettingsClickListener starts the settings activity with it.
     */
    final Context context;

    UsagePermissionDialog(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Every size here passes through DensityUtil.dp2px, so the raw numbers are not pixel
        // values.
        int padding = DensityUtil.dp2px(context, 10);
        linearLayout.setPadding(padding, padding, padding, padding);

        int drawableSize = DensityUtil.dp2px(context, 58);

        TextView titleView = new TextView(context);
        Drawable appIcon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Drawable kpiDrawable = ResourceIcon.SWITCH_EXPLAIN.getDrawable(context);

        // setCompoundDrawables draws with the bounds already set on each drawable, so both get
        // bounds before being attached: the app icon is square at 58 and the second drawable is 64
        // by 32 before conversion.
        appIcon.setBounds(0, 0, drawableSize, drawableSize);
        int w = DensityUtil.dp2px(context, 64);
        int h = DensityUtil.dp2px(context, 32);
        kpiDrawable.setBounds(0, 0, w, h);

        titleView.setCompoundDrawables(appIcon, null, kpiDrawable, null);
        titleView.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        titleView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4));
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        TextView txtExpl = new TextView(context);
        txtExpl.setText("未赋予程序权限，可能导致无法获得奖励，请点击以下“设置”按钮在设置页面中找到本应用打开开关即可");

        // Shared by the explanation text only: full width with 6 above it, separating it from the
        // title row.
        LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liparams.topMargin = DensityUtil.dp2px(context, 6);

        Button btnSettings = new Button(context);
        btnSettings.setText("好，去设置");
        btnSettings.setTextColor(0xFFFFFFFF);
        btnSettings.setTextSize(14);
        // The background comes from AppUtil with a corner value of 5 and the colour #36A1FF; the
        // padding of 8 on each side keeps the label away from the edges.
        ShapeDrawable drawable = AppUtil.createRoundedBackground(DensityUtil.dp2px(context, 5), Color.parseColor("#36A1FF"));
        int dp = DensityUtil.dp2px(context, 8);
        drawable.setPadding(dp, dp, dp, dp);
        btnSettings.setBackgroundDrawable(drawable);
        // Fixed button size of 100 by 38, with 18 above it to separate it from the explanation.
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 100), DensityUtil.dp2px(context, 38));
        lpButton.topMargin = DensityUtil.dp2px(context, 18);


        linearLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(txtExpl, liparams);
        linearLayout.addView(btnSettings, lpButton);


        // The listener needs this exact PopupDialog instance so that it can dismiss it, so it is
        // attached after the popup is created and shown.
        final PopupDialog pd = new PopupDialog(context, linearLayout);
        pd.show();
        btnSettings.setOnClickListener(new SettingsClickListener(this, pd));
    }
}
