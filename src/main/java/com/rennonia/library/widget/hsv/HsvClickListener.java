/*
 * Handles taps on HomeHSV's tabs: the tapped view's id picks a tab index to highlight and a bar
 * type string, and the type is then passed to the bar's listener if one is set. The id-to-type
 * mapping must stay the inverse of HomeHSV.setSel, so a change here needs the same change there.
 */
package com.rennonia.library.widget.hsv;

import android.view.View;

import com.rennonia.R;

class HsvClickListener implements View.OnClickListener {

    final HomeHSV homeHsv;

    HsvClickListener(HomeHSV homeHsv) {
        this.homeHsv = homeHsv;
    }

    @Override
    public void onClick(View v) {
        // Stays empty for an id outside the switch, and the listener is still called with the
        // empty string.
        String type = "";
        switch (v.getId()) {
            case R.id.hsv_tv_tuijian: {
                homeHsv.selectTab(0);
                type = "0";
            }
            break;
            case R.id.hsv_tv_wxgz: {
                homeHsv.selectTab(1);
                type = "1";
            }
            break;
            case R.id.hsv_tv_add: {
                homeHsv.selectTab(2);
                type = "2";
            }
            break;
            case R.id.hsv_tv_circle: {
                homeHsv.selectTab(3);
                type = "3";
            }
            break;
            case R.id.hsv_tv_vote: {
                homeHsv.selectTab(4);
                type = "4";
            }
            break;
            case R.id.hsv_tv_download: {
                homeHsv.selectTab(5);
                // The types skip "5" and "9": index 5 reports "6" and index 8 reports "10",
                // matching setSel.
                type = "6";
            }
            break;
            case R.id.hsv_tv_lcbk: {
                homeHsv.selectTab(6);
                type = "7";
            }
            break;
            case R.id.hsv_tv_xyk: {
                homeHsv.selectTab(7);
                type = "8";
            }
            break;
            case R.id.hsv_tv_other: {
                homeHsv.selectTab(8);
                type = "10";
            }
            break;
        }
        if (homeHsv.listener != null) {
            homeHsv.listener.onBarSelected(type);
        }
    }
}
