/*
 * Plain holder of six public strings for one promotion card, with an empty constructor and one
 * that sets each field in the given order.
 */
package com.landalin.adverts;

public class MyOwnAds {
    public String key;
    public String image;
    public String title;
    public String message;
    public String link;
    public String buttonTitle;

    public MyOwnAds() {}

    public MyOwnAds(String key, String image, String title, String message, String link, String buttonTitle) {
        this.key = key;
        this.image = image;
        this.title = title;
        this.message = message;
        this.link = link;
        this.buttonTitle = buttonTitle;
    }
}
