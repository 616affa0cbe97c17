/*
 * Pairs the share list reply's Status with its ShareList rows; data stays null, not an empty list,
 * if nothing sets it.
 */
package com.rennonia.presentation.model.sharelist;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the share list request.
 */
public class ShareListCallback {

    private Status status;
    private List<ShareList> data;

    public Status getStatus() {
        return status;
    }

    public List<ShareList> getData() {
        return data;
    }
}
