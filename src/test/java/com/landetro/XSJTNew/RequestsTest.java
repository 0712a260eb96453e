/*
 * Exercises the business-trip and leave request list against the stub service. It covers tabs and
 * paging, recovery after failed or offline loads, long-press delete, the request detail with its
 * attachment grid and flow steps, handling by the awaited handler, and saving a new request. The
 * list field is set by openList or by the test itself, and both count and row read it, so a screen
 * must be opened first. open takes the last started intent, checks which class it targets and
 * builds that activity from it, passing the extras along as the app sent them.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.QJ_Bean;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.landetro.XSJTNew.New.Add_QJ;
import com.landetro.XSJTNew.New.InfoGongGao3;
import com.landetro.XSJTNew.New.QJ_LCGZ;
import com.landetro.XSJTNew.New.QJ_List;
import com.landetro.XSJTNew.New.ZLCL2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Business-trip and leave requests: the list, a request, its flow and handling, a new request. */
public class RequestsTest extends ServerTest {

	/**
	 * Set for each test; count and row rely on it.
	 */
	private ListView list;

	private QJ_List openList(int rows) throws Exception {
		QJ_List screen = Robolectric.buildActivity(QJ_List.class).setup().get();
		list = (ListView) screen.findViewById(R.id.XKListView);
		// Once the rows arrive, populateItems lays out the list's children so that row can reach
		// them.
		waitUntil(() -> count() == rows);
		shadowOf(list).populateItems();
		return screen;
	}

	private int count() {
		// The list has header and footer views, and both are among the adapter's items.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private View row(int i) {
		// getChildAt only indexes laid-out children, so the adapter position is shifted by the
		// headers and by the first visible position; for example, 1 header, row 0 and first
		// visible 0 give child 1.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with the actual class name if a different screen was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void theListShowsMyRequestsByTabAndLoadsMore() throws Exception {
		// Ten copies of request 2, with ids 10 to 19. With the 2 seeded requests that makes 12:
		// the first page shows 10 and onLoadMore brings 2.
		for (int i = 10; i < 20; i++) {
			JSONObject copy = JSONObject.parseObject(server.store.find("kqdj", "KQDJ_ID", "2").toJSONString());
			copy.put("KQDJ_ID", "" + i);
			copy.put("KQDJ_DJRQ", "2014-04-0" + (i - 10));
			server.store.table("kqdj").add(copy);
		}
		logIn("admin", "123456");
		QJ_List screen = openList(10);
		assertEquals("zhangsan提交的出差申请", text(row(0), R.id.text1));
		assertEquals("审批中", text(row(0), R.id.tsp));
		assertEquals("开始时间：2014-05-08 08:00", text(row(0), R.id.text2));
		screen.onLoadMore();
		waitUntil(() -> count() == 12);

		screen.findViewById(R.id.text2).performClick(); // leave, in approval: none of admin's
		screen.findViewById(R.id.text2_2).performClick(); // leave, ended
		waitUntil(() -> count() == 1);
		shadowOf(list).populateItems();
		assertEquals("zhangsan提交的请假申请", text(row(0), R.id.text1));
		assertEquals("审批结束", text(row(0), R.id.tsp));
	}

	@Test
	public void anEmptyTabEndsItsLoadingAndShowsNoRows() throws Exception {
		server.store.table("kqdj").remove(server.store.find("kqdj", "KQDJ_ID", "2"));
		logIn("lisi", "ls2014"); // no trips left, one leave in approval
		QJ_List screen = openList(0);
		// The loading dialog must close even though the load returned no rows.
		waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		screen.findViewById(R.id.text2).performClick();
		waitUntil(() -> count() == 1);
		screen.findViewById(R.id.text1).performClick();
		waitUntil(() -> count() == 0 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The footer shows the loading text while the request runs and returns to 查看更多 when it
		// ends.
		TextView more = (TextView) screen.findViewById(R.id.xlistview_footer_hint_textview);
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals("正在加载...", more.getText().toString());
		waitUntil(() -> more.getText().toString().equals("查看更多"));
	}

	@Test
	public void aFailedLoadEndsItsLoadingAndTheNextLoadGetsTheNextPage() throws Exception {
		for (int i = 10; i < 20; i++) {
			JSONObject copy = JSONObject.parseObject(server.store.find("kqdj", "KQDJ_ID", "2").toJSONString());
			copy.put("KQDJ_ID", "" + i);
			server.store.table("kqdj").add(copy);
		}
		logIn("admin", "123456");
		// Both the first load and a refresh fail, and each must close its dialog. The next tab
		// tap, back online, loads the first 10.
		serviceDown();
		QJ_List screen = Robolectric.buildActivity(QJ_List.class).setup().get();
		list = (ListView) screen.findViewById(R.id.XKListView);
		waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()); // first load
		screen.findViewById(R.id.text1).performClick();
		waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()); // refresh
		serviceBack();
		screen.findViewById(R.id.text1).performClick();
		waitUntil(() -> count() == 10);

		// A failed 更多 must restore the footer without moving on a page, so the next one brings
		// rows 11 and 12.
		serviceDown();
		TextView more = (TextView) screen.findViewById(R.id.xlistview_footer_hint_textview);
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> more.getText().toString().equals("查看更多"));
		serviceBack();
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> count() == 12);
	}

	@Test
	public void aTabTappedAfterAnOfflineStartLoadsTheList() throws Exception {
		logIn("admin", "123456");
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network at start, tapping a tab must still load the list.
		shadowOf(net).setActiveNetworkInfo(null);
		QJ_List screen = Robolectric.buildActivity(QJ_List.class).setup().get();
		list = (ListView) screen.findViewById(R.id.XKListView);
		screen.findViewById(R.id.text1).performClick();
		waitUntil(() -> count() == 2);
	}

	@Test
	public void aLongPressDeletesOnlyMyOwnRequestInApprovalAfterAsking() throws Exception {
		logIn("admin", "123456");
		openList(2);
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		row(0).performLongClick(); // zhangsan's
		// A long press on another user's row opens no dialog, so the latest dialog is still the
		// loading one.
		assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
		row(1).performLongClick(); // admin's own
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> count() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.find("kqdj", "KQDJ_ID", "2"));
	}

	@Test
	@Config(qualifiers = "h680dp") // a screen where the attachment grid peeks in at the bottom
	public void aRequestShowsItsFieldsAttachmentsFlowAndIsApprovedByItsHandler() throws Exception {
		logIn("admin", "123456");
		QJ_List screen = openList(2);
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger taps the row
		row(0).performClick();
		InfoGongGao3 info = open(screen, InfoGongGao3.class);
		// The scroll view holding Li1 must start at the top, even on this taller screen where the
		// grid is partly visible.
		assertEquals(0, ((View) info.findViewById(R.id.Li1).getParent().getParent()).getScrollY()); // opens at the top
		assertEquals("南京", text(info.getWindow().getDecorView(), R.id.t4));
		assertEquals("zhangsan", text(info.getWindow().getDecorView(), R.id.tsqr));
		assertEquals(View.GONE, info.findViewById(R.id.Li2).getVisibility());

		// the pictures open in the pager without the video, at the tapped picture's place
		GridView grid = (GridView) info.findViewById(R.id.gridView);
		// Three attachments: pictures at positions 0 and 2 and a video at 1. Tapping position 2
		// opens the pager with only the two pictures, at index 1, because the video is left out.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		Intent pager = shadowOf(info).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		String root = server.url() + "FJUploadFiles/";
		assertArrayEquals(new String[] { root + "kq1.jpg", root + "kq3.jpg" }, pager.getStringArrayExtra("image_urls"));
		assertEquals(1, pager.getIntExtra("image_index", -1));
		grid.performItemClick(null, 1, 1);
		Intent video = shadowOf(info).getNextStartedActivity();
		// The video opens through an ACTION_VIEW intent on its file URL instead of the pager.
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(root + "kq2.mp4", video.getDataString());

		info.findViewById(R.id.qd_button).performClick();
		QJ_LCGZ flow = open(info, QJ_LCGZ.class);
		ListView steps = (ListView) flow.findViewById(R.id.lv);
		shadowOf(steps).populateItems();
		assertEquals(2, steps.getAdapter().getCount());
		assertEquals("提交出差申请", text(steps.getChildAt(0), R.id.nr));
		assertEquals("待审批", text(steps.getChildAt(1), R.id.zt));

		info.findViewById(R.id.tj).performClick();
		ZLCL2 handle = open(info, ZLCL2.class);
		((EditText) handle.findViewById(R.id.E1)).setText("同意出差");
		handle.findViewById(R.id.bt1).performClick();
		// Handling must finish both the handle screen and the detail screen, and the list reloads
		// with 1 request left.
		waitUntil(() -> handle.isFinishing() && count() == 1);
		assertTrue(info.isFinishing());
		JSONObject row = server.store.find("kqdj", "KQDJ_ID", "1");
		// The store records the handling on the request and writes the entered text into its
		// second flow step.
		assertEquals("9999", row.getString("KQDJ_WPID"));
		assertEquals("同意出差", row.getJSONArray("lcgz").getJSONObject(1).getString("nr"));
	}

	@Test
	public void theHandleButtonShowsOnlyToTheAwaitedHandler() throws Exception {
		// The bean is built from the store's row 4 and passed as GCXX, without going through the
		// list. The same intent serves two users, so only the logged-in user changes between the
		// two checks.
		QJ_Bean bean = JSONObject.parseObject(server.store.find("kqdj", "KQDJ_ID", "4").toJSONString(), QJ_Bean.class);
		Intent intent = new Intent().putExtra("GCXX", bean);
		logIn("zhangsan", "zs2014");
		InfoGongGao3 info = Robolectric.buildActivity(InfoGongGao3.class, intent).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.tj).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.Li2).getVisibility());
		logIn("admin", "123456");
		info = Robolectric.buildActivity(InfoGongGao3.class, intent).setup().get();
		assertEquals(View.GONE, info.findViewById(R.id.tj).getVisibility());
	}

	@Test
	public void aNewRequestIsSavedAndListed() throws Exception {
		logIn("admin", "123456");
		QJ_List screen = openList(2);
		screen.findViewById(R.id.qd_button).performClick();
		Add_QJ add = open(screen, Add_QJ.class);
		TextView start = (TextView) add.findViewById(R.id.c_kssj);
		start.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button fills the start field; only the yyyy-MM-dd HH:mm shape is
		// checked, not the value.
		assertTrue(start.getText().toString(), start.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		((TextView) add.findViewById(R.id.c_jssj)).setText("2099-01-02 18:00");
		((EditText) add.findViewById(R.id.qj_e1)).setText("2");
		((EditText) add.findViewById(R.id.c_ccsy)).setText("上海培训");
		add.findViewById(R.id.save).performClick();
		// 2 seeded + the new one = 3, and it is listed first.
		waitUntil(() -> add.isFinishing() && count() == 3);
		shadowOf(list).populateItems();
		assertEquals("admin提交的出差申请", text(row(0), R.id.text1));
		JSONObject saved = server.store.find("kqdj", "KQDJ_SY", "上海培训");
		assertEquals("admin", saved.getString("KQDJ_Awaiter"));
		assertEquals("2", saved.getString("KQDJ_JHTS"));
	}
}
