/*
 * Holds one bottom banner item: a title, two picture links, a picture tag and a boolean flag. It
 * is Serializable, so whole items can travel inside Intent extras or other Java serialization.
 */
package com.rennonia.presentation.model.homebottom;

import java.io.Serializable;

/**
 * 底部banner项
 */
public class HomeBottom  implements Serializable{

    private String title;
    private String picUrlA;
    private String picUrlB;
    private String picTag;
    /**
     * The boolean's accessors follow bean naming, giving setSetTag and isSetTag; it reads false
     * until set.
     */
    private boolean setTag;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrlA(String picUrlA) {
        this.picUrlA = picUrlA;
    }

    public void setPicUrlB(String picUrlB) {
        this.picUrlB = picUrlB;
    }

    public void setPicTag(String picTag) {
        this.picTag = picTag;
    }

    public void setSetTag(boolean setTag) {
        this.setTag = setTag;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrlA() {
        return picUrlA;
    }

    public String getPicUrlB() {
        return picUrlB;
    }

    public String getPicTag() {
        return picTag;
    }

    public boolean isSetTag() {
        return setTag;
    }
}
