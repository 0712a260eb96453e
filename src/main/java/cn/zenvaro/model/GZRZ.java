/*
 * Holds one work-log style record as a mutable, serializable bean: every field is private and read
 * or written only through its own get/set pair, and no method checks or transforms what it stores.
 * Dates and times are kept as plain Strings, so their format is whatever the caller supplies. No
 * constructor is declared, so instances come from the implicit no-arg constructor with numeric
 * fields at zero and String fields at null.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure
 * and changes when fields or methods are added, renamed or retyped.
 */
public class GZRZ implements Serializable {
    /**
     * Primitive int, so a record whose id was never set reads back as 0 rather than null.
     */
    private int GZRZ_ID;// int,用户标识
    private String GZRZ_ZT ;//状态
    private String GZRZ_RQ;// 时间
    /**
     * A double, so fractional amounts such as 1.5 are kept exactly as passed; unset it reads as
     * 0.0.
     */
    private double GZRZ_GS ;// 工时
    private String GZRZ_NR ;//说明
    private String GZRZ_WFID ;
    /**
     * Declared as double, not String like the neighbouring WFID and WPID, so it cannot carry
     * non-numeric values and defaults to 0.0.
     */
    private double GZRZ_WFInst ;
    private String GZRZ_WPID ;
    private String GZRZ_Awaiter ;
    private String GZRZ_Handler ;
    private String GZRZ_CreaterID ;
    private String GZRZ_CreaterName ;
    private String GZRZ_CreateTime ;
    private String GZRZ_ModifierID ;
    private String GZRZ_ModifierName ;
    private String GZRZ_ModifyTime ;
    public void setGZRZ_ID(int GZRZ_ID) {
        this.GZRZ_ID = GZRZ_ID;
    }
    public int getGZRZ_ID() {
        return this.GZRZ_ID;
    }

    public void setGZRZ_ZT(String GZRZ_ZT) {
        this.GZRZ_ZT = GZRZ_ZT;
    }
    public String getGZRZ_ZT() {
        return this.GZRZ_ZT;
    }

    public void setGZRZ_RQ(String GZRZ_RQ) {
        this.GZRZ_RQ = GZRZ_RQ;
    }
    public String getGZRZ_RQ() {
        return this.GZRZ_RQ;
    }

    public void setGZRZ_GS(double GZRZ_GS) {
        this.GZRZ_GS = GZRZ_GS;
    }
    public double getGZRZ_GS() {
        return this.GZRZ_GS;
    }

    public void setGZRZ_NR(String GZRZ_NR) {
        this.GZRZ_NR = GZRZ_NR;
    }
    public String getGZRZ_NR() {
        return this.GZRZ_NR;
    }

    public void setGZRZ_WFID(String GZRZ_WFID) {
        this.GZRZ_WFID = GZRZ_WFID;
    }
    public String getGZRZ_WFID() {
        return this.GZRZ_WFID;
    }

    public void setGZRZ_WFInst(double GZRZ_WFInst) {
        this.GZRZ_WFInst = GZRZ_WFInst;
    }
    public double getGZRZ_WFInst() {
        return this.GZRZ_WFInst;
    }

    public void setGZRZ_WPID(String GZRZ_WPID) {
        this.GZRZ_WPID = GZRZ_WPID;
    }
    public String getGZRZ_WPID() {
        return this.GZRZ_WPID;
    }

    public void setGZRZ_Awaiter(String GZRZ_Awaiter) {
        this.GZRZ_Awaiter = GZRZ_Awaiter;
    }
    public String getGZRZ_Awaiter() {
        return this.GZRZ_Awaiter;
    }

    public void setGZRZ_Handler(String GZRZ_Handler) {
        this.GZRZ_Handler = GZRZ_Handler;
    }
    public String getGZRZ_Handler() {
        return this.GZRZ_Handler;
    }

    public void setGZRZ_CreaterID(String GZRZ_CreaterID) {
        this.GZRZ_CreaterID = GZRZ_CreaterID;
    }
    public String getGZRZ_CreaterID() {
        return this.GZRZ_CreaterID;
    }

    public void setGZRZ_CreaterName(String GZRZ_CreaterName) {
        this.GZRZ_CreaterName = GZRZ_CreaterName;
    }
    public String getGZRZ_CreaterName() {
        return this.GZRZ_CreaterName;
    }

    public void setGZRZ_CreateTime(String GZRZ_CreateTime) {
        this.GZRZ_CreateTime = GZRZ_CreateTime;
    }
    public String getGZRZ_CreateTime() {
        return this.GZRZ_CreateTime;
    }

    public void setGZRZ_ModifierID(String GZRZ_ModifierID) {
        this.GZRZ_ModifierID = GZRZ_ModifierID;
    }
    public String getGZRZ_ModifierID() {
        return this.GZRZ_ModifierID;
    }

    public void setGZRZ_ModifierName(String GZRZ_ModifierName) {
        this.GZRZ_ModifierName = GZRZ_ModifierName;
    }
    public String getGZRZ_ModifierName() {
        return this.GZRZ_ModifierName;
    }

    public void setGZRZ_ModifyTime(String GZRZ_ModifyTime) {
        this.GZRZ_ModifyTime = GZRZ_ModifyTime;
    }
    public String getGZRZ_ModifyTime() {
        return this.GZRZ_ModifyTime;
    }

}
