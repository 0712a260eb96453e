/*
 * Holds one record of twenty-seven String values. Each value can be reached as a public field and
 * through a matching get/set pair that only reads or assigns it. No method validates, converts or
 * links fields, so any value, including null or empty, is kept exactly as passed, and an unset
 * field stays null. Instances serialize as they stand; with no serialVersionUID declared, the JVM
 * derives one from the class shape, so adding, removing or retyping a field changes it.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class QJ_Bean2 implements Serializable {

    /**
     * The fields are public, so callers may write them directly and bypass the setters. Because
     * the setters add no logic, both routes leave the same state.
     */
    public String KQDJ_ID;
    public String KQDJ_DJR;
    public String KQDJ_DJRQ;
    public String KQDJ_LX;
    /**
     * KQDJ_JHTS is a String, not a number, so nothing here rejects non-numeric text or derives it
     * from the two time fields below.
     */
    public String KQDJ_JHTS;
    /**
     * KQDJ_KSSJ and KQDJ_JSSJ are independent Strings; no code parses them or checks that one
     * comes before the other.
     */
    public String KQDJ_KSSJ;
    public String KQDJ_JSSJ;
    public String KQDJ_SY;
    /**
     * KQDJ_WFID, KQDJ_WFInst and KQDJ_WPID are stored separately, and nothing keeps them
     * consistent with one another.
     */
    public String KQDJ_WFID;
    public String KQDJ_WFInst;
    public String KQDJ_WPID;
    public String KQDJ_Awaiter;
    public String KQDJ_Handler;
    /**
     * KQDJ_WHRID and KQDJ_WHR are set one at a time, so a record may carry one without the other.
     */
    public String KQDJ_WHRID;
    public String KQDJ_WHR;
    public String KQDJ_WHSJ;
    /**
     * KQDJ_ZD1 through KQDJ_ZD10 are ten interchangeable String slots with identical accessors;
     * the class gives none of them a meaning or a format.
     */
    public String KQDJ_ZD1;
    public String KQDJ_ZD2;
    public String KQDJ_ZD3;
    public String KQDJ_ZD4;
    public String KQDJ_ZD5;
    public String KQDJ_ZD6;
    public String KQDJ_ZD7;
    public String KQDJ_ZD8;
    public String KQDJ_ZD9;
    public String KQDJ_ZD10;
    public String KQDJ_FJ;


    /**
     * Each getter returns the field as stored, which is null until it is first set.
     */
    public String getKQDJ_ID() {
        return KQDJ_ID;
    }

    /**
     * Each setter overwrites the field without checks; passing null clears it.
     */
    public void setKQDJ_ID(String KQDJ_ID) {
        this.KQDJ_ID = KQDJ_ID;
    }

    public String getKQDJ_DJR() {
        return KQDJ_DJR;
    }

    public void setKQDJ_DJR(String KQDJ_DJR) {
        this.KQDJ_DJR = KQDJ_DJR;
    }

    public String getKQDJ_DJRQ() {
        return KQDJ_DJRQ;
    }

    public void setKQDJ_DJRQ(String KQDJ_DJRQ) {
        this.KQDJ_DJRQ = KQDJ_DJRQ;
    }

    public String getKQDJ_LX() {
        return KQDJ_LX;
    }

    public void setKQDJ_LX(String KQDJ_LX) {
        this.KQDJ_LX = KQDJ_LX;
    }

    public String getKQDJ_JHTS() {
        return KQDJ_JHTS;
    }

    public void setKQDJ_JHTS(String KQDJ_JHTS) {
        this.KQDJ_JHTS = KQDJ_JHTS;
    }

    public String getKQDJ_KSSJ() {
        return KQDJ_KSSJ;
    }

    public void setKQDJ_KSSJ(String KQDJ_KSSJ) {
        this.KQDJ_KSSJ = KQDJ_KSSJ;
    }

    public String getKQDJ_JSSJ() {
        return KQDJ_JSSJ;
    }

    public void setKQDJ_JSSJ(String KQDJ_JSSJ) {
        this.KQDJ_JSSJ = KQDJ_JSSJ;
    }

    public String getKQDJ_SY() {
        return KQDJ_SY;
    }

    public void setKQDJ_SY(String KQDJ_SY) {
        this.KQDJ_SY = KQDJ_SY;
    }

    public String getKQDJ_WFID() {
        return KQDJ_WFID;
    }

    public void setKQDJ_WFID(String KQDJ_WFID) {
        this.KQDJ_WFID = KQDJ_WFID;
    }

    public String getKQDJ_WFInst() {
        return KQDJ_WFInst;
    }

    public void setKQDJ_WFInst(String KQDJ_WFInst) {
        this.KQDJ_WFInst = KQDJ_WFInst;
    }

    public String getKQDJ_WPID() {
        return KQDJ_WPID;
    }

    public void setKQDJ_WPID(String KQDJ_WPID) {
        this.KQDJ_WPID = KQDJ_WPID;
    }

    public String getKQDJ_Awaiter() {
        return KQDJ_Awaiter;
    }

    public void setKQDJ_Awaiter(String KQDJ_Awaiter) {
        this.KQDJ_Awaiter = KQDJ_Awaiter;
    }

    public String getKQDJ_Handler() {
        return KQDJ_Handler;
    }

    public void setKQDJ_Handler(String KQDJ_Handler) {
        this.KQDJ_Handler = KQDJ_Handler;
    }

    public String getKQDJ_WHRID() {
        return KQDJ_WHRID;
    }

    public void setKQDJ_WHRID(String KQDJ_WHRID) {
        this.KQDJ_WHRID = KQDJ_WHRID;
    }

    public String getKQDJ_WHR() {
        return KQDJ_WHR;
    }

    public void setKQDJ_WHR(String KQDJ_WHR) {
        this.KQDJ_WHR = KQDJ_WHR;
    }

    public String getKQDJ_WHSJ() {
        return KQDJ_WHSJ;
    }

    public void setKQDJ_WHSJ(String KQDJ_WHSJ) {
        this.KQDJ_WHSJ = KQDJ_WHSJ;
    }

    public String getKQDJ_ZD1() {
        return KQDJ_ZD1;
    }

    public void setKQDJ_ZD1(String KQDJ_ZD1) {
        this.KQDJ_ZD1 = KQDJ_ZD1;
    }

    public String getKQDJ_ZD2() {
        return KQDJ_ZD2;
    }

    public void setKQDJ_ZD2(String KQDJ_ZD2) {
        this.KQDJ_ZD2 = KQDJ_ZD2;
    }

    public String getKQDJ_ZD3() {
        return KQDJ_ZD3;
    }

    public void setKQDJ_ZD3(String KQDJ_ZD3) {
        this.KQDJ_ZD3 = KQDJ_ZD3;
    }

    public String getKQDJ_ZD4() {
        return KQDJ_ZD4;
    }

    public void setKQDJ_ZD4(String KQDJ_ZD4) {
        this.KQDJ_ZD4 = KQDJ_ZD4;
    }

    public String getKQDJ_ZD5() {
        return KQDJ_ZD5;
    }

    public void setKQDJ_ZD5(String KQDJ_ZD5) {
        this.KQDJ_ZD5 = KQDJ_ZD5;
    }

    public String getKQDJ_ZD6() {
        return KQDJ_ZD6;
    }

    public void setKQDJ_ZD6(String KQDJ_ZD6) {
        this.KQDJ_ZD6 = KQDJ_ZD6;
    }

    public String getKQDJ_ZD7() {
        return KQDJ_ZD7;
    }

    public void setKQDJ_ZD7(String KQDJ_ZD7) {
        this.KQDJ_ZD7 = KQDJ_ZD7;
    }

    public String getKQDJ_ZD8() {
        return KQDJ_ZD8;
    }

    public void setKQDJ_ZD8(String KQDJ_ZD8) {
        this.KQDJ_ZD8 = KQDJ_ZD8;
    }

    public String getKQDJ_ZD9() {
        return KQDJ_ZD9;
    }

    public void setKQDJ_ZD9(String KQDJ_ZD9) {
        this.KQDJ_ZD9 = KQDJ_ZD9;
    }

    public String getKQDJ_ZD10() {
        return KQDJ_ZD10;
    }

    public void setKQDJ_ZD10(String KQDJ_ZD10) {
        this.KQDJ_ZD10 = KQDJ_ZD10;
    }

    public String getKQDJ_FJ() {
        return KQDJ_FJ;
    }

    public void setKQDJ_FJ(String KQDJ_FJ) {
        this.KQDJ_FJ = KQDJ_FJ;
    }

}
