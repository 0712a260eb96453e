/*
 * Serializable node of a flat, parent-linked department tree: a row's parentID names another row's
 * ID, and the flags tell a list which rows to draw and which can open. Booleans start false and
 * ints start 0, so a fresh row is hidden, collapsed, childless and at level 0 with parentID 0
 * until set.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * One department row of the sign-in tree: level 0 to 2, parentID 0 at the top, show for a
 * visible row, haveclick for an expanded one, havenext when it has children.
 */
public class Main2Mol implements Serializable {
	private int ID;
	private String showtitle;
	/**
	 * count is only stored; nothing here ties it to the number of child rows.
	 */
	private int count;
	private int level;
	private boolean haveclick;
	private int parentID;
	private boolean show;
	private boolean havenext;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getShowtitle() {
		return showtitle;
	}

	public void setShowtitle(String showtitle) {
		this.showtitle = showtitle;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isHaveclick() {
		return haveclick;
	}

	public void setHaveclick(boolean haveclick) {
		this.haveclick = haveclick;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isHavenext() {
		return havenext;
	}

	public void setHavenext(boolean havenext) {
		this.havenext = havenext;
	}
}
