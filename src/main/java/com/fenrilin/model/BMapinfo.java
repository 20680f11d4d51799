/*
 * Serializable data holder for one map point of interest: address, traffic text, a business field,
 * two float coordinates, phone, opening hours, name and an integer. Fields are only read and
 * written through the accessors, and toString builds a four-line labelled summary from the
 * address, phone, hours and name.
 */
package com.fenrilin.model;

import java.io.Serializable;

public class BMapinfo implements Serializable {

    private String faddress;
    private String ftraffic;
    private String fbiz;
    /**
     * Coordinates are kept as float with no range check, so any value a caller sets is stored as
     * is.
     */
    private float flantx;
    private float flanty;
    private String fbiztel;
    private String fbizhours;
    private String fbizname;
    /**
     * Stays 0 until setFxh is called, because an int field defaults to zero.
     */
    private int fxh;

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFtraffic() {
        return ftraffic;
    }

    public void setFtraffic(String ftraffic) {
        this.ftraffic = ftraffic;
    }

    public String getFbiz() {
        return fbiz;
    }

    public void setFbiz(String fbiz) {
        this.fbiz = fbiz;
    }

    public float getFlantx() {
        return flantx;
    }

    public void setFlantx(float flantx) {
        this.flantx = flantx;
    }

    public float getFlanty() {
        return flanty;
    }

    public void setFlanty(float flanty) {
        this.flanty = flanty;
    }

    public int getFxh() {
        return fxh;
    }

    public void setFxh(int fxh) {
        this.fxh = fxh;
    }

    public String getFbizhours() {
        return fbizhours;
    }

    public void setFbizhours(String fbizhours) {
        this.fbizhours = fbizhours;
    }

    public String getFbiztel() {
        return fbiztel;
    }

    public void setFbiztel(String fbiztel) {
        this.fbiztel = fbiztel;
    }

    public String getFbizname() {
        return fbizname;
    }

    public void setFbizname(String fbizname) {
        this.fbizname = fbizname;
    }
    /**
     * Only four fields appear, each after a Chinese label and separated by CRLF, so address "A"
     * and phone "1" give "地址:A\r\n电话:1\r\n…"; an unset field prints as "null".
     */
    @Override
    public String toString() {
        return "地址:"+faddress+"\r\n"+"电话:"+fbiztel+"\r\n"+"时间:"+fbizhours+"\r\n"+"简介:"+fbizname;
    }
}
