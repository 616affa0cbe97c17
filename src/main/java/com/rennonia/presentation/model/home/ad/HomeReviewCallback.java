package com.rennonia.presentation.model.home.ad;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the home review request: the QQ group code and the review money.
 */
public class HomeReviewCallback {

    private Status status;
    private HomeReviewEntity data;

    public Status getStatus() {
        return status;
    }

    public HomeReviewEntity getData() {
        return data;
    }
}
