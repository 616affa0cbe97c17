package com.rennonia.presentation.model.sharelist;

import com.rennonia.presentation.model.Status;

import java.util.List;

/**
 * Reply to the share category request, categories in tab order.
 */
public class ShareTypeCallback {

    private Status status;
    private List<ShareType> data;

    public Status getStatus() {
        return status;
    }

    public List<ShareType> getData() {
        return data;
    }
}
