package com.rennonia.presentation.model.home.ad;

/**
 * One page of the home banner, known by its id ("0", "1").
 */
public class BanAdEntity {

    private String id;

    public BanAdEntity(String id) {
        this.id = id;
    }
}
