/*
 * Drives the notice, comment, notification-file and work-log screens under Robolectric against the
 * stub service that ServerTest starts. Each test edits or reseeds rows in server.store, logs in
 * through the login screen, builds activities, clicks their views and then polls the main looper
 * until the lists settle. The helpers at the bottom read rows straight from a list's adapter, tap
 * the footer, pull the header and fetch the intent a screen last started. That intent is used to
 * build the next activity, so each screen receives exactly the extras the previous one sent.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.zenvaro.model.DZGG;
import cn.zenvaro.model.GZRZ;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices and their comments, notification files and work logs, through their screens. */
public class NoticesTest extends ServerTest {

	/**
	 * The listact fields are static, so they outlive a test instance in the same JVM; resetting
	 * them gives every test the same starting state regardless of which tests ran before.
	 */
	@Before
	public void forgetScreensOfEarlierTests() {
		NoticeActivity.listact = null;
		NoticeActivity4.listact = null;
		DZGGInfo4.listact = null;
		ZlglActivity2_1.listact = null;
	}

	@Test
	public void aPublishedNoticeRefreshesTheListAndMoreBringsTheNextPage() throws Exception {
		// Eight older notices get ids 11 to 18 and January 2020 dates, so they sort after the
		// seeded ones. With the three seeded notices that makes 11 rows, one more than the first
		// page of 10. After publishing there are 12, so 更多 must bring exactly the 2 oldest.
		for (int i = 1; i <= 8; i++) {
			server.store.table("dzgg").add(JSONObject.parseObject("{id:" + (10 + i) + ",bt:'旧公告" + i
					+ "',nr:'',sj:'2020-01-0" + i + " 08:00:00',fbr:'张三',syr:'',sfyy:'否',dzggfj:[]}"));
		}
		logIn("admin", "123456");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = list(notices);
		// The first page stops at 10 of the 11 rows.
		waitUntil(() -> count(list) == 10);
		notices.findViewById(R.id.Add).performClick();
		// next returns the intent that the Add button started, so the add screen is built from
		// what the list screen actually sent.
		NoticeActivity_Add add = Robolectric.buildActivity(NoticeActivity_Add.class, next(notices)).setup().get();
		((EditText) add.findViewById(R.id.Et1)).setText("停电通知");
		((EditText) add.findViewById(R.id.Et2)).setText("周六全天停电。");
		add.findViewById(R.id.save).performClick();
		// Both conditions are needed: the add screen must finish, and the list must reload with
		// the new notice first, since the newest sorts to the top.
		waitUntil(() -> add.isFinishing() && "停电通知".equals(text(list, 0, R.id.text01)));
		// The row shows the publisher's display name, not the login name.
		assertEquals("管理员", text(list, 0, R.id.text02));
		// Still 10 rows: a refresh reloads the first page instead of appending to it.
		assertEquals(10, count(list));

		// populateItems lays out the list's children, including the footer, so that findViewById
		// can reach the footer text; its parent is the row that takes the tap.
		shadowOf(list).populateItems();
		((View) list.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
		// 10 shown + 2 remaining = 12, with the oldest notice, 旧公告1, last at index 11.
		waitUntil(() -> count(list) == 12);
		assertEquals("旧公告1", text(list, 11, R.id.text01));
	}

	@Test
	public void onlyTheUsersOwnNoticeOffersDeleteAndDeletingDropsIt() throws Exception {
		logIn("admin", "123456");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = list(notices);
		waitUntil(() -> count(list) == 3);
		// Another user's notice opens its detail straight away, with no choice dialog.
		shadowOf(list).performItemClick(1); // 张三's
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("五一放假安排", ((DZGG) next(notices).getSerializableExtra("info")).getBt());

		// The user's own notice first offers a dialog: the positive button views it, the negative
		// button deletes it.
		shadowOf(list).performItemClick(2); // the user's own
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		click(choose, DialogInterface.BUTTON_POSITIVE); // 查看
		assertEquals("关于开展一季度安全检查的通知", ((DZGG) next(notices).getSerializableExtra("info")).getBt());
		shadowOf(list).performItemClick(2);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // 删除
		waitUntil(() -> count(list) == 2);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Both the notice and the comments whose DZGGPL_GGID is "1" must be gone from the store.
		assertNull(server.store.find("dzgg", "id", 1));
		assertNull(server.store.find("dzggpl", "DZGGPL_GGID", "1"));
	}

	@Test
	public void aNoticeShowsItsAttachmentsFromDzggfjAndOpensItsComments() throws Exception {
		logIn("zhangsan", "zs2014");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = list(notices);
		waitUntil(() -> count(list) == 3);
		shadowOf(list).performItemClick(0);
		// A notice with no attachments carries an empty fj string.
		assertEquals("", ((DZGG) next(notices).getSerializableExtra("info")).getFj());
		shadowOf(list).performItemClick(2);
		Intent open = next(notices);
		// Each dzggfj entry becomes display name, a bar, the stored name, then a comma, including
		// after the last entry.
		assertEquals("检查现场.png|20240305091200.png,检查安排.txt|20240305091300.txt,",
				((DZGG) open.getSerializableExtra("info")).getFj());

		DZGGInfo info = Robolectric.buildActivity(DZGGInfo.class, open).setup().get();
		assertEquals("各项目部：公司定于3月中旬开展安全生产检查，请按附件安排做好自查。", ((TextView) info.findViewById(R.id.nr)).getText().toString());
		LinearLayout files = (LinearLayout) info.findViewById(R.id.Lin_add);
		// One row per attachment; the label prefixes the display name, and tapping opens the
		// stored name under FJUploadFiles on the service URL.
		assertEquals(2, files.getChildCount());
		assertEquals("附件：检查安排.txt", ((TextView) files.getChildAt(1)).getText().toString());
		files.getChildAt(1).performClick();
		assertEquals(server.url() + "FJUploadFiles/20240305091300.txt", next(info).getDataString());
		info.findViewById(R.id.right_btn).performClick();
		// The comments button passes the notice's id; the third row is notice 1.
		assertEquals(1, next(info).getIntExtra("ID", 0));
	}

	@Test
	public void aPostedCommentClearsTheBoxAndShows() throws Exception {
		logIn("admin", "123456");
		PL_NoticeActivity pl = Robolectric.buildActivity(PL_NoticeActivity.class,
				new Intent().putExtra("ID", 2)).setup().get();
		final ListView list = list(pl);
		// count returns -1 until an adapter is set, so waiting on the adapter separates "not
		// loaded yet" from "loaded and empty" for notice 2, which has no comments.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(0, count(list));
		((EditText) pl.findViewById(R.id.Et1)).setText("收到");
		pl.findViewById(R.id.TJ).performClick();
		waitUntil(() -> count(list) == 1);
		assertEquals("", ((EditText) pl.findViewById(R.id.Et1)).getText().toString());
		assertEquals("收到", text(list, 0, R.id.text2));
		assertEquals("管理员", text(list, 0, R.id.text1));
		// The store keeps the commenter's login id, while the row shows the display name.
		assertEquals("admin", server.store.find("dzggpl", "DZGGPL_PLNR", "收到").getString("DZGGPL_PLRID"));
	}

	@Test
	public void moreOnCommentsShowsEachCommentOnce() throws Exception {
		logIn("admin", "123456");
		PL_NoticeActivity pl = Robolectric.buildActivity(PL_NoticeActivity.class,
				new Intent().putExtra("ID", 1)).setup().get();
		final ListView list = list(pl);
		// Notice 1 has two comments, fewer than a page. 更多 must load nothing new and must not list
		// the two again; the footer text returning to 更多 marks the end of that load.
		waitUntil(() -> count(list) == 2);
		shadowOf(list).populateItems();
		final TextView more = (TextView) list.findViewById(R.id.pulldown_footer_text);
		((View) more.getParent()).performClick();
		waitUntil(() -> more.getText().toString().equals("更多"));
		assertEquals(2, count(list));
	}

	@Test
	public void aFileShowsItsAttachmentsReadThroughTZWJFJ() throws Exception {
		logIn("admin", "123456");
		NoticeActivity3 files = Robolectric.buildActivity(NoticeActivity3.class).setup().get();
		final ListView list = list(files);
		waitUntil(() -> count(list) == 2);
		assertEquals("冬季施工注意事项", text(list, 0, R.id.text1));
		shadowOf(list).performItemClick(0);
		DZGGInfo3 none = Robolectric.buildActivity(DZGGInfo3.class, next(files)).setup().get();
		assertEquals(0, ((LinearLayout) none.findViewById(R.id.Lin_add)).getChildCount());
		shadowOf(list).performItemClick(1);
		DZGGInfo3 one = Robolectric.buildActivity(DZGGInfo3.class, next(files)).setup().get();
		assertEquals("关于开展质量月活动的通知", ((TextView) one.findViewById(R.id.title)).getText().toString());
		LinearLayout fj = (LinearLayout) one.findViewById(R.id.Lin_add);
		assertEquals(1, fj.getChildCount());
		assertEquals("附件：质量月活动方案.txt", ((TextView) fj.getChildAt(0)).getText().toString());
	}

	@Test
	public void filesRefreshAfterAnEmptyFirstLoad() throws Exception {
		// The seeded rows are copied first, because clear empties the very list the store holds;
		// addAll then puts the same rows back.
		List<JSONObject> seeded = new ArrayList<JSONObject>(server.store.table("tzwj"));
		server.store.table("tzwj").clear();
		logIn("admin", "123456");
		NoticeActivity3 files = Robolectric.buildActivity(NoticeActivity3.class).setup().get();
		final ListView list = list(files);
		waitUntil(() -> count(list) == 0);
		server.store.table("tzwj").addAll(seeded);
		// onRefresh is called directly here, without a pull gesture.
		files.onRefresh();
		waitUntil(() -> count(list) == 2);
	}

	@Test
	public void aLogIsAddedWithAPickedDateThenEditedInPlace() throws Exception {
		logIn("lisi", "ls2014"); // no logs yet
		NoticeActivity4 logs = Robolectric.buildActivity(NoticeActivity4.class).setup().get();
		final ListView list = list(logs);
		waitUntil(() -> list.getAdapter() != null);
		logs.findViewById(R.id.add).performClick();
		Intent adding = next(logs);
		// "N" marks a new log and "E" an edit, as the test checks on each started intent.
		assertEquals("N", adding.getStringExtra("Operate"));
		GZRZ_Add add = Robolectric.buildActivity(GZRZ_Add.class, adding).setup().get();
		add.findViewById(R.id.text1_2).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) picker.findViewById(R.id.year)).setValue(2024);
		((NumberPicker) picker.findViewById(R.id.month)).setValue(6);
		((NumberPicker) picker.findViewById(R.id.day)).setValue(10);
		click(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2024-06-10", ((TextView) add.findViewById(R.id.text1)).getText().toString());
		((EditText) add.findViewById(R.id.Et1)).setText("监理例会");
		((EditText) add.findViewById(R.id.Et2)).setText("讨论进度。");
		add.findViewById(R.id.save).performClick();
		waitUntil(() -> add.isFinishing() && count(list) == 1);
		assertEquals("监理例会", text(list, 0, R.id.text1));
		assertEquals("2024-06-10", text(list, 0, R.id.text3));

		shadowOf(list).performItemClick(0);
		DZGGInfo4 info = Robolectric.buildActivity(DZGGInfo4.class, next(logs)).setup().get();
		info.findViewById(R.id.right_btn).performClick();
		Intent editing = next(info);
		assertEquals("E", editing.getStringExtra("Operate"));
		GZRZ_Add edit = Robolectric.buildActivity(GZRZ_Add.class, editing).setup().get();
		assertEquals("2024-06-10", ((TextView) edit.findViewById(R.id.text1)).getText().toString());
		((EditText) edit.findViewById(R.id.Et1)).setText("监理例会（改）");
		edit.findViewById(R.id.save).performClick();
		// Saving an edit must finish both the edit screen and the detail screen, and the list must
		// update the same row in place; it still has one row afterwards.
		waitUntil(() -> edit.isFinishing() && info.isFinishing() && "监理例会（改）".equals(text(list, 0, R.id.text1)));
		assertEquals(1, count(list));
		JSONObject row = server.store.find("gzrz", "GZRZ_CreaterID", "lisi");
		// The stored row keeps the GZRZ_ID of the log being edited, so the edit updates that row.
		// The content, which was not touched, is saved unchanged.
		assertEquals(((GZRZ) editing.getSerializableExtra("info")).getGZRZ_ID(), row.getIntValue("GZRZ_ID"));
		assertEquals("讨论进度。", row.getString("GZRZ_NR"));
	}

	@Test
	public void emptyEntriesAreRefused() throws Exception {
		logIn("admin", "123456");
		// The sizes are recorded so that the end of the test can show that none of the refused
		// saves wrote a row.
		int comments = server.store.table("dzggpl").size(), notices = server.store.table("dzgg").size();
		PL_NoticeActivity pl = Robolectric.buildActivity(PL_NoticeActivity.class,
				new Intent().putExtra("ID", 1)).setup().get();
		pl.findViewById(R.id.TJ).performClick();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

		// Built without an intent; the empty-field checks run before anything would be sent.
		NoticeActivity_Add add = Robolectric.buildActivity(NoticeActivity_Add.class).setup().get();
		add.findViewById(R.id.save).performClick();
		assertEquals("请填写公告标题！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.Et1)).setText("标题");
		add.findViewById(R.id.save).performClick();
		assertEquals("请填写公告内容！", ShadowToast.getTextOfLatestToast());

		GZRZ_Add log = Robolectric.buildActivity(GZRZ_Add.class, new Intent().putExtra("Operate", "N")).setup().get();
		log.findViewById(R.id.save).performClick();
		assertEquals("请填写日志主题！", ShadowToast.getTextOfLatestToast());
		((EditText) log.findViewById(R.id.Et1)).setText("主题");
		log.findViewById(R.id.save).performClick();
		assertEquals("请填写日志内容！", ShadowToast.getTextOfLatestToast());

		// A refused entry leaves its screen open.
		assertFalse(add.isFinishing() || log.isFinishing());
		assertEquals(comments, server.store.table("dzggpl").size());
		assertEquals(notices, server.store.table("dzgg").size());
		assertNull(server.store.find("gzrz", "GZRZ_ZT", "主题"));
	}

	@Test
	public void aRowTappedAsARefreshLandsOpensTheRowShown() throws Exception {
		logIn("zhangsan", "zs2014");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = list(notices);
		waitUntil(() -> count(list) == 3);
		// The new notice, dated 2099, would sort first once the refresh reply is handled.
		server.store.table("dzgg").add(JSONObject.parseObject(
				"{id:9,bt:'新公告',nr:'',sj:'2099-01-01 08:00:00',fbr:'李四',syr:'',sfyy:'否',dzggfj:[]}"));
		notices.onRefresh();
		// The reply is queued but not run, so the list still shows the earlier rows. Tapping row 0
		// must open the notice shown there, not the new one.
		awaitReply();
		shadowOf(list).performItemClick(0);
		assertEquals("本周例会改期", ((DZGG) next(notices).getSerializableExtra("info")).getBt());
	}

	@Test
	public void listsLoadMoreAfterAnEmptyLoadAndAnEmptyRefresh() throws Exception {
		logIn("lisi", "ls2014");
		List<Class<? extends Activity>> screens = Arrays.asList(NoticeActivity.class, NoticeActivity3.class,
				NoticeActivity4.class, PL_NoticeActivity.class);
		String[] tables = { "dzgg", "tzwj", "gzrz", "dzggpl" };
		for (int s = 0; s < 4; s++) {
			// For each screen, in turn: empty load, 更多 with 11 rows present, empty refresh, then
			// 更多 again; the list must end with rows.
			List<JSONObject> table = server.store.table(tables[s]);
			JSONObject row = table.get(0);
			// Both keys go onto every table's first row, so that row counts as the user's log and
			// as a comment on notice 2, whichever screen reads it.
			row.put("GZRZ_CreaterID", "lisi");
			row.put("DZGGPL_GGID", "2");
			// nCopies gives 11 references to one row object, one more than a page.
			List<JSONObject> rows = Collections.nCopies(11, row);
			table.clear();
			// The ID extra is what the comment screen reads, as the earlier comment tests show.
			Activity a = Robolectric.buildActivity(screens.get(s), new Intent().putExtra("ID", 2)).setup().get();
			final ListView list = list(a);
			waitUntil(() -> count(list) == 0);
			table.addAll(rows);
			more(list);
			table.clear();
			pull(a);
			table.addAll(rows);
			more(list);
			assertTrue(count(list) > 0);
		}
	}

	@Test
	public void noticesAndCommentsOpenedOfflineWorkOnceOnlineAndSkipNoPage() throws Exception {
		// One old notice, id 9 and dated 2020, plus eight with ids 10 to 17 and dated 2021. With
		// the three seeded notices that makes 12 rows, so the old one sorts last, at index 11.
		server.store.table("dzgg").add(JSONObject.parseObject(
				"{id:9,bt:'旧公告',nr:'',sj:'2020-01-01 08:00:00',fbr:'张三',syr:'',sfyy:'否',dzggfj:[]}"));
		for (int i = 10; i < 18; i++) {
			server.store.table("dzgg").add(JSONObject.parseObject("{id:" + i + ",bt:'',nr:'',sj:'2021-01-01 08:00:00',fbr:'张三',syr:'',sfyy:'否',dzggfj:[]}"));
		}
		logIn("admin", "123456");
		// The network is off while both screens are built, so their first loads see no connection.
		online(false);
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		PL_NoticeActivity pl = Robolectric.buildActivity(PL_NoticeActivity.class,
				new Intent().putExtra("ID", 1)).setup().get();
		online(true);
		final ListView list = list(notices);
		// Back online, a pull loads the first 10 rows.
		pull(notices);
		assertEquals(10, count(list));
		online(false);
		// 更多 while offline shows the no-network dialog and must not use up a page. The next 更多
		// online brings rows 11 and 12.
		more(list);
		assertEquals("无网络连接", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		online(true);
		more(list);
		assertEquals("旧公告", text(list, 11, R.id.text01));

		((EditText) pl.findViewById(R.id.Et1)).setText("收到");
		pl.findViewById(R.id.TJ).performClick();
		final ListView comments = list(pl);
		// The comment screen, opened offline, still posts once online; the seeded 2 comments plus
		// the new one make 3.
		waitUntil(() -> count(comments) == 3);
	}

	@Test
	public void noticesOutlastAFailedDeleteAndAPageMissingAKey() throws Exception {
		// Without syr on notice 3, the first load is expected to show no rows; putting the key
		// back lets a pull show all 3.
		server.store.find("dzgg", "id", 3).remove("syr");
		// Every delete call fails, so afterwards the list must keep its 3 rows and no toast may
		// appear.
		server.on("GGFBDel", p -> {
			throw new Exception("down");
		});
		logIn("admin", "123456");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = list(notices);
		waitUntil(() -> count(list) == 0);
		server.store.find("dzgg", "id", 3).put("syr", "全体人员");
		pull(notices);
		assertEquals(3, count(list));
		shadowOf(list).performItemClick(2);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // 删除
		awaitReply();
		// awaitReply only waits for the failed reply; idle then runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(3, count(list));
	}

	@Test
	public void aCommentThatFailsToSendStaysInTheBox() throws Exception {
		// The save call fails, so the typed comment must stay in the box.
		server.on("SaveDZGGPL", p -> {
			throw new Exception("down");
		});
		logIn("admin", "123456");
		PL_NoticeActivity pl = Robolectric.buildActivity(PL_NoticeActivity.class,
				new Intent().putExtra("ID", 1)).setup().get();
		final ListView list = list(pl);
		waitUntil(() -> count(list) == 2);
		((EditText) pl.findViewById(R.id.Et1)).setText("收到");
		pl.findViewById(R.id.TJ).performClick();
		awaitReply();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收到", ((EditText) pl.findViewById(R.id.Et1)).getText().toString());
	}

	/** Pulls the list down far enough to refresh, and waits until the refresh is done. */
	static void pull(Activity a) throws Exception {
		// ServerTest.pull performs the gesture and checks the refreshing text; the header, child 0
		// of the view, is visible during the refresh and is hidden once it ends.
		PullDownView view = (PullDownView) a.findViewById(R.id.rwlistview);
		pull(view);
		final View header = view.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitUntil(() -> header.getVisibility() == View.GONE);
	}

	/** Taps 更多 and waits until it shows again. */
	static void more(ListView list) throws Exception {
		shadowOf(list).populateItems();
		final TextView more = (TextView) list.findViewById(R.id.pulldown_footer_text);
		((View) more.getParent()).performClick();
		// The footer text returns to 更多 when the load has ended, whether or not it brought rows.
		waitUntil(() -> more.getText().toString().equals("更多"));
	}

	/** Waits until a worker's reply has reached the main looper, without running it. */
	static void awaitReply() throws Exception {
		// Polls every 20 ms while the main looper has nothing queued, for at most 500 × 20 ms = 10
		// s. It never idles the looper, so the test can act before the reply is handled; if no
		// reply comes, it returns silently after the limit.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
	}

	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This changes the state of the existing active NetworkInfo; it needs getActiveNetworkInfo
		// to be non-null.
		shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	/** The rows the list's adapter holds (the footer aside). */
	static int count(ListView list) {
		// -1 when no adapter is set, so "not loaded" differs from 0 rows; the footer is subtracted
		// because the list counts it among the adapter's items.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String text(ListView list, int row, int id) {
		// Builds a fresh row view from the adapter, so it works for any row, laid out or not, such
		// as index 11 of a longer list.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** A dialog's button; its listener runs from the main looper. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity a) {
		// Each call takes the next started intent from the queue; it returns null when none is
		// left.
		return shadowOf(a).getNextStartedActivity();
	}
}
