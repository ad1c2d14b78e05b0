package com.zenvafen.mahadev.ringtone_2019;

/**
 * One bundled ringtone: its id, the R.raw resource's own name, that resource's id and the title the
 * list shows.
 */
public class product {
    private int id;
    private String name;
    private int rawId;
    private String title;

    public product(int id, String name, int rawId, String title) {
        this.id = id;
        this.name = name;
        this.rawId = rawId;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
