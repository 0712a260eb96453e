/*
 * Holds one record of eight text fields as a Serializable bean; each getter and setter stores or
 * returns the reference unchanged, with no validation, trimming or defaults.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class DZGG_PL implements Serializable
{
	/**
	 * Every field starts as null and stays null until its setter runs, so readers should expect
	 * null for any value never set.
	 */
	private String DZGGPL_ID;
	private String DZGGPL_GGID;
	private String DZGGPL_FID;
	private String DZGGPL_NM;
	private String DZGGPL_PLNR;
	private String DZGGPL_PLR;
	private String DZGGPL_PLRID;
	private String DZGGPL_PLSJ;
	/**
	 * Each setter parameter differs from its field only in the case of its first letter, so the
	 * bare name on the left is the field.
	 */
	public void setDZGGPL_ID(String dZGGPL_ID)
	{
		DZGGPL_ID = dZGGPL_ID;
	}
	public String getDZGGPL_ID()
	{
		return DZGGPL_ID;
	}
	public void setDZGGPL_GGID(String dZGGPL_GGID)
	{
		DZGGPL_GGID = dZGGPL_GGID;
	}
	public String getDZGGPL_GGID()
	{
		return DZGGPL_GGID;
	}
	public void setDZGGPL_FID(String dZGGPL_FID)
	{
		DZGGPL_FID = dZGGPL_FID;
	}
	public String getDZGGPL_FID()
	{
		return DZGGPL_FID;
	}
	public void setDZGGPL_NM(String dZGGPL_NM)
	{
		DZGGPL_NM = dZGGPL_NM;
	}
	public String getDZGGPL_NM()
	{
		return DZGGPL_NM;
	}
	public void setDZGGPL_PLNR(String dZGGPL_PLNR)
	{
		DZGGPL_PLNR = dZGGPL_PLNR;
	}
	public String getDZGGPL_PLNR()
	{
		return DZGGPL_PLNR;
	}
	public void setDZGGPL_PLR(String dZGGPL_PLR)
	{
		DZGGPL_PLR = dZGGPL_PLR;
	}
	public String getDZGGPL_PLR()
	{
		return DZGGPL_PLR;
	}
	public void setDZGGPL_PLRID(String dZGGPL_PLRID)
	{
		DZGGPL_PLRID = dZGGPL_PLRID;
	}
	public String getDZGGPL_PLRID()
	{
		return DZGGPL_PLRID;
	}
	public void setDZGGPL_PLSJ(String dZGGPL_PLSJ)
	{
		DZGGPL_PLSJ = dZGGPL_PLSJ;
	}
	public String getDZGGPL_PLSJ()
	{
		return DZGGPL_PLSJ;
	}
	
}
