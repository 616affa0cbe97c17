package com.rennonia.presentation.model.dailygift;

/**
 * Result of opening the daily gift: the cash won, whether the user is VIP and how many chances
 * are left.
 */
public class OpenEntity {

    private String cash;
    private boolean vip;
    private int lastChance;

    public String getCash() {
        return cash;
    }

    public boolean isVip() {
        return vip;
    }

    public int getLastChance() {
        return lastChance;
    }
}
