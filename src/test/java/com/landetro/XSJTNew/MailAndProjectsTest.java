/*
 * Exercises mail, the project list and a project's tabs against ServerTest's server and its
 * editable server.store. Each test opens a screen and uses rows to wait for a given number of data
 * rows. It then taps or scrolls, edits the store or turns the service off, and checks how
 * refreshes, next pages and failures are handled. Pull-down lists go through PullDownView, where
 * more asks for the next page and pull reloads from the top, while the folder tab reloads through
 * its scroll listener. Screens started by a tap are read back from the recorded Intent with
 * started, which also checks which screen it was.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenvaro.model.GCXX;
import cn.zenvaro.model.GCZL;
import cn.zenvaro.model.LanEmail;
import cn.zenvaro.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Mail, the user's projects and a project's four tabs, against the stub server. */
public class MailAndProjectsTest extends ServerTest {

	@Before
	public void mountStorage() {
		// External storage is reported mounted before every test, so the cache and saved-file
		// checks below find storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent with(String key, Serializable value) {
		return new Intent().putExtra(key, value);
	}

	/**
	 * GCXX_ZLS is set to "12", which GCXX_tab4 is expected to show as the count in its title.
	 */
	private static GCXX project(int id) {
		GCXX gcxx = new GCXX();
		gcxx.setID(id);
		gcxx.setGCXX_ZLS("12");
		return gcxx;
	}

	/** The list once it shows n rows (footers aside), each row laid out. */
	private static ListView rows(final ListView list, final int n) throws Exception {
		// Footer views are subtracted so a load-more footer does not count as a row; populateItems
		// then makes each row's view reachable through getChildAt.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Lays the list out 100 pixels high, so that only its first rows are on screen. */
	private static void squeeze(ListView list) {
		// Exact specs fix the size at 320 by 100 whatever the parent, so only the first rows get
		// views and the list sits at its top.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 100);
	}

	/** Pulls the list down from its top (where the last rows are off screen, as on a phone). */
	protected static void pull(PullDownView view) {
		// Squeezing first keeps the later rows off screen, so the pull starts from the list's top;
		// ServerTest.pull is named by its class because this static method hides it.
		squeeze(view.getListView());
		ServerTest.pull(view);
	}

	private static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int drawn(View view) {
		// The resource the background was created from is how the tests tell states apart, such as
		// the mail icons and the selected tab.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The photos of the grid, in order. */
	private static ImageView[] photos(LinearLayout grid) {
		List<ImageView> found = new ArrayList<ImageView>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Only LinearLayout children are photo rows, so other children such as the load-more
			// view at the end are skipped; every child of a row is cast to ImageView.
			if (grid.getChildAt(i) instanceof LinearLayout) {
				LinearLayout row = (LinearLayout) grid.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					found.add((ImageView) row.getChildAt(j));
				}
			}
		}
		return found.toArray(new ImageView[0]);
	}

	@Test
	public void mailListsWithItsStateAndCutTitlesAndOpensInFull() throws Exception {
		WorkActivity work = open(WorkActivity.class, null);
		ListView list = rows(((PullDownView) work.findViewById(R.id.listview)).getListView(), 10);
		assertEquals("新员工培训安排", text(list, 0, R.id.text01));
		assertEquals(R.drawable.mail, drawn(list.getChildAt(0).findViewById(R.id.imageItem)));
		// Row 7 shows its long title cut short and ending in "...", and its icon is rmail where
		// row 0's is mail.
		assertEquals("关于城南新区学校图纸会审...", text(list, 7, R.id.text01));
		assertEquals(R.drawable.rmail, drawn(list.getChildAt(7).findViewById(R.id.imageItem)));

		shadowOf(list).performItemClick(9);
		InfoEmail info = open(InfoEmail.class, started(work, InfoEmail.class));
		assertEquals("周例会纪要", ((TextView) info.findViewById(R.id.bt)).getText().toString());
		assertEquals("张三", ((TextView) info.findViewById(R.id.fsr)).getText().toString());
		// The body is compared after trim, so surrounding whitespace does not matter.
		assertEquals("周例会纪要\n\n请各位按时处理。", ((TextView) info.findViewById(R.id.nr)).getText().toString().trim());
		assertEquals("2014-05-03 09:06", ((TextView) info.findViewById(R.id.fssj)).getText().toString());
		assertEquals("已读", ((TextView) info.findViewById(R.id.zt)).getText().toString());
		// The sender's picture opens InfoXiaoheiHead, and the back button finishes the mail
		// screen.
		info.findViewById(R.id.touxiang).performClick();
		started(info, InfoXiaoheiHead.class);
		info.findViewById(R.id.btn_back).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void aMailRefreshStartsAgainFromPageOneAndTapsOpenWhatItShows() throws Exception {
		WorkActivity work = open(WorkActivity.class, null);
		PullDownView pull = (PullDownView) work.findViewById(R.id.listview);
		ListView list = rows(pull.getListView(), 10);
		more(pull);
		// The second page adds two, for 12 in all.
		rows(list, 12);
		// The copy of mail 1 gets ID 99 and a later time, so it becomes the newest mail.
		JSONObject mail = server.store.find("mail", "ID", 1).clone();
		mail.put("ID", 99);
		mail.put("EmailTitle", "新到的邮件");
		mail.put("TimeStr", "2014-06-01 08:00");
		server.store.table("mail").add(mail);

		pull(pull);
		// A refresh shows only page one again, 10 rows with the new mail first; more must then
		// fetch page two relative to that new page, giving 13 rows with the oldest mail last.
		rows(list, 10);
		shadowOf(list).performItemClick(0);
		assertEquals("新到的邮件", ((LanEmail) started(work, InfoEmail.class).getSerializableExtra("LanEmail")).getEmaileTitleString());
		more(pull);
		rows(list, 13);
		assertEquals("关于五月份安全检查的通知", text(list, 12, R.id.text01));
	}

	@Test
	public void mailOpensWithItsFirstPageArrivingBeforeTheFirstLayout() throws Exception {
		ActivityController<WorkActivity> screen = Robolectric.buildActivity(WorkActivity.class);
		ListView list;
		// The server holds the first page until the list is measured; it lands before the layout.
		synchronized (server.store) {
			list = ((PullDownView) screen.create().get().findViewById(R.id.listview)).getListView();
			list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		}
		// Waits up to 500 steps of 10 ms, about five seconds, for the reply to post work to the
		// main looper, and stops as soon as the looper is no longer idle.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// Layout only happens after the reply is queued, so this checks that a page arriving
		// between measure and layout still shows its 10 rows.
		list.layout(0, 0, 320, 100);
		screen.start().resume().visible();
		rows(list, 10);
	}

	@Test
	public void mailMoreAfterTheLastPageAndARefreshOfNoMailFinish() throws Exception {
		WorkActivity work = open(WorkActivity.class, null);
		PullDownView pull = (PullDownView) work.findViewById(R.id.listview);
		ListView list = rows(pull.getListView(), 10);
		more(pull);
		rows(list, 12);
		// A third page has nothing, and the footer must return to its idle text rather than stay
		// loading.
		more(pull);
		TextView footer = (TextView) pull.findViewById(R.id.pulldown_footer_text);
		waitUntil(() -> footer.getText().toString().equals("更多"));
		// With the table emptied, the refresh must still hide its header and leave an empty list.
		server.store.table("mail").clear();
		pull(pull);
		waitUntil(() -> !pull.findViewById(R.id.pulldown_header_text).isShown());
		rows(list, 0);
	}

	@Test
	public void aFailedMailMoreAsksForTheSamePageAgain() throws Exception {
		WorkActivity work = open(WorkActivity.class, null);
		PullDownView pull = (PullDownView) work.findViewById(R.id.listview);
		ListView list = rows(pull.getListView(), 10);
		TextView footer = (TextView) pull.findViewById(R.id.pulldown_footer_text);
		serviceDown();
		// The failed more restores the footer text; once the service is back, the next more must
		// ask for page two again and give 12 rows, not skip ahead.
		more(pull);
		waitUntil(() -> footer.getText().toString().equals("更多"));
		serviceBack();
		more(pull);
		rows(list, 12);
	}

	@Test
	public void projectsFilterAsTypedAndOpenWithTheirDetailsAndTabs() throws Exception {
		logIn("admin", "123456");
		TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
		// The logged-in account belongs to 2 projects, and typing in the search field filters them
		// to 1.
		ListView list = rows(((PullDownView) task.findViewById(R.id.rwlistview)).getListView(), 2);
		((EditText) task.findViewById(R.id.editText1)).setText("城南");
		rows(list, 1);
		shadowOf(list).performItemClick(0);
		InfoGongGao info = open(InfoGongGao.class, started(task, InfoGongGao.class));
		// Details are added as text views in order, name first and code second.
		ViewGroup details = (ViewGroup) info.findViewById(R.id.Lin_add);
		assertEquals("项目名称：城南新区学校", ((TextView) details.getChildAt(0)).getText().toString());
		assertEquals("项目代码：JD2014-002", ((TextView) details.getChildAt(1)).getText().toString());
		info.findViewById(R.id.info_tab4).performClick();
		// The fourth tab opens GCXX_tab4 with the same project, id 2, and closes the detail
		// screen.
		assertEquals(2, ((GCXX) started(info, GCXX_tab4.class).getSerializableExtra("GCXX")).getID());
		assertTrue(info.isFinishing());
	}

	@Test
	public void aProjectRefreshReplacesWhatIsTappedAndSearched() throws Exception {
		logIn("admin", "123456");
		TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
		PullDownView pull = (PullDownView) task.findViewById(R.id.rwlistview);
		ListView list = rows(pull.getListView(), 2);
		EditText search = (EditText) task.findViewById(R.id.editText1);
		search.setText("城南");
		rows(list, 1);
		// Adding the account to project 3's members gives the server a third project for the next
		// refresh.
		server.store.find("projects", "GCXX_ID", 3).put("members", "zhangsan,admin");

		pull(pull);
		// The refresh replaces the filtered list with all 3 projects, so row 2 must open the new
		// one, and a new search must run over the refreshed data and find project 3 alone.
		rows(list, 3);
		shadowOf(list).performItemClick(2);
		assertEquals("亭湖区人民医院扩建", ((GCXX) started(task, InfoGongGao.class).getSerializableExtra("GCXX")).getGCXX_GCMC());
		search.setText("医院");
		rows(list, 1);
		shadowOf(list).performItemClick(0);
		assertEquals(3, ((GCXX) started(task, InfoGongGao.class).getSerializableExtra("GCXX")).getID());
	}

	@Test
	public void aProjectRefreshThatFailsEndsAndKeepsTheList() throws Exception {
		logIn("admin", "123456");
		TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
		PullDownView pull = (PullDownView) task.findViewById(R.id.rwlistview);
		ListView list = rows(pull.getListView(), 2);
		serviceDown();
		pull(pull);
		// With the service down, the refresh must still hide its header and keep the 2 rows
		// already shown.
		waitUntil(() -> !pull.findViewById(R.id.pulldown_header_text).isShown());
		rows(list, 2);
	}

	@Test
	public void relatedUnitsListByTheCategoryChosen() throws Exception {
		GCXX_tab1 tab = open(GCXX_tab1.class, with("GCXX", project(1)));
		ListView list = rows((ListView) tab.findViewById(R.id.tab1_list), 2);
		assertEquals("盐城市正信造价咨询有限公司", text(list, 0, R.id.text01));
		// Choosing the fourth category reloads the list to its single entry, marks that button
		// selected and returns the first to the plain background.
		tab.findViewById(R.id.tab1_b4).performClick();
		rows(list, 1);
		assertEquals("张三（男） 总监理工程师", text(list, 0, R.id.text02));
		assertEquals("13905110006", text(list, 0, R.id.text03));
		assertEquals(R.drawable.v5_0_1_tabsbar_selected_bg, drawn(tab.findViewById(R.id.tab1_b4)));
		assertEquals(R.drawable.v5_0_1_tabsbar_bg, drawn(tab.findViewById(R.id.tab1_b1)));
	}

	@Test
	public void foldersAreEnteredAndLeftAlongTheirPathAndPicturesOpenFromTheCache() throws Exception {
		GCXX_tab2 tab = open(GCXX_tab2.class, with("GCXX", project(1)));
		ListView list = rows((ListView) tab.findViewById(R.id.tab2_list), 10);
		// Folder rows show their file count, or an empty-folder label when there are none.
		assertEquals("文件数：3", text(list, 0, R.id.text03));
		assertEquals("空文件夹", text(list, 1, R.id.text03));
		// Each folder tap goes one level down, from 10 rows to 3 to 1, and the back button climbs
		// one level, here back to 3.
		shadowOf(list).performItemClick(0);
		rows(list, 3);
		shadowOf(list).performItemClick(0);
		rows(list, 1);
		assertEquals("批复.jpg", text(list, 0, R.id.text01));
		tab.findViewById(R.id.login_reback_btn).performClick();
		rows(list, 3);
		assertEquals("立项报告.jpg", text(list, 1, R.id.text01));

		// The cache file is named by the hash code of the image's full server URL; the test waits
		// for it so that the pager is handed the local file.
		final File cached = new File(CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/"
				+ (server.url() + "FJUploadFiles/lxbg.jpg").hashCode());
		waitUntil(() -> cached.exists());
		shadowOf(list).performItemClick(1);
		Intent pager = started(tab, ImagePagerActivity.class);
		// The pager gets every image of the folder, with the tapped one at index 1 and its URL
		// rewritten to the cached file.
		assertEquals("file://" + cached.getPath(), pager.getStringArrayExtra("image_urls")[1]);
		assertEquals(1, pager.getIntExtra("image_index", -1));

		tab.findViewById(R.id.login_reback_btn).performClick();
		rows(list, 10);
		// Back at the top level leaves the tab and opens InfoGongGao for the same project.
		tab.findViewById(R.id.login_reback_btn).performClick();
		assertEquals(1, ((GCXX) started(tab, InfoGongGao.class).getSerializableExtra("GCXX")).getID());
	}

	@Test
	public void theBottomLoadsTheNextPageAndTheTopReloadsWithoutDeepeningThePath() throws Exception {
		GCXX_tab2 tab = open(GCXX_tab2.class, with("GCXX", project(1)));
		ListView list = rows((ListView) tab.findViewById(R.id.tab2_list), 10);
		// The scroll listener is read by reflection so the end of a scroll can be reported
		// directly; idle at the bottom of 10 rows loads the next page, 12 in all.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		rows(list, 12);
		assertEquals("总平面图.jpg", text(list, 11, R.id.text01));

		shadowOf(list).performItemClick(0);
		rows(list, 3);
		// Squeezed to its top, the same idle report reloads the folder, and the replaced adapter
		// shows it did. One back must still reach the 10-row top level, so the reload did not
		// deepen the path.
		squeeze(list);
		final Object shown = list.getAdapter();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> list.getAdapter() != shown);
		rows(list, 3);
		tab.findViewById(R.id.login_reback_btn).performClick();
		rows(list, 10);
		tab.findViewById(R.id.login_reback_btn).performClick();
		started(tab, InfoGongGao.class);
	}

	@Test
	public void aFolderThatFailsToLoadLeavesTheListInUseAndBackTwiceClimbsOneLevel() throws Exception {
		GCXX_tab2 tab = open(GCXX_tab2.class, with("GCXX", project(1)));
		ListView list = rows((ListView) tab.findViewById(R.id.tab2_list), 10);
		// Removing this record's ZLLB_FJ makes the folder it backs fail to load.
		server.store.find("qqzl", "ZLLB_ID", 16).remove("ZLLB_FJ");
		shadowOf(list).performItemClick(0);
		rows(list, 3);
		shadowOf(list).performItemClick(0);
		// The tap on row 1 is repeated until it starts a screen, which shows the 3-row list stayed
		// in use after the failed folder.
		waitUntil(() -> {
			shadowOf(list).performItemClick(1);
			return shadowOf(tab).getNextStartedActivity() != null;
		});
		squeeze(list);
		final Object shown = list.getAdapter();
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> list.getAdapter() != shown);
		assertEquals("立项报告.jpg", text(rows(list, 3), 1, R.id.text01));

		View back = tab.findViewById(R.id.login_reback_btn);
		back.performClick();
		// Two backs are needed from here to reach the 10-row top level, and a third leaves for
		// InfoGongGao.
		back.performClick();
		rows(list, 10);
		back.performClick();
		started(tab, InfoGongGao.class);
	}

	@Test
	public void sitePhotosLoadMoreOpenZoomableAndSwitchViews() throws Exception {
		GCXX_tab3 tab = open(GCXX_tab3.class, with("GCXX", project(1)));
		final ScrollView scroll = (ScrollView) tab.findViewById(R.id.scrollview);
		waitUntil(() -> scroll.getChildCount() == 1);
		final LinearLayout grid = (LinearLayout) scroll.getChildAt(0);
		// The first page gives 24 photos, followed by the load-more view as the grid's last child.
		assertEquals(24, photos(grid).length);
		View load = grid.getChildAt(grid.getChildCount() - 1);
		assertEquals(R.drawable.loadmore, drawn(load));
		load.performClick();
		waitUntil(() -> photos(grid).length == 26);

		photos(grid)[25].performClick();
		Intent intent = started(tab, MultiTouch.class);
		// Photo 25 passes its position, the full file list and its own file as id, which equals
		// the list entry at that position; MultiTouch shows it once the file exists.
		assertEquals(25, intent.getIntExtra("position", -1));
		assertEquals(intent.getStringExtra("id"), intent.getStringArrayListExtra("list").get(25));
		waitUntil(() -> new File(intent.getStringExtra("id")).exists());
		assertNotNull(((ImageView) open(MultiTouch.class, intent).findViewById(R.id.multitouch_imageView)).getDrawable());

		// The menu key must open the menu, not finish the screen.
		tab.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(tab.isFinishing());
		// The second menu item swaps the grid for a Gallery of 6 items, and the first puts back
		// the very same grid object.
		shadowOf(tab).clickMenuItem(Menu.FIRST + 1);
		Gallery gallery = (Gallery) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		assertEquals(6, gallery.getAdapter().getCount());
		shadowOf(tab).clickMenuItem(Menu.FIRST);
		assertEquals(grid, scroll.getChildAt(0));
	}

	@Test
	public void sitePhotosOfferMoreAgainAfterAFailedOrEmptyPage() throws Exception {
		GCXX_tab3 tab = open(GCXX_tab3.class, with("GCXX", project(1)));
		final ScrollView scroll = (ScrollView) tab.findViewById(R.id.scrollview);
		waitUntil(() -> scroll.getChildCount() == 1);
		final LinearLayout grid = (LinearLayout) scroll.getChildAt(0);
		serviceDown();
		View load = grid.getChildAt(grid.getChildCount() - 1);
		load.performClick();
		// A failed page replaces the load-more view with a new one, so there is still something to
		// tap.
		waitUntil(() -> grid.getChildAt(grid.getChildCount() - 1) != load);
		serviceBack();
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		waitUntil(() -> photos(grid).length == 26);
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// The next page comes back empty: the count stays 26 and a load-more view is offered
		// again.
		last.performClick();
		waitUntil(() -> grid.getChildAt(grid.getChildCount() - 1) != last);
		assertEquals(26, photos(grid).length);
	}

	@Test
	public void documentsPageWithoutRepeatsAfterARefreshAndOpen() throws Exception {
		GCXX_tab4 tab = open(GCXX_tab4.class, with("GCXX", project(1)));
		// The title's count comes from the GCXX_ZLS set in project, not from the rows loaded.
		assertEquals("资料列表(12)", ((TextView) tab.findViewById(R.id.gcxx_tab4_T)).getText().toString());
		PullDownView pull = (PullDownView) tab.findViewById(R.id.rwlistview);
		ListView list = rows(pull.getListView(), 10);
		more(pull);
		rows(list, 12);
		// Removing document 1 shifts every later document up by one, so a page offset kept from
		// before the refresh would repeat one.
		server.store.table("projectdocs").remove(server.store.find("projectdocs", "iZLID", 1));
		pull(pull);
		rows(list, 10);
		assertEquals("施工组织设计报审", text(list, 0, R.id.text01));
		more(pull);
		// After the refresh, more adds only the one remaining document, 11 rows, with document 12
		// last.
		rows(list, 11);
		assertEquals("竣工预验收", text(list, 10, R.id.text01));
		shadowOf(list).performItemClick(10);
		assertEquals(12, ((GCZL) started(tab, GCZLInfo.class).getSerializableExtra("GCZL")).getiZLID());
	}

	@Test
	public void documentsEndRefreshAndMoreThatFailAndMoreLoadsUntilItsPageArrives() throws Exception {
		GCXX_tab4 tab = open(GCXX_tab4.class, with("GCXX", project(1)));
		PullDownView pull = (PullDownView) tab.findViewById(R.id.rwlistview);
		ListView list = rows(pull.getListView(), 10);
		TextView footer = (TextView) pull.findViewById(R.id.pulldown_footer_text);
		serviceDown();
		pull(pull);
		waitUntil(() -> !pull.findViewById(R.id.pulldown_header_text).isShown());
		more(pull);
		waitUntil(() -> footer.getText().toString().equals("更多"));

		serviceBack();
		// Holding the store's lock keeps the server from answering, so the footer can be seen
		// loading; once the lock is released the page arrives and 12 rows show.
		synchronized (server.store) {
			more(pull);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("加载中...", footer.getText().toString());
		}
		assertEquals("竣工预验收", text(rows(list, 12), 11, R.id.text01));
	}

	@Test
	public void aDocumentIsFetchedOnceKeptAsAFileAndShownFromItAfterwards() throws Exception {
		GCZL doc = new GCZL();
		doc.setiZLID(1);
		GCZLInfo info = open(GCZLInfo.class, with("GCZL", doc));
		final WebView web = (WebView) info.findViewById(R.id.ziliaowebView01);
		// The page is shown with loadDataWithBaseURL, so the test waits for that call and reads
		// its HTML.
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The signature image's src must be the full server URL, and the HTML must be saved as
		// 1.htm under the root path.
		assertTrue(html.contains("同意开工") && html.contains("src=\"" + server.url() + "Content/signs/zhangsan.png\""));
		assertTrue(new File(CommonUtil.getRootFilePath() + "woyeapp/fileforhtml/1.htm").exists());

		// After the server's copy changes, reopening must show the first HTML unchanged, read from
		// the saved file rather than fetched again.
		server.store.find("projectdocs", "iZLID", 1).put("nr", "<p>已改</p>");
		GCZLInfo again = open(GCZLInfo.class, with("GCZL", doc));
		assertEquals(html, shadowOf((WebView) again.findViewById(R.id.ziliaowebView01)).getLastLoadDataWithBaseURL().data);
	}
}
