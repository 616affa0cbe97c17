package com.rennonia.presentation.model.adinfo;

import java.io.Serializable;

/**
 * One form field a task asks for. name is the key sent with the answer, cname the hint and
 * bname the label; type is "input", "select" or "number".
 */
public class ParamsEntity implements Serializable {

    private String name;
    private String cname;
    private String bname;
    private String type;

    public String getName() {
        return name;
    }

    public String getCname() {
        return cname;
    }

    public String getBname() {
        return bname;
    }

    public String getType() {
        return type;
    }
}
