package com.prirelix.lemai.data.entry;

/**
 * One tag of a TagFlowLayout, made from its text. The text is also its name (what TagView shows)
 * and, until an id is set, its id (the key TagFlowLayout files it under and checks duplicates by).
 */
public class Tag extends TagData {

    public Tag() {
        setEnabled(true);
    }

    public Tag(String text) {
        this();
        setText(text);
    }

    @Override
    public String getName() {
        return getText();
    }

    @Override
    public String getId() {
        String id = super.getId();
        return id != null ? id : getText();
    }
}
