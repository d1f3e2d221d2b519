/*
 * Mutable holder of six String values, each with a getter and setter that do no checks. The fields
 * are package-private, so code in the same package can read them without the getters, and all of
 * them start out null.
 */
package com.dallera.biologyneettest.model;

public class AdsModel {
    String gApkID;
    String gBannerID;
    String gFullscreenID;
    String fBannerID;
    String fFullscreenID;
    /**
     * Stored as a String rather than a boolean, so any parsing of this flag is left to the code
     * that reads it.
     */
    String isGAds;


    public String getgApkID() {
        return gApkID;
    }

    public void setgApkID(String gApkID) {
        this.gApkID = gApkID;
    }

    public String getgBannerID() {
        return gBannerID;
    }

    public void setgBannerID(String gBannerID) {
        this.gBannerID = gBannerID;
    }

    public String getgFullscreenID() {
        return gFullscreenID;
    }

    public void setgFullscreenID(String gFullscreenID) {
        this.gFullscreenID = gFullscreenID;
    }

    public String getfBannerID() {
        return fBannerID;
    }

    public void setfBannerID(String fBannerID) {
        this.fBannerID = fBannerID;
    }

    public String getfFullscreenID() {
        return fFullscreenID;
    }

    public void setfFullscreenID(String fFullscreenID) {
        this.fFullscreenID = fFullscreenID;
    }

    public String getIsGAds() {
        return isGAds;
    }

    public void setIsGAds(String isGAds) {
        this.isGAds = isGAds;
    }
}
