/*
 * Holds one item as nine private fields, two ints and seven Strings, each with a setter and getter
 * that only assign and return it. TZWJ1 carries a list of these items.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class TZWJ implements Serializable {
    private int id;
    private String bt;
    private String nr;
    private String sj;
    private String fbr;
    /**
     * fjs is an int and dzggfj a String, and they are set separately, so nothing ensures that fjs
     * matches whatever dzggfj holds.
     */
    private int fjs;
    private String dzggfj;
    private String syr;
    /**
     * sfyy is a String rather than a boolean, so any text is accepted.
     */
    private String sfyy;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getBt() {
        return bt;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getNr() {
        return nr;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSj() {
        return sj;
    }

    public void setFbr(String fbr) {
        this.fbr = fbr;
    }

    public String getFbr() {
        return fbr;
    }

    public void setFjs(int fjs) {
        this.fjs = fjs;
    }

    public int getFjs() {
        return fjs;
    }

    public void setDzggfj(String dzggfj) {
        this.dzggfj = dzggfj;
    }

    public String getDzggfj() {
        return dzggfj;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getSyr() {
        return syr;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public String getSfyy() {
        return sfyy;
    }
}
