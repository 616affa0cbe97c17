package com.rennonia.presentation.model.home.ad;

/**
 * Fixed banner entry of the home screen; banners are compared by their pictures.
 */
public class FiexedEntity {

    private String pic;

    public String getPic() {
        return pic;
    }
}
