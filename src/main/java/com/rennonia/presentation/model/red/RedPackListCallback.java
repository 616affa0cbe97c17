/*
 * Pairs the list reply's Status with its RedPackListEntity rows; data stays null, not an empty
 * list, if nothing sets it.
 */
package com.rennonia.presentation.model.red;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the red packet list request.
 */
public class RedPackListCallback {

    private Status status;
    private List<RedPackListEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<RedPackListEntity> getData() {
        return data;
    }
}
