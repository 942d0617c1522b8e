package com.prirelix.lemai.data.entry;

/**
 * A menu grid cell: its name and icon url.
 */
public class MenuEntry {
    private String name;
    private String icon;

    public MenuEntry(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
