package com.telbenex.otadownload.bean;

import java.io.Serializable;

/**
 * One choice of the ShowEnjoyDialogFragment pickers: id and description, the value that goes with
 * it (a rating for the stand tables) and the type string naming the list it came from.
 */
public class EnjoyBean implements Serializable {
    private int id;
    private String description;
    private String value;
    private String type;
    private boolean selected;

    public EnjoyBean(int id, String description, String type) {
        this(id, description, null, type);
    }

    public EnjoyBean(int id, String description, String value, String type) {
        this.id = id;
        this.description = description;
        this.value = value;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
