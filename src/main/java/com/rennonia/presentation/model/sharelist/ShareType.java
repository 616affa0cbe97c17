package com.rennonia.presentation.model.sharelist;

/**
 * One share article category: its type id, sent back as typeid when listing its articles, and
 * its name for the tab.
 */
public class ShareType {

    private int id;
    private String typename;

    public int getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }
}
