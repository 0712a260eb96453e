/*
 * Plain serializable holder for one notice. All fields start null and id starts at 0 until the
 * setters fill them, and the whole object can go into an Intent or Bundle as an extra.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * One notice of the "dzgg" list (NDZGG). fj holds the attachments as "name|fname," pairs.
 */
public class DZGG implements Serializable {
	private int id;
	private String syr;
	private String bt;
	private String nr;
	private String sj;
	private String fbr;
	private String sfyy;
	/**
	 * Raw text as received; this class never splits it into name and fname.
	 */
	private String fj;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSyr() {
		return syr;
	}

	public void setSyr(String syr) {
		this.syr = syr;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public String getSfyy() {
		return sfyy;
	}

	public void setSfyy(String sfyy) {
		this.sfyy = sfyy;
	}

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}
}
