/*
 * Serializable holder for one project document row, filled through setters and read by
 * GCZLAdapter, which shows sZLMC, sZLBH, sZLZT and dMaxSJ. Every String starts null and the
 * numbers start at 0 until set.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * One document row of a project's "gczl" list (GetZLListAllByGC); WJM holds the attachment
 * file names, "nofilename" when there are none.
 */
public class GCZL implements Serializable {
	/**
	 * An int that stays 0 until set; WebServiceUtil.GetZLNR takes an int of the same name.
	 */
	private int iZLID;
	private String sGCMC;
	private String sZLBH;
	private String sZLMC;
	private String sZLZT;
	private String sDCLR;
	/**
	 * dMaxSJ and dMinSJ are kept as text and never parsed to dates, so the list shows them exactly
	 * as given.
	 */
	private String dMaxSJ;
	private String dMinSJ;
	private String sJSDW;
	private String sXMJL;
	private String sSGDW;
	private String sZJLGCS;
	private String sJLDW;
	private String sJDY;
	private String sWPID;
	/**
	 * An int despite its s prefix, so an unset count reads 0 rather than null.
	 */
	private int sFJS;
	/**
	 * sWFInst and sWFID are separate from WFInst and WFID below: each pair has its own setters,
	 * and setting one never changes the other.
	 */
	private String sWFInst;
	private String sWFID;
	private String WJM;
	private String sWHR;
	private String sWHRTX;
	/**
	 * GetLog's getter is getGetLog, because the field name already starts with Get.
	 */
	private String step;
	private String GetLog;
	private String WFID;
	/**
	 * A double, unlike the String sWFInst; getWFInst returns 0.0 until it is set.
	 */
	private double WFInst;

	public int getiZLID() {
		return iZLID;
	}

	public void setiZLID(int iZLID) {
		this.iZLID = iZLID;
	}

	public String getsGCMC() {
		return sGCMC;
	}

	public void setsGCMC(String sGCMC) {
		this.sGCMC = sGCMC;
	}

	public String getsZLBH() {
		return sZLBH;
	}

	public void setsZLBH(String sZLBH) {
		this.sZLBH = sZLBH;
	}

	public String getsZLMC() {
		return sZLMC;
	}

	public void setsZLMC(String sZLMC) {
		this.sZLMC = sZLMC;
	}

	public String getsZLZT() {
		return sZLZT;
	}

	public void setsZLZT(String sZLZT) {
		this.sZLZT = sZLZT;
	}

	public String getsDCLR() {
		return sDCLR;
	}

	public void setsDCLR(String sDCLR) {
		this.sDCLR = sDCLR;
	}

	public String getdMaxSJ() {
		return dMaxSJ;
	}

	public void setdMaxSJ(String dMaxSJ) {
		this.dMaxSJ = dMaxSJ;
	}

	public String getdMinSJ() {
		return dMinSJ;
	}

	public void setdMinSJ(String dMinSJ) {
		this.dMinSJ = dMinSJ;
	}

	public String getsJSDW() {
		return sJSDW;
	}

	public void setsJSDW(String sJSDW) {
		this.sJSDW = sJSDW;
	}

	public String getsXMJL() {
		return sXMJL;
	}

	public void setsXMJL(String sXMJL) {
		this.sXMJL = sXMJL;
	}

	public String getsSGDW() {
		return sSGDW;
	}

	public void setsSGDW(String sSGDW) {
		this.sSGDW = sSGDW;
	}

	public String getsZJLGCS() {
		return sZJLGCS;
	}

	public void setsZJLGCS(String sZJLGCS) {
		this.sZJLGCS = sZJLGCS;
	}

	public String getsJLDW() {
		return sJLDW;
	}

	public void setsJLDW(String sJLDW) {
		this.sJLDW = sJLDW;
	}

	public String getsJDY() {
		return sJDY;
	}

	public void setsJDY(String sJDY) {
		this.sJDY = sJDY;
	}

	public String getsWPID() {
		return sWPID;
	}

	public void setsWPID(String sWPID) {
		this.sWPID = sWPID;
	}

	public int getsFJS() {
		return sFJS;
	}

	public void setsFJS(int sFJS) {
		this.sFJS = sFJS;
	}

	public String getsWFInst() {
		return sWFInst;
	}

	public void setsWFInst(String sWFInst) {
		this.sWFInst = sWFInst;
	}

	public String getsWFID() {
		return sWFID;
	}

	public void setsWFID(String sWFID) {
		this.sWFID = sWFID;
	}

	public String getWJM() {
		return WJM;
	}

	public void setWJM(String WJM) {
		this.WJM = WJM;
	}

	public String getsWHR() {
		return sWHR;
	}

	public void setsWHR(String sWHR) {
		this.sWHR = sWHR;
	}

	public String getsWHRTX() {
		return sWHRTX;
	}

	public void setsWHRTX(String sWHRTX) {
		this.sWHRTX = sWHRTX;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getGetLog() {
		return GetLog;
	}

	public void setGetLog(String GetLog) {
		this.GetLog = GetLog;
	}

	public String getWFID() {
		return WFID;
	}

	public void setWFID(String WFID) {
		this.WFID = WFID;
	}

	public double getWFInst() {
		return WFInst;
	}

	public void setWFInst(double WFInst) {
		this.WFInst = WFInst;
	}
}
