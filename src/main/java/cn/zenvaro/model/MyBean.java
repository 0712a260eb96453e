/*
 * Mutable holder with public fields and no accessors, so screens assign each value directly;
 * Strings and urls start null and the ints start 0. Its fields mirror GCZL's, with m_GetLog for
 * GetLog, plus avator, name, content and WorkFlowInfoList.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * One workflow document row of the "gczl" list, filled field by field by ZlglActivity and
 * ZlglActivity2_1. urls holds the attachment names of "WJM" and stays null for "nofilename".
 */
public class MyBean implements Serializable {
	public int id;
	public int iZLID;
	public String iMBID;
	public String sGCMC;
	public String sZLBH;
	public String sZLMC;
	public String sZLZT;
	public String sDCLR;
	public String dMaxSJ;
	public String dMinSJ;
	public String sJSDW;
	public String sXMJL;
	public String sSGDW;
	public String sZJLGCS;
	public String sJLDW;
	public String sJDY;
	public String sWPID;
	public int sFJS;
	public String sWFInst;
	public String sWFID;
	public String sWHR;
	public String sWHRTX;
	public String avator;
	public String step;
	public String m_GetLog;
	public String name;
	public String content;
	public String WorkFlowInfoList;
	public String[] urls;
}
