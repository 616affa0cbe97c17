package com.rennonia.presentation.model.address;

/**
 * One province, city or area of the address picker: its id and its name.
 */
public class AddressEntity {

    private String id;
    private String area;

    public String getId() {
        return id;
    }

    public String getArea() {
        return area;
    }
}
