/*
 * Holds a title, a subtitle and an int thumbnail for one card. Only the title has a setter, so the
 * subtitle and thumbnail are fixed after construction, and they stay null or zero with the empty
 * constructor.
 */
package com.dallera.biologyneettest.model;

public class CardMaster {

    private String Title;
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    private int Thumbnail;

    public CardMaster() {
    }

    public CardMaster(String title, String subTitle, int thumbnail) {
        this.Title = title;
        this.Thumbnail = thumbnail;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return Title;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public void setTitle(String tittle) {
        this.Title = tittle;
    }
}
