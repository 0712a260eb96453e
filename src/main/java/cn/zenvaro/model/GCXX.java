/*
 * Holds one project record as a Serializable bean. Almost every value is kept as a String,
 * including areas, amounts, dates and the review flag; only ID is an int. Each getter and setter
 * stores or returns its value with no parsing, checking or updates to other fields, so keeping
 * related fields consistent rests with whoever fills the object. Several items come in fixed
 * groups of five numbered fields rather than arrays.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class GCXX implements Serializable
{
	/**
	 * This String identifier is kept apart from the int ID below, and nothing in this class links
	 * or converts between the two.
	 */
	private String GCXX_ID;
	private String GCXX_GCMC;//工程名称
	private String GCXX_JDZCH;
	private String GCXX_GCDD;//工程地点
	private String GCXX_JCLX;//监测类型
	/**
	 * The floor count is text, so a blank or non-numeric entry is accepted as given, and any
	 * arithmetic needs parsing first.
	 */
	private String GCXX_CS;//层数
	private String GCXX_GCLX;//工程类型
	private String GCXX_JSXZ;//建设性质
	private String GCXX_TZLX;//投资类型
	private String GCXX_JGLX;//结构类型
	private String GCXX_CZGC;//承载工程
	/**
	 * DSMJ, DXMJ, RFMJ and ZMJ are set independently; no setter here recalculates ZMJ, so changing
	 * one area leaves the total as it was.
	 */
	private String GCXX_DSMJ;
	private String GCXX_DXMJ;//地下面积
	private String GCXX_RFMJ;//人防面积
	private String GCXX_ZMJ;//总面积
	/**
	 * The two building-type slots are independent Strings, so either may be null while the other
	 * is set.
	 */
	private String GCXX_JZWLX1;//建筑物类型1
	private String GCXX_JZWLX2;//建筑物类型2
	private String GCXX_DJLX;//等级类型
	private String GCXX_XXJD;
	private String GCXX_SBSM;//设备说明
	private String GCXX_LSDQ;
	/**
	 * These amount fields are Strings, not numbers, so precision and units are whatever the source
	 * text holds, and summing them needs parsing by the caller.
	 */
	private String GCXX_ZJZJ;
	private String GCXX_TJZJ;
	private String GCXX_ZXZJ;
	private String GCXX_AZZJ;
	private String GCXX_JNZJ;
	private String GCXX_BYZJXM;
	private String GCXX_BYZJJE;
	private String GCXX_GCZJ;
	private String GCXX_YJZJF;
	private String GCXX_SJLX;//数据类型
	private String GCXX_SSFS;
	private String GCXX_WHR;//维护人
	private String GCXX_WHRID;//维护人ID
	/**
	 * The review flag is text rather than a boolean, so callers test it by string comparison, and
	 * null means it was never set.
	 */
	private String GCXX_SHBZ;//审核标志（是否审核）
	private String GCXX_WHSJ;//维护时间
	
	
	/**
	 * Slots 1 to 5 are separate fields with separate accessors, so code that handles them in a
	 * loop must call each numbered getter or setter by name.
	 */
	private String GCXX_SBZLMC1;//设备资料名称1
	private String GCXX_SBZLMC2;//设备资料名称2
	private String GCXX_SBZLMC3;//设备资料名称3
	private String GCXX_SBZLMC4;//设备资料名称4
	private String GCXX_SBZLMC5;//设备资料名称5
	
	/**
	 * This is another group of five slots with the same numbering, but the class does not tie slot
	 * k here to slot k of any other group.
	 */
	private String GCXX_WJZSH1;
	private String GCXX_WJZSH2;
	private String GCXX_WJZSH3;
	private String GCXX_WJZSH4;
	private String GCXX_WJZSH5;
	
	private String GCXX_WJHTH1;
	private String GCXX_WJHTH2;
	private String GCXX_WJHTH3;
	private String GCXX_WJHTH4;
	private String GCXX_WJHTH5;
	
	/**
	 * Dates are held as text in whatever format the setter receives, and nothing here parses or
	 * orders them.
	 */
	private String GCXX_BLRQ1;	//补录日期
	private String GCXX_BLRQ2;
	private String GCXX_BLRQ3;
	private String GCXX_BLRQ4;
	private String GCXX_BLRQ5;
	
	/**
	 * ZLS is stored as text and is not computed from the numbered groups above; it changes only
	 * through its own setter.
	 */
	private String GCXX_ZLS;
	/**
	 * ID is the only primitive field, so when unset it reads 0 rather than null, and 0 cannot be
	 * told apart from a missing id.
	 */
	private int ID;

	private String GCXX_DQMC;
	private String GCXX_DQID;//地区ID
	
	
	public int getID()
	{
		return ID;
	}
	
	/**
	 * Unboxes the argument, so passing a null Integer throws NullPointerException instead of
	 * clearing ID.
	 */
	public void setID(Integer iD)
	{
		ID = iD;
	}
	
	public String getGCXX_ZLS()
	{
		return GCXX_ZLS;
	}
	
	public void setGCXX_ZLS(String gCXX_ZLS)
	{
		GCXX_ZLS = gCXX_ZLS;
	}
	
	/**
	 * This is the int overload: setID(5) binds here, while an Integer argument binds to the boxed
	 * version above, and both write the same field.
	 */
	public void setID(int iD)
	{
		ID = iD;
	}
	
	public String getGCXX_JDZCH()
	{
		return GCXX_JDZCH;
	}
	
	public void setGCXX_JDZCH(String gCXX_JDZCH)
	{
		GCXX_JDZCH = gCXX_JDZCH;
	}
	
	public String getGCXX_ID()
	{
		return GCXX_ID;
	}
	
	public void setGCXX_ID(String gCXX_ID)
	{
		GCXX_ID = gCXX_ID;
	}
	
	public String getGCXX_GCMC()
	{
		return GCXX_GCMC;
	}
	
	public void setGCXX_GCMC(String gCXX_GCMC)
	{
		GCXX_GCMC = gCXX_GCMC;
	}
	
	public String getGCXX_GCDD()
	{
		return GCXX_GCDD;
	}
	
	public void setGCXX_GCDD(String gCXX_GCDD)
	{
		GCXX_GCDD = gCXX_GCDD;
	}
	
	public String getGCXX_JCLX()
	{
		return GCXX_JCLX;
	}
	
	public void setGCXX_JCLX(String gCXX_JCLX)
	{
		GCXX_JCLX = gCXX_JCLX;
	}
	
	public String getGCXX_CS()
	{
		return GCXX_CS;
	}
	
	public void setGCXX_CS(String gCXX_CS)
	{
		GCXX_CS = gCXX_CS;
	}
	
	public String getGCXX_GCLX()
	{
		return GCXX_GCLX;
	}
	
	public void setGCXX_GCLX(String gCXX_GCLX)
	{
		GCXX_GCLX = gCXX_GCLX;
	}
	
	public String getGCXX_JSXZ()
	{
		return GCXX_JSXZ;
	}
	
	public void setGCXX_JSXZ(String gCXX_JSXZ)
	{
		GCXX_JSXZ = gCXX_JSXZ;
	}
	
	public String getGCXX_TZLX()
	{
		return GCXX_TZLX;
	}
	
	public void setGCXX_TZLX(String gCXX_TZLX)
	{
		GCXX_TZLX = gCXX_TZLX;
	}
	
	public String getGCXX_JGLX()
	{
		return GCXX_JGLX;
	}
	
	public void setGCXX_JGLX(String gCXX_JGLX)
	{
		GCXX_JGLX = gCXX_JGLX;
	}
	
	public String getGCXX_CZGC()
	{
		return GCXX_CZGC;
	}
	
	public void setGCXX_CZGC(String gCXX_CZGC)
	{
		GCXX_CZGC = gCXX_CZGC;
	}
	
	public String getGCXX_DSMJ()
	{
		return GCXX_DSMJ;
	}
	
	public void setGCXX_DSMJ(String gCXX_DSMJ)
	{
		GCXX_DSMJ = gCXX_DSMJ;
	}
	
	public String getGCXX_DXMJ()
	{
		return GCXX_DXMJ;
	}
	
	public void setGCXX_DXMJ(String gCXX_DXMJ)
	{
		GCXX_DXMJ = gCXX_DXMJ;
	}
	
	public String getGCXX_RFMJ()
	{
		return GCXX_RFMJ;
	}
	
	public void setGCXX_RFMJ(String gCXX_RFMJ)
	{
		GCXX_RFMJ = gCXX_RFMJ;
	}
	
	public String getGCXX_ZMJ()
	{
		return GCXX_ZMJ;
	}
	
	public void setGCXX_ZMJ(String gCXX_ZMJ)
	{
		GCXX_ZMJ = gCXX_ZMJ;
	}
	
	public String getGCXX_JZWLX1()
	{
		return GCXX_JZWLX1;
	}
	
	public void setGCXX_JZWLX1(String gCXX_JZWLX1)
	{
		GCXX_JZWLX1 = gCXX_JZWLX1;
	}
	
	public String getGCXX_JZWLX2()
	{
		return GCXX_JZWLX2;
	}
	
	public void setGCXX_JZWLX2(String gCXX_JZWLX2)
	{
		GCXX_JZWLX2 = gCXX_JZWLX2;
	}
	
	public String getGCXX_DJLX()
	{
		return GCXX_DJLX;
	}
	
	public void setGCXX_DJLX(String gCXX_DJLX)
	{
		GCXX_DJLX = gCXX_DJLX;
	}
	
	public String getGCXX_XXJD()
	{
		return GCXX_XXJD;
	}
	
	public void setGCXX_XXJD(String gCXX_XXJD)
	{
		GCXX_XXJD = gCXX_XXJD;
	}
	
	public String getGCXX_LSDQ()
	{
		return GCXX_LSDQ;
	}
	
	public void setGCXX_LSDQ(String gCXX_LSDQ)
	{
		GCXX_LSDQ = gCXX_LSDQ;
	}
	
	public String getGCXX_ZJZJ()
	{
		return GCXX_ZJZJ;
	}
	
	public void setGCXX_ZJZJ(String gCXX_ZJZJ)
	{
		GCXX_ZJZJ = gCXX_ZJZJ;
	}
	
	public String getGCXX_TJZJ()
	{
		return GCXX_TJZJ;
	}
	
	public void setGCXX_TJZJ(String gCXX_TJZJ)
	{
		GCXX_TJZJ = gCXX_TJZJ;
	}
	
	public String getGCXX_ZXZJ()
	{
		return GCXX_ZXZJ;
	}
	
	public void setGCXX_ZXZJ(String gCXX_ZXZJ)
	{
		GCXX_ZXZJ = gCXX_ZXZJ;
	}
	
	public String getGCXX_AZZJ()
	{
		return GCXX_AZZJ;
	}
	
	public void setGCXX_AZZJ(String gCXX_AZZJ)
	{
		GCXX_AZZJ = gCXX_AZZJ;
	}
	
	public String getGCXX_JNZJ()
	{
		return GCXX_JNZJ;
	}
	
	public void setGCXX_JNZJ(String gCXX_JNZJ)
	{
		GCXX_JNZJ = gCXX_JNZJ;
	}
	
	public String getGCXX_BYZJXM()
	{
		return GCXX_BYZJXM;
	}
	
	public void setGCXX_BYZJXM(String gCXX_BYZJXM)
	{
		GCXX_BYZJXM = gCXX_BYZJXM;
	}
	
	public String getGCXX_BYZJJE()
	{
		return GCXX_BYZJJE;
	}
	
	public void setGCXX_BYZJJE(String gCXX_BYZJJE)
	{
		GCXX_BYZJJE = gCXX_BYZJJE;
	}
	
	public String getGCXX_GCZJ()
	{
		return GCXX_GCZJ;
	}
	
	public void setGCXX_GCZJ(String gCXX_GCZJ)
	{
		GCXX_GCZJ = gCXX_GCZJ;
	}
	
	public String getGCXX_YJZJF()
	{
		return GCXX_YJZJF;
	}
	
	public void setGCXX_YJZJF(String gCXX_YJZJF)
	{
		GCXX_YJZJF = gCXX_YJZJF;
	}
	
	/**
	 * Accessors for the five numbered groups follow in group order, with one getter and one setter
	 * per slot.
	 */
	public String getGCXX_SBZLMC1()
	{
		return GCXX_SBZLMC1;
	}
	
	public void setGCXX_SBZLMC1(String gCXX_SBZLMC1)
	{
		GCXX_SBZLMC1 = gCXX_SBZLMC1;
	}
	
	public String getGCXX_SBZLMC2()
	{
		return GCXX_SBZLMC2;
	}
	
	public void setGCXX_SBZLMC2(String gCXX_SBZLMC2)
	{
		GCXX_SBZLMC2 = gCXX_SBZLMC2;
	}
	
	public String getGCXX_SBZLMC3()
	{
		return GCXX_SBZLMC3;
	}
	
	public void setGCXX_SBZLMC3(String gCXX_SBZLMC3)
	{
		GCXX_SBZLMC3 = gCXX_SBZLMC3;
	}
	
	public String getGCXX_SBZLMC4()
	{
		return GCXX_SBZLMC4;
	}
	
	public void setGCXX_SBZLMC4(String gCXX_SBZLMC4)
	{
		GCXX_SBZLMC4 = gCXX_SBZLMC4;
	}
	
	public String getGCXX_SBZLMC5()
	{
		return GCXX_SBZLMC5;
	}
	
	public void setGCXX_SBZLMC5(String gCXX_SBZLMC5)
	{
		GCXX_SBZLMC5 = gCXX_SBZLMC5;
	}
	
	public String getGCXX_WJZSH1()
	{
		return GCXX_WJZSH1;
	}
	
	public void setGCXX_WJZSH1(String gCXX_WJZSH1)
	{
		GCXX_WJZSH1 = gCXX_WJZSH1;
	}
	
	public String getGCXX_WJZSH2()
	{
		return GCXX_WJZSH2;
	}
	
	public void setGCXX_WJZSH2(String gCXX_WJZSH2)
	{
		GCXX_WJZSH2 = gCXX_WJZSH2;
	}
	
	public String getGCXX_WJZSH3()
	{
		return GCXX_WJZSH3;
	}
	
	public void setGCXX_WJZSH3(String gCXX_WJZSH3)
	{
		GCXX_WJZSH3 = gCXX_WJZSH3;
	}
	
	public String getGCXX_WJZSH4()
	{
		return GCXX_WJZSH4;
	}
	
	public void setGCXX_WJZSH4(String gCXX_WJZSH4)
	{
		GCXX_WJZSH4 = gCXX_WJZSH4;
	}
	
	public String getGCXX_WJZSH5()
	{
		return GCXX_WJZSH5;
	}
	
	public void setGCXX_WJZSH5(String gCXX_WJZSH5)
	{
		GCXX_WJZSH5 = gCXX_WJZSH5;
	}
	
	public String getGCXX_WJHTH1()
	{
		return GCXX_WJHTH1;
	}
	
	public void setGCXX_WJHTH1(String gCXX_WJHTH1)
	{
		GCXX_WJHTH1 = gCXX_WJHTH1;
	}
	
	public String getGCXX_WJHTH2()
	{
		return GCXX_WJHTH2;
	}
	
	public void setGCXX_WJHTH2(String gCXX_WJHTH2)
	{
		GCXX_WJHTH2 = gCXX_WJHTH2;
	}
	
	public String getGCXX_WJHTH3()
	{
		return GCXX_WJHTH3;
	}
	
	public void setGCXX_WJHTH3(String gCXX_WJHTH3)
	{
		GCXX_WJHTH3 = gCXX_WJHTH3;
	}
	
	public String getGCXX_WJHTH4()
	{
		return GCXX_WJHTH4;
	}
	
	public void setGCXX_WJHTH4(String gCXX_WJHTH4)
	{
		GCXX_WJHTH4 = gCXX_WJHTH4;
	}
	
	public String getGCXX_WJHTH5()
	{
		return GCXX_WJHTH5;
	}
	
	public void setGCXX_WJHTH5(String gCXX_WJHTH5)
	{
		GCXX_WJHTH5 = gCXX_WJHTH5;
	}
	
	/**
	 * Each BLRQ slot stores and returns its string as given, so an empty string and null remain
	 * distinct values.
	 */
	public String getGCXX_BLRQ1()
	{
		return GCXX_BLRQ1;
	}
	
	public void setGCXX_BLRQ1(String gCXX_BLRQ1)
	{
		GCXX_BLRQ1 = gCXX_BLRQ1;
	}
	
	public String getGCXX_BLRQ2()
	{
		return GCXX_BLRQ2;
	}
	
	public void setGCXX_BLRQ2(String gCXX_BLRQ2)
	{
		GCXX_BLRQ2 = gCXX_BLRQ2;
	}
	
	public String getGCXX_BLRQ3()
	{
		return GCXX_BLRQ3;
	}
	
	public void setGCXX_BLRQ3(String gCXX_BLRQ3)
	{
		GCXX_BLRQ3 = gCXX_BLRQ3;
	}
	
	public String getGCXX_BLRQ4()
	{
		return GCXX_BLRQ4;
	}
	
	public void setGCXX_BLRQ4(String gCXX_BLRQ4)
	{
		GCXX_BLRQ4 = gCXX_BLRQ4;
	}
	
	public String getGCXX_BLRQ5()
	{
		return GCXX_BLRQ5;
	}
	
	public void setGCXX_BLRQ5(String gCXX_BLRQ5)
	{
		GCXX_BLRQ5 = gCXX_BLRQ5;
	}
	
	public String getGCXX_SBSM()
	{
		return GCXX_SBSM;
	}
	
	public void setGCXX_SBSM(String gCXX_SBSM)
	{
		GCXX_SBSM = gCXX_SBSM;
	}
	
	/**
	 * Returns the review flag text exactly as set, and supplies no default when it is null.
	 */
	public String getGCXX_SHBZ()
	{
		return GCXX_SHBZ;
	}
	
	public void setGCXX_SHBZ(String gCXX_SHBZ)
	{
		GCXX_SHBZ = gCXX_SHBZ;
	}
	
	public String getGCXX_WHRID()
	{
		return GCXX_WHRID;
	}
	
	public void setGCXX_WHRID(String gCXX_WHRID)
	{
		GCXX_WHRID = gCXX_WHRID;
	}
	
	public String getGCXX_WHR()
	{
		return GCXX_WHR;
	}
	
	public void setGCXX_WHR(String gCXX_WHR)
	{
		GCXX_WHR = gCXX_WHR;
	}
	
	/**
	 * Returns the maintenance time as stored text; the class never stamps it when other fields
	 * change, so setting it is the caller's job.
	 */
	public String getGCXX_WHSJ()
	{
		return GCXX_WHSJ;
	}
	
	public void setGCXX_WHSJ(String gCXX_WHSJ)
	{
		GCXX_WHSJ = gCXX_WHSJ;
	}
	
	public String getGCXX_SJLX()
	{
		return GCXX_SJLX;
	}
	
	public void setGCXX_SJLX(String gCXX_SJLX)
	{
		GCXX_SJLX = gCXX_SJLX;
	}
	
	public String getGCXX_SSFS()
	{
		return GCXX_SSFS;
	}
	
	public void setGCXX_SSFS(String gCXX_SSFS)
	{
		GCXX_SSFS = gCXX_SSFS;
	}
	
	/**
	 * DQMC and DQID are separate fields, and setting one does not look up or change the other, so
	 * a name and an id can disagree.
	 */
	public String getGCXX_DQMC()
	{
		return GCXX_DQMC;
	}
	
	public void setGCXX_DQMC(String gCXX_DQMC)
	{
		GCXX_DQMC = gCXX_DQMC;
	}
	
	public String getGCXX_DQID()
	{
		return GCXX_DQID;
	}
	
	public void setGCXX_DQID(String gCXX_DQID)
	{
		GCXX_DQID = gCXX_DQID;
	}
}
