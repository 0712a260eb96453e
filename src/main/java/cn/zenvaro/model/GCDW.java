/*
 * Carries five text fields for one person entry, each with a getter and setter that pass the value
 * through unchanged; every field is a String, the contact field included, so no format is
 * enforced.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class GCDW implements Serializable
{
	private String DWMC;//单位名称
	private String RYMC;//人员名称
	private String XB;//性别
	private String ZW;//职务
	private String LXFS;//联系方式
	
	public String getDWMC()
	{
		return DWMC;
	}
	
	public void setDWMC(String dWMC)
	{
		DWMC = dWMC;
	}
	
	public String getRYMC()
	{
		return RYMC;
	}
	
	public void setRYMC(String rYMC)
	{
		RYMC = rYMC;
	}
	
	public String getXB()
	{
		return XB;
	}
	
	public void setXB(String xB)
	{
		XB = xB;
	}
	
	public String getZW()
	{
		return ZW;
	}
	
	public void setZW(String zW)
	{
		ZW = zW;
	}
	
	public String getLXFS()
	{
		return LXFS;
	}
	
	public void setLXFS(String lXFS)
	{
		LXFS = lXFS;
	}
}
