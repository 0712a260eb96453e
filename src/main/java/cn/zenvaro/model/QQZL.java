/*
 * Holds one record of eleven private fields, seven ints and four Strings, behind plain get/set
 * pairs. The int fields start at 0 and the String fields at null, so an unset int cannot be told
 * apart from an explicit 0. Serialization works on the fields as declared, with a JVM-derived
 * serialVersionUID.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class QQZL implements Serializable {

    private int ZLLB_ID;
    private String ZLLB_MC;
    /**
     * ZLLB_FID, ZLLB_PXH and the other int fields accept any int, negative values included; no
     * setter checks ranges.
     */
    private int ZLLB_FID;
    private int ZLLB_PXH;
    private String ZLLB_WHRID;
    private String ZLLB_WHR;
    private String ZLLB_WHSJ;
    private int ZLLB_FJ;
    /**
     * ZLLB_ZXM and ZLLB_XXM are separate ints, and nothing here relates their values.
     */
    private int ZLLB_ZXM;
    private int ZLLB_XXM;
    /**
     * ZLMB is the only field without the ZLLB_ prefix; its accessors are getZLMB and setZLMB.
     */
    private String ZLMB;

    public int getZLLB_ID() {
        return ZLLB_ID;
    }

    public void setZLLB_ID(int ZLLB_ID) {
        this.ZLLB_ID = ZLLB_ID;
    }

    public String getZLLB_MC() {
        return ZLLB_MC;
    }

    public void setZLLB_MC(String ZLLB_MC) {
        this.ZLLB_MC = ZLLB_MC;
    }

    public int getZLLB_FID() {
        return ZLLB_FID;
    }

    public void setZLLB_FID(int ZLLB_FID) {
        this.ZLLB_FID = ZLLB_FID;
    }

    public int getZLLB_PXH() {
        return ZLLB_PXH;
    }

    public void setZLLB_PXH(int ZLLB_PXH) {
        this.ZLLB_PXH = ZLLB_PXH;
    }

    public String getZLLB_WHRID() {
        return ZLLB_WHRID;
    }

    public void setZLLB_WHRID(String ZLLB_WHRID) {
        this.ZLLB_WHRID = ZLLB_WHRID;
    }

    public String getZLLB_WHR() {
        return ZLLB_WHR;
    }

    public void setZLLB_WHR(String ZLLB_WHR) {
        this.ZLLB_WHR = ZLLB_WHR;
    }

    public String getZLLB_WHSJ() {
        return ZLLB_WHSJ;
    }

    public void setZLLB_WHSJ(String ZLLB_WHSJ) {
        this.ZLLB_WHSJ = ZLLB_WHSJ;
    }

    public int getZLLB_FJ() {
        return ZLLB_FJ;
    }

    public void setZLLB_FJ(int ZLLB_FJ) {
        this.ZLLB_FJ = ZLLB_FJ;
    }

    public int getZLLB_ZXM() {
        return ZLLB_ZXM;
    }

    public void setZLLB_ZXM(int ZLLB_ZXM) {
        this.ZLLB_ZXM = ZLLB_ZXM;
    }

    public int getZLLB_XXM() {
        return ZLLB_XXM;
    }

    public void setZLLB_XXM(int ZLLB_XXM) {
        this.ZLLB_XXM = ZLLB_XXM;
    }

    public String getZLMB() {
        return ZLMB;
    }

    public void setZLMB(String ZLMB) {
        this.ZLMB = ZLMB;
    }
}
