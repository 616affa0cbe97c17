package com.rennonia.presentation.model.localevent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local record of a home ad, kept by AdsManager: the ad id and how many times the ad has been
 * shown, which is checked against the ad's showTimes.
 */
@DatabaseTable(tableName = "home_activity")
public class HomeActivityEntity {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private int startTime;

    public HomeActivityEntity() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
