/*
 * Mutable record with public fields and a no-arg constructor, the shape DataSnapshot's toObject
 * can fill.
 */
package com.landalin.wallpaperslib.data;

public class Post {
    public String uid;
    public String name;
    public int position;
    public int likes;

    public Post() {
    }
}
