/*
 * Plain pair of String values, mid and step, stored and returned by setters and getters without
 * validation.
 */
package com.rennonia.presentation.model.invite;

public class MergeEntity {
    private String mid;
    private String step;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
