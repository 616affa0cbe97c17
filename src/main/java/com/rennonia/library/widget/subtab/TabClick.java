package com.rennonia.library.widget.subtab;

import android.view.View;

/**
 * Selects its tab's page when the tab is tapped.
 */
class TabClick implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClick(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.onTabClick(position);
    }
}
