/*
 * Builds the picture-effect menu as a list of MenuInfo entries, each pairing an integer id with a
 * Chinese label, a drawable and a false flag; getMenuList takes initMenu's four entries and pushes
 * four more onto the front.
 */
package cn.zenvaro.menu;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示界面功能菜单设置类
 * 
 */
public class MenuUtils
{
	/**
	 * Ids 1 to 8 are distinct, and menu position follows insertion order rather than these values.
	 */
	public static final int PICTURE_DISPOSE = 1;
	public static final int PICTURE_SHUIYIN = 2;
	public static final int PICTURE_GUANGYUN = 3;
	public static final int PICTURE_RUIHUA = 4;
	public static final int PICTURE_MOHU = 5;
	public static final int PICTURE_DIPIAN = 6;
	public static final int PICTURE_OLDREMEBER = 7;
	public static final int PICTURE_FUDIAO = 8;
	
	/**
	 * 初始化 模糊、水印、光晕、锐化
	 * 
	 * @return 菜单List
	 */
	private static List<MenuInfo> initMenu()
	{
		List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
		menuInfos.add(new MenuInfo(PICTURE_MOHU, "模糊效果", R.drawable.menu_ic_picture_mohu, false));
		menuInfos.add(new MenuInfo(PICTURE_SHUIYIN, "水印效果", R.drawable.menu_ic_picture_shuiyin, false));
		menuInfos.add(new MenuInfo(PICTURE_GUANGYUN, "光晕效果", R.drawable.menu_ic_picture_guangyun, false));
		menuInfos.add(new MenuInfo(PICTURE_RUIHUA, "锐化效果", R.drawable.menu_ic_picture_ruihua, false));
		return menuInfos;
	}
	
	/**
	 * 获取菜单List
	 * 
	 * @return 菜单List
	 */
	public static List<MenuInfo> getMenuList()
	{
		List<MenuInfo> menuInfos = initMenu();
		// Each add(0, …) goes in front of the previous one, so the final list reads ids 1, 7, 8,
		// 6, 5, 2, 3, 4.
		menuInfos.add(0, new MenuInfo(PICTURE_DIPIAN, "底片效果", R.drawable.menu_ic_picture_dipian, false));
		menuInfos.add(0, new MenuInfo(PICTURE_FUDIAO, "浮雕效果", R.drawable.menu_ic_picture_fudiao, false));
		menuInfos.add(0, new MenuInfo(PICTURE_OLDREMEBER, "怀旧效果", R.drawable.menu_ic_picture_oldremeber, false));
		menuInfos.add(0, new MenuInfo(PICTURE_DISPOSE, "图片处理", R.drawable.menu_ic_picture_dispose, false));
		return menuInfos;
	}
}
