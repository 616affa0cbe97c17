package com.rennonia.presentation.model.homebottom;

import com.rennonia.presentation.model.Status;
import java.io.Serializable;
import java.util.List;

/**
 * Reply to the bottom bar request. Serializable because MainActivity receives it as the
 * "data" extra.
 */
public class HomeBottomCallback implements Serializable {

    private Status status;
    private List<HomeBottom> data;

    public Status getStatus() {
        return status;
    }

    public List<HomeBottom> getData() {
        return data;
    }
}
