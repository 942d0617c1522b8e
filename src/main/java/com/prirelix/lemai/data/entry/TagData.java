/*
 * Holds a tag's id, name and text, plus its enabled and selected flags, as Gson reads them.
 * Strings are null and booleans false when their keys are missing. Tag subclasses this class and
 * overrides getName and getId to fall back on the text, so a tag's effective name and id come from
 * the getters, not the fields.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class TagData {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("text")
    private String text;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("selected")
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
