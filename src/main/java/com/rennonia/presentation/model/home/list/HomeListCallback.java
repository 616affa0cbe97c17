package com.rennonia.presentation.model.home.list;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the task list request of the home screen.
 */
public class HomeListCallback {

    private Status status;
    private List<HomeListEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<HomeListEntity> getData() {
        return data;
    }
}
