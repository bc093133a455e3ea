/*
 * Holds one quotation with its author name, full text, a shortened preview and a category, plus
 * favorite and read flags. Every constructor builds quote_start the same way: the first third of
 * the full text (integer division) followed by "...". The constructors differ in how the category
 * is set: an int code, a category name, PEOPLE (-1) when only text and name are given, or ALL (0)
 * when only text is given.
 */
package com.landalin.wallpaperslib.data;

public class Quote {
    public int id;
    public String name;
    public String quote_full;
    public String quote_start;
    public int category;
    public String categoryName;
    public boolean inFavorites;
    public boolean isRead;

    public static int ALL =0;
    public static int PEOPLE =-1;

    public Quote(String qf, String qn, int cat) {
        name = qn;
        quote_full =qf;
        // Preview is the first length/3 characters plus an ellipsis; e.g. a 10-character quote
        // keeps its first 3 characters, and an empty quote gives just "...".
        quote_start = quote_full.substring(0, quote_full.length()/3)+"...";
        category = cat;
        inFavorites = false;
        isRead = false;
    }
    /**
     * Sets only categoryName, so category keeps its default 0, the same value as ALL.
     */
    public Quote(String qf, String qn, String categoryName) {
        name = qn;
        quote_full =qf;
        quote_start = quote_full.substring(0, quote_full.length()/3)+"...";
        this.categoryName = categoryName;
        inFavorites = false;
        isRead = false;
    }
    public Quote(String qf, String qu) {
        name = qu;
        quote_full =qf;
        quote_start = quote_full.substring(0, quote_full.length()/3)+"...";
        category = PEOPLE;
        inFavorites = false;
        isRead = false;
    }
    public Quote(String qf) {
        name = "";
        quote_full =qf;
        quote_start = quote_full.substring(0, quote_full.length()/3)+"...";
        category = ALL;
        inFavorites = false;
        isRead = false;
    }

    /**
     * Takes a known id and favorite state; isRead always starts false here.
     */
    public Quote(int id, String qf, String qu, int category, boolean inFavorites) {
        this.id = id;
        name = qu;
        quote_full =qf;
        quote_start = qf.substring(0, qf.length()/3)+"...";
        this.category = category;
        this.inFavorites = inFavorites;
        isRead = false;
    }

    /**
     * Copies every field except quote_start, which is rebuilt from the copied full text so the
     * preview always matches it.
     */
    public Quote(Quote other) {
        id = other.id;
        name = other.name;
        quote_full = other.quote_full;
        quote_start = quote_full.substring(0, quote_full.length()/3)+"...";
        category = other.category;
        categoryName = other.categoryName;
        inFavorites = other.inFavorites;
        isRead = other.isRead;
    }
}
