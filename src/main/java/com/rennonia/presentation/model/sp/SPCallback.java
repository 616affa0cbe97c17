/*
 * Pairs the product reply's Status with its SPEntity rows; data stays null, not an empty list, if
 * nothing sets it.
 */
package com.rennonia.presentation.model.sp;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the product list request.
 */
public class SPCallback {

    private Status status;
    private List<SPEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<SPEntity> getData() {
        return data;
    }
}
