/*
 * Pairs a code string with a float rating; the rating is a primitive, so an entity whose rating
 * was never set reads 0.0 rather than null.
 */
package com.rennonia.presentation.model.home.ad;

/**
 * QQ号与评分
 */
public class HomeReviewEntity {

    private String qqCode;
    private float review;

    public String getQqCode() {
        return qqCode;
    }

    public void setQqCode(String qqCode) {
        this.qqCode = qqCode;
    }

    public float getReview() {
        return review;
    }

    public void setReview(float review) {
        this.review = review;
    }
}
