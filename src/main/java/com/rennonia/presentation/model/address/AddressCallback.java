package com.rennonia.presentation.model.address;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the province, city and area requests of the address picker.
 */
public class AddressCallback {

    private Status status;
    private List<AddressEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<AddressEntity> getData() {
        return data;
    }
}
