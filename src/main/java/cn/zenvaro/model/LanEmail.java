/*
 * Carries the fields of one mail message as a serializable bean with a getter and setter per field
 * and no logic of its own; nothing ties the sender, recipient and shouUserString fields together,
 * so keeping them consistent is up to callers.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class LanEmail implements Serializable {

	/**
	 * Boxed Integer, so an instance never given an ID returns null from getID, and unboxing that
	 * into an int throws NullPointerException.
	 */
	private Integer ID;
	private	String fromuser ;
	private	String touser;
	private	String shouUserString ;
	private	String emaileTitleString;
	private	String tiemstr;
	private String fujian;
	private	String emailcontent ;
	private	String emailStateString;
	/**
	 * Because the first two letters are capitals, JavaBeans introspection names this property
	 * "ID", not "iD".
	 */
	public Integer getID() {
		return ID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public String getShouUserString() {
		return shouUserString;
	}

	public void setShouUserString(String shouUserString) {
		this.shouUserString = shouUserString;
	}

	public String getEmaileTitleString() {
		return emaileTitleString;
	}

	public void setEmaileTitleString(String emaileTitleString) {
		this.emaileTitleString = emaileTitleString;
	}

	public String getTiemstr() {
		return tiemstr;
	}

	public void setTiemstr(String tiemstr) {
		this.tiemstr = tiemstr;
	}

	public String getEmailcontent() {
		return emailcontent;
	}

	public void setEmailcontent(String emailcontent) {
		this.emailcontent = emailcontent;
	}

	public String getFujian() {
		return fujian;
	}

	public void setFujian(String fujian) {
		this.fujian = fujian;
	}

	public String getFromuser() {
		return fromuser;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getEmailStateString() {
		return emailStateString;
	}

	public void setEmailStateString(String emailStateString) {
		this.emailStateString = emailStateString;
	}

}
