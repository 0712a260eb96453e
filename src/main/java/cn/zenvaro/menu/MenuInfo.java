/*
 * Immutable record of one picture-menu entry: the constructor sets all four values and there are
 * no setters, so a change means building a new MenuInfo.
 */
package cn.zenvaro.menu;

/**
 * One entry of the picture menu built by MenuUtils: its id, title, icon resource and whether it
 * is hidden.
 */
public class MenuInfo {
	private int id;
	private String title;
	private int icon;
	private boolean hide;

	public MenuInfo(int id, String title, int icon, boolean hide) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.hide = hide;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public boolean isHide() {
		return hide;
	}
}
