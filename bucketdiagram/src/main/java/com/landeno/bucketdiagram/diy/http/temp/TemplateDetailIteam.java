/*
 * Template record used both by the network layer and by TemplateDetailIteamDao, which reads and
 * writes its public fields directly.
 */
package com.landeno.bucketdiagram.diy.http.temp;

/**
 * A DIY template as the server sends it, and the row of a liked one.
 */
public class TemplateDetailIteam {
    public long id;
    public String tempCode;
    public String gifUrl;
    /**
     * Has no accessors; the DAO stores it as P_TIME.
     */
    public String pTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTempCode() {
        return tempCode;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
}
