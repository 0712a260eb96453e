/*
 * One display row of a list, kept as a serializable bean of String fields plus a boolean flag;
 * Login_showbeans wraps a List of these.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class Login_showbean implements Serializable {

	private String Rownumber;
	private String ZLMC;// 资料名称
	private String RYMC;// 姓名
	private String SJ;// 时间
	private boolean zan;

	/**
	 * The is-prefix makes this the JavaBeans boolean property "zan", which is false until set.
	 */
	public boolean isZan() {
		return zan;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}

	public void setRownumber(String Rownumber) {
		this.Rownumber = Rownumber;
	}

	public String getRownumber() {
		return Rownumber;
	}

	public void setZLMC(String ZLMC) {
		this.ZLMC = ZLMC;
	}

	public String getZLMC() {
		return ZLMC;
	}

	public void setRYMC(String RYMC) {
		this.RYMC = RYMC;
	}

	public String getRYMC() {
		return RYMC;
	}

	public void setSJ(String SJ) {
		this.SJ = SJ;
	}

	public String getSJ() {
		return SJ;
	}

}
