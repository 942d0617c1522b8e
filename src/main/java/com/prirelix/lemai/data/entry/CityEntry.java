package com.prirelix.lemai.data.entry;

/**
 * A city of the city database: its name and the pinyin it is sorted and grouped by.
 */
public class CityEntry {
    private String name;
    private String pinyin;

    public CityEntry(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
