/*
 * Read-only row of the red packet list; with no setters, any key missing from the parsed reply
 * leaves its field at the Java default.
 */
package com.rennonia.presentation.model.red;

/**
 * One row of the red packet list.
 */
public class RedPackListEntity {

    private String id;
    private String timeDescr;
    private String title;
    private String descr;
    private boolean over;
    /**
     * An int, so a row without a type reads as 0.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public boolean isOver() {
        return over;
    }

    public int getType() {
        return type;
    }
}
