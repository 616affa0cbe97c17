/*
 * Toggles the hint preview activity's header on each photo tap, reaching the activity through the
 * pager adapter it holds.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoPageTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImageHintPreviewActivity.ImageHintPagerAdapter pageHolder;

    PhotoPageTapListener(ImageHintPreviewActivity.ImageHintPagerAdapter pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is switched to
        // VISIBLE.
        if (pageHolder.activity.headerView.getVisibility() == View.VISIBLE) {
            pageHolder.activity.headerView.setVisibility(View.GONE);
        } else {
            pageHolder.activity.headerView.setVisibility(View.VISIBLE);
        }
    }
}
