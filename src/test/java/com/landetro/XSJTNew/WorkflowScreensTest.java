/*
 * Exercises the workbench, the document lists and chat, the to-do and search lists, and the
 * new-workflow template tree and form against the StubServer, waiting with waitUntil for
 * background loads. Lists are compared as strings: rows() joins the document numbers of a
 * PullDownView's data rows and names() the folder names of a plain list, so paging, tab changes,
 * deletes and reloads all show up as changes in one string. Camera and album flows are completed
 * by feeding results back through sendPhoto, and location fixes are built by fix() but pushed by
 * the test itself. Expected values come from the server's seed data.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.zenvaro.model.MyBean;
import cn.zenvaro.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.example.localphotodemo.SelectPhotoActivity;
import com.landetro.XSJTNew.New.MainActivity_ZCYH;
import com.landetro.XSJTNew.New.searchwin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Workbench, documents, workflows and new workflows, against the stub server. */
public class WorkflowScreensTest extends ServerTest {

	@Test
	public void workbenchShowsTheUserItsCountersPicturesWeatherAndKeepsTheFirstFix() throws Exception {
		// Mounted storage for the picture copies, and location permission so the workbench can
		// record a fix.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		logIn("admin", "123456");
		final WorkFlowActivity bench = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
		// The counters and the weather line load separately, so the test waits for both.
		waitUntil(() -> text(bench, R.id.text1).length() > 0 && text(bench, R.id.text06).length() > 0);
		// Display name and department on two lines.
		assertEquals("管理员\n工程部", text(bench, R.id.titles));
		// JRXMS, XMS, DCLZLS, ZLS, JRTPS, FJS of the seed, each a different number
		String[] counters = { "3", "2", "6", "8", "1", "5" };
		int[] ids = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(counters[i], text(bench, ids[i]));
		}
		assertEquals("盐城 晴 18~26℃", text(bench, R.id.text06));

		bench.findViewById(R.id.mian_imagepic2).performClick();
		Intent pager = shadowOf(bench).getNextStartedActivity();
		// The second picture was tapped, hence index 1.
		assertEquals(1, pager.getIntExtra("image_index", -1));
		// Pictures open from local copies named by the decimal String.hashCode of the full remote
		// URL, inside this folder.
		String kept = "file://" + CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
		assertArrayEquals(new String[] { kept + (server.url() + "FJUploadFiles/p1.jpg").hashCode(),
				kept + (server.url() + "FJUploadFiles/p2.jpg").hashCode(), kept + (server.url() + "FJUploadFiles/p3.jpg").hashCode() },
				pager.getStringArrayExtra("image_urls"));
		bench.findViewById(R.id.touxiang).performClick();
		// The avatar opens the http_url resource followed by the user's head-image path, not a
		// StubServer URL.
		assertEquals(bench.getString(R.string.http_url) + "/uploadfile/UserHeadImage/admin.jpg",
				shadowOf(bench).getNextStartedActivity().getStringArrayExtra("image_urls")[0]);

		LocationManager lm = (LocationManager) bench.getSystemService(Context.LOCATION_SERVICE);
		// Unlike SignInTest.fix, this fix takes longitude first; each fix is pushed and then the
		// main looper idled so the listener runs.
		shadowOf(lm).simulateLocation(fix(120.16, 33.35));
		shadowOf(Looper.getMainLooper()).idle();
		// A second fix at other coordinates must not replace the stored one.
		shadowOf(lm).simulateLocation(fix(121, 34));
		shadowOf(Looper.getMainLooper()).idle();
		// JWD holds "longitude,latitude" of the first fix only.
		assertEquals("120.16,33.35", bench.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE).getString("JWD", ""));
	}

	@Test
	public void aPhotoFromTheCameraOrTheAlbumBecomesTheAvatar() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("admin", "123456");
		WorkFlowActivity bench = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
		// A long press opens a chooser; item 0 is the camera.
		bench.findViewById(R.id.touxiang).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(bench).getNextStartedActivity();
		String path = camera.getStringExtra("path");
		// The path ends in woyeapp/Pic/ plus fourteen digits and .jpg, and its last segment equals
		// the "filename" extra.
		assertTrue(path, path.matches(".*/woyeapp/Pic/\\d{14}\\.jpg") && path.endsWith("/" + camera.getStringExtra("filename")));
		assertEquals(CameraActivity2.class.getName(), camera.getComponent().getClassName());
		// The camera answers with a 4×4 bitmap in "data"; the uploaded avatar must equal the bytes
		// then found at path.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		sendPhoto(Robolectric.buildActivity(CameraActivity2.class, camera).setup().get(), shot, MediaStore.ACTION_IMAGE_CAPTURE);
		assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.store.files.get("/uploadfile/UserHeadImage/admin.jpg"));

		bench.findViewById(R.id.touxiang).performLongClick();
		// Item 1 is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = shadowOf(bench).getNextStartedActivity();
		assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		// Any bytes will do: the string comparison below shows the picked file is uploaded as it
		// is.
		Files.write(picked.toPath(), "an album photo".getBytes("UTF-8"));
		sendPhoto(Robolectric.buildActivity(SelectPhotoActivity.class, album).setup().get(),
				new Intent().setData(Uri.fromFile(picked)), Intent.ACTION_PICK);
		assertEquals("an album photo", new String(server.store.files.get("/uploadfile/UserHeadImage/admin.jpg"), "UTF-8"));
	}

	@Test
	public void aLongPressOnTheAvatarOpensOnlyThePhotoChooser() throws Exception {
		// No login: only the long-press handling is checked.
		WorkFlowActivity bench = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
		View avatar = bench.findViewById(R.id.touxiang);
		long t = SystemClock.uptimeMillis();
		// Holding the press for two seconds of looper time passes the long-press timeout, so the
		// long click fires before the release.
		avatar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		avatar.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The chooser is showing and nothing was started, so the release did not also count as a
		// tap on the avatar.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(bench).getNextStartedActivity());
	}

	private void sendPhoto(final Activity screen, Intent data, String action) throws Exception {
		// The screen asked for a result when it started; the request must carry the expected
		// action.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(action, asked.getAction());
		// Answers with RESULT_OK and the given data, as the camera or album would, then waits for
		// the screen to upload and finish.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
		waitUntil(() -> screen.isFinishing());
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void documentsListByTabPageOnAndOpenAndTheChatShowsWhatIsSent() throws Exception {
		logIn("admin", "123456");
		ZlglActivity docs = Robolectric.buildActivity(ZlglActivity.class).setup().get();
		final PullDownView pull = (PullDownView) docs.findViewById(R.id.list);
		// The default tab's first page: five documents, not in number order.
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05"));
		shadowOf(pull.getListView()).populateItems();
		((View) pull.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05,B04"));

		// Each tab loads its own list from page one; switching back to dwcl restores the first
		// list.
		docs.findViewById(R.id.wycl).performClick();
		waitUntil(() -> rows(pull).equals("B07,B08"));
		docs.findViewById(R.id.zlall).performClick();
		waitUntil(() -> rows(pull).equals("B01,B02,B07,B06,B03"));
		docs.findViewById(R.id.dwcl).performClick();
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05"));

		// The first row opens InfoWorkFlow for that document.
		shadowOf(pull.getListView()).performItemClick(0);
		Intent open = shadowOf(docs).getNextStartedActivity();
		InfoWorkFlow info = Robolectric.buildActivity(InfoWorkFlow.class, open).setup().get();
		// The title is the number and the name joined by a hyphen.
		assertEquals("B01-开工报告", text(info, R.id.title));
		assertTrue(text(info, R.id.t1).contains("工程名称：盐城市政务中心大楼"));
		assertTrue(text(info, R.id.t2).endsWith("张三 上报：请审批"));
		ListView files = (ListView) info.findViewById(R.id.listView);
		// Item 1 of the attachment list opens the file's server URL with ACTION_VIEW, and the
		// server really serves that file.
		shadowOf(files).performItemClick(1);
		Intent file = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + server.url() + "FJUploadFiles/kgbg.doc", file.getAction() + " " + file.getDataString());
		assertEquals(200, ((HttpURLConnection) new URL(file.getDataString()).openConnection()).getResponseCode());

		// startchat opens the chat from the documents screen.
		docs.startchat(null);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(docs).getNextStartedActivity()).setup().get();
		// A send with an empty field adds nothing; only the second send adds an entry.
		chat.findViewById(R.id.btn_send).performClick();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到");
		chat.findViewById(R.id.btn_send).performClick();
		ListView talk = (ListView) chat.findViewById(R.id.listview);
		assertEquals(1, talk.getAdapter().getCount());
		shadowOf(talk).populateItems();
		assertEquals("管理员", text(talk.getChildAt(0), R.id.tv_username));
		assertEquals("收到", text(talk.getChildAt(0), R.id.tv_chatcontent));
		// The send time is shown to the minute.
		assertTrue(text(talk.getChildAt(0), R.id.tv_sendtime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void backClosesTheDocuments() {
		ZlglActivity docs = Robolectric.buildActivity(ZlglActivity.class).setup().get();
		docs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		docs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(docs.isFinishing());
	}

	@Test
	public void documentsEndEachLoadOnAnEmptyReplyAndAskForAFailedPageAgain() throws Exception {
		logIn("admin", "123456");
		final AtomicInteger calls = new AtomicInteger();
		final StubServer.Method documents = server.method("GetZLListDCL");
		// the first load, a refresh and a "more" get an empty reply, later calls get the documents
		server.on("GetZLListDCL", p -> calls.incrementAndGet() <= 3 ? null : documents.call(p));
		final PullDownView pull = (PullDownView) Robolectric.buildActivity(ZlglActivity.class).setup().get().findViewById(R.id.list);
		final TextView footer = (TextView) pull.findViewById(R.id.pulldown_footer_text);
		// The empty first reply still ends the load, and the footer becomes visible.
		waitUntil(() -> footer.getVisibility() == View.VISIBLE);
		pull(pull);
		// Call 2, the refresh, also gets an empty reply and ends with the header hidden.
		waitUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		more(pull);
		// Call 3, a "more", ends with the footer back at "更多" and nothing added.
		waitUntil(() -> footer.getText().toString().equals("更多"));
		more(pull);
		// Call 4 asks for the same page again and now gets page two, B04, so an empty "more" does
		// not move the page on; only B04 shows because page one never arrived.
		waitUntil(() -> rows(pull).equals("B04"));
		more(pull);
		// The next "more" also ends with the footer back at "更多".
		waitUntil(() -> footer.getText().toString().equals("更多"));
	}

	@Test
	public void workflowHomeOpensEachListARowDeletesAndBackReloadsTheToDoCount() throws Exception {
		logIn("admin", "123456");
		final MainActivity_ZCYH home = Robolectric.buildActivity(MainActivity_ZCYH.class).setup().get();
		// num is the to-do count, 6 for the admin.
		waitUntil(() -> text(home, R.id.num).equals("6"));
		int[] entries = { R.id.R1, R.id.R2, R.id.R3 };
		// Each entry starts the shared list screen with the web method to call in its "method"
		// extra.
		String[] methods = { "GetZLListDCL1", "GetZLListYCL1", "GetZLList1" };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(methods[i], shadowOf(home).getNextStartedActivity().getStringExtra("method"));
		}
		ZlglActivity2_1 todo = open("GetZLListDCL1");
		final PullDownView pull = (PullDownView) todo.findViewById(R.id.list);
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05"));
		// The to-do list hides the search button.
		assertEquals(View.GONE, todo.findViewById(R.id.serch).getVisibility());
		shadowOf(pull.getListView()).populateItems();
		// Each row has its own delete button; row 1 is B02.
		pull.getListView().getChildAt(1).findViewById(R.id.bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the delete the page reloads: B02 is gone and B04 moves up so the page still shows
		// five rows.
		waitUntil(() -> rows(pull).equals("B01,B06,B03,B05,B04"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The gczl table no longer has record 2.
		assertNull(server.store.find("gczl", "iZLID", 2));
		todo.bt_back(null);
		// Going back makes the home screen reload the count, now 5.
		waitUntil(() -> text(home, R.id.num).equals("5"));
	}

	@Test
	public void aToDoRowOpensItsDocument() throws Exception {
		logIn("admin", "123456");
		ZlglActivity2_1 todo = open("GetZLListDCL1");
		final PullDownView pull = (PullDownView) todo.findViewById(R.id.list);
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05"));
		// Position 2 is the third row, B06.
		shadowOf(pull.getListView()).performItemClick(2);
		InfoWorkFlow info = Robolectric.buildActivity(InfoWorkFlow.class, shadowOf(todo).getNextStartedActivity()).setup().get();
		assertEquals("B06-监理月报", text(info, R.id.title));
		assertTrue(text(info, R.id.t1).contains("工程名称：亭湖区人民医院扩建"));
	}

	@Test
	public void searchSendsTheDateRangeOrTheNameApplicantAndDay() throws Exception {
		logIn("admin", "123456");
		ZlglActivity2_1 all = open("GetZLList1");
		final PullDownView pull = (PullDownView) all.findViewById(R.id.list);
		waitUntil(() -> rows(pull).equals("B01,B02,B07,B06,B03"));
		all.findViewById(R.id.serch).performClick();
		// The search form's intent is reused for both searches below.
		Intent ask = shadowOf(all).getNextStartedActivity();

		searchwin range = Robolectric.buildActivity(searchwin.class, ask).setup().get();
		// t3 opens a date dialog; the first pick sets the start day, the second the end day, after
		// which the form closes itself.
		range.findViewById(R.id.t3).performClick();
		pickDay(2014, 5, 10);
		pickDay(2014, 5, 11);
		assertTrue(range.isFinishing());
		// Only documents in that two-day range remain.
		waitUntil(() -> rows(pull).equals("B03,B04"));

		searchwin form = Robolectric.buildActivity(searchwin.class, ask).setup().get();
		((EditText) form.findViewById(R.id.e1)).setText("城南");
		((EditText) form.findViewById(R.id.e2)).setText("张三");
		((TextView) form.findViewById(R.id.t3)).setText("2014-05-12");
		// exitbutton0 sends the name, the applicant and the single day together, which matches
		// only B05.
		form.exitbutton0(null);
		waitUntil(() -> rows(pull).equals("B05"));
	}

	@Test
	public void aToDoListEndsItsMoreAndItsRefreshOnNoDocuments() throws Exception {
		// This user has a single to-do, B07.
		logIn("zhangsan", "zs2014");
		final PullDownView pull = (PullDownView) open("GetZLListDCL1").findViewById(R.id.list);
		waitUntil(() -> rows(pull).equals("B07"));
		// A "more" beyond the only page ends with the footer back at "更多".
		more(pull);
		waitUntil(() -> text(pull, R.id.pulldown_footer_text).equals("更多"));
		// Removing B07 leaves the next reply empty.
		server.store.table("gczl").remove(server.store.find("gczl", "iZLID", 7));
		pull(pull);
		// The refresh ends with an empty list and a hidden header, not with the old row still
		// shown.
		waitUntil(() -> rows(pull).isEmpty() && pull.getChildAt(0).getVisibility() == View.GONE);
	}

	@Test
	public void moreWhileARefreshIsOutAsksForNothingAndTheNextMoreBringsPageTwo() throws Exception {
		logIn("admin", "123456");
		final PullDownView pull = (PullDownView) open("GetZLListDCL1").findViewById(R.id.list);
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05"));
		// The refresh is started inside hold, and its reply is held back until refresh is counted
		// down.
		CountDownLatch refresh = hold("GetZLListDCL1", false, () -> pull(pull));
		// A "more" while the refresh is still out ends with the footer back at "更多" and adds
		// nothing.
		more(pull);
		waitUntil(() -> text(pull, R.id.pulldown_footer_text).equals("更多"));
		refresh.countDown();
		// Once released, the refresh finishes and the header hides.
		waitUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		more(pull);
		// The next "more" then brings page two, B04, added once.
		waitUntil(() -> rows(pull).equals("B01,B02,B06,B03,B05,B04"));
	}

	@Test
	public void newWorkflowOpensAFolderAfterAnEmptyReplyAndTwoQuickBacksGoUpOneLevel() throws Exception {
		logIn("admin", "123456");
		final AtomicInteger calls = new AtomicInteger();
		final StubServer.Method lb = server.method("GetZLLB");
		// the first folder opened gets an empty reply
		server.on("GetZLLB", p -> calls.incrementAndGet() == 2 ? null : lb.call(p));
		ZlglActivity2_New tree = Robolectric.buildActivity(ZlglActivity2_New.class).setup().get();
		final ListView list = (ListView) tree.findViewById(R.id.tab2_list);
		// The root folders.
		waitUntil(() -> names(list).equals("行政类,工程类"));
		// tapped until it opens
		waitUntil(() -> names(list).equals("请示报告,用印申请单") || !shadowOf(list).performItemClick(0));
		shadowOf(list).performItemClick(0);
		waitUntil(() -> names(list).equals("工作请示单"));
		View back = tree.findViewById(R.id.login_reback_btn);
		// Two backs in a row, before the first reload lands, go up only one level.
		back.performClick();
		back.performClick();
		waitUntil(() -> names(list).equals("请示报告,用印申请单"));
		back.performClick();
		waitUntil(() -> names(list).equals("行政类,工程类"));
		back.performClick();
		// Back at the root closes the screen.
		assertTrue(tree.isFinishing());
	}

	@Test
	public void newWorkflowWalksTheTemplateTreeAndSendsTheForm() throws Exception {
		logIn("admin", "123456");
		final ZlglActivity2_New tree = Robolectric.buildActivity(ZlglActivity2_New.class).setup().get();
		final ListView list = (ListView) tree.findViewById(R.id.tab2_list);
		waitUntil(() -> names(list).equals("行政类,工程类"));
		shadowOf(list).performItemClick(0);
		waitUntil(() -> names(list).equals("请示报告,用印申请单"));
		shadowOf(list).performItemClick(0);
		waitUntil(() -> names(list).equals("工作请示单"));
		tree.findViewById(R.id.login_reback_btn).performClick();
		waitUntil(() -> names(list).equals("请示报告,用印申请单"));
		// Opening the same folder again lists its content once, not twice.
		shadowOf(list).performItemClick(0);
		waitUntil(() -> names(list).equals("工作请示单"));
		tree.findViewById(R.id.login_reback_btn).performClick();
		waitUntil(() -> names(list).equals("请示报告,用印申请单"));
		// Item 1 at this level is a template rather than a folder, so it starts the form with its
		// MBID, 4.
		shadowOf(list).performItemClick(1);
		Intent template = shadowOf(tree).getNextStartedActivity();
		assertEquals("4", template.getStringExtra("MBID"));
		tree.findViewById(R.id.login_reback_btn).performClick();
		waitUntil(() -> names(list).equals("行政类,工程类"));
		tree.findViewById(R.id.login_reback_btn).performClick();
		// Backing out from the second level returns to the root, and one more back closes the
		// screen.
		assertTrue(tree.isFinishing());

		InfoWorkFlow_New form = Robolectric.buildActivity(InfoWorkFlow_New.class, template).setup().get();
		WebView web = (WebView) form.findViewById(R.id.ziliaowebView01);
		// The form is a local HTML asset.
		assertEquals("file:///android_asset/ZLXX_new.htm", shadowOf(web).getLastLoadedUrl());
		form.findViewById(R.id.ziliao02_up).performClick();
		// The upload button loads script that hands the ZLNR element's HTML to the local_obj
		// bridge.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("local_obj.showNR(document.getElementById('ZLNR').innerHTML)"));
		// The shadow WebView runs no script, so the bridge object is fetched and showNR is called
		// by reflection; setAccessible allows a non-public class or method.
		Object page = shadowOf(web).getJavascriptInterface("local_obj");
		Method showNR = page.getClass().getDeclaredMethod("showNR", String.class);
		showNR.setAccessible(true);
		showNR.invoke(page, "<p>");
		// Markup the bridge cannot use ends in the error toast.
		assertEquals("程序出现异常！", ShadowToast.getTextOfLatestToast());
		String html = "<table><tr><td><input id=\"GCMC\" type=\"text\" value=\"城南新区学校\"></td></tr></table>";
		showNR.invoke(page, html);
		// HTML with a GCMC input is accepted and opens the handling screen.
		Intent handle = shadowOf(form).getNextStartedActivity();
		// Extras: login name, display name, template ID, operation "S" and the HTML unchanged.
		assertEquals("admin|管理员|4|S|" + html, handle.getStringExtra("KEY_NAME") + "|" + handle.getStringExtra("KEY_XM") + "|"
				+ handle.getStringExtra("MBID") + "|" + handle.getStringExtra("operate") + "|" + handle.getStringExtra("KEY_NR"));

		final ZLCL_new send = Robolectric.buildActivity(ZLCL_new.class, handle).setup().get();
		((EditText) send.findViewById(R.id.editText1)).setText("请审批");
		send.findViewById(R.id.bt1).performClick();
		// Submitting saves and then closes the send screen,
		waitUntil(() -> send.isFinishing());
		// and the form, still open, gets a SetQM call in its WebView with the opinion and the
		// display name.
		assertEquals("javascript:SetQM(\"请审批\",\"管理员\");", shadowOf(web).getLastLoadedUrl());
		JSONObject sent = server.store.find("gczl", "iZLID", 9);
		// The new record 9 holds the template name, the project name taken from the GCMC input,
		// the admin as handler, and the in-approval state.
		assertEquals("用印申请单|城南新区学校|admin|审批中", sent.getString("sZLMC") + "|" + sent.getString("sGCMC") + "|"
				+ sent.getString("dclr") + "|" + sent.getString("sZLZT"));

		// "\\A" as the delimiter makes next() return the whole asset.
		String asset = new Scanner(form.getAssets().open("ZLXX_new.htm"), "UTF-8").useDelimiter("\\A").next();
		// The page must still contain the ZLNR element and the functions the screens call into.
		for (String part : new String[] { "id=\"ZLNR\"", "function d(", "function removebackcolor(", "function myFunction(", "function SetQM(" }) {
			assertTrue(part, asset.contains(part));
		}
	}

	@Test
	public void theNewWorkflowFormClosesOnBackButNotOnOtherKeys() {
		InfoWorkFlow_New form = Robolectric.buildActivity(InfoWorkFlow_New.class, new Intent().putExtra("MBID", "4")).setup().get();
		// A key other than back leaves the form open.
		form.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(form.isFinishing());
		form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(form.isFinishing());
	}

	private static ZlglActivity2_1 open(String method) {
		// Starts the shared list screen in the mode chosen by the web method name.
		return Robolectric.buildActivity(ZlglActivity2_1.class, new Intent().putExtra("method", method)).setup().get();
	}

	/** Sets the latest date dialog's wheels and confirms it. */
	private static void pickDay(int year, int month, int day) {
		// Works on the latest dialog, so call it right after the dialog you mean has been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.year)).setValue(year);
		((NumberPicker) dialog.findViewById(R.id.month)).setValue(month);
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work the confirm posts, such as the next dialog or the form
		// closing, has run before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Longitude first, unlike SignInTest.fix; it only builds the Location, stamped with the
	 * current time, and does not push it.
	 */
	private static Location fix(double lng, double lat) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private static String text(Object screen, int id) {
		// Takes either an Activity or a View; anything else, or an id whose view is not a
		// TextView, fails with a ClassCastException.
		View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** The numbers of the documents a pull-down list shows. */
	private static String rows(PullDownView pull) {
		// Unwraps the header wrapper so only data rows count; each item is a MyBean whose sZLBH is
		// the document number, and an empty list gives "".
		Adapter a = ((HeaderViewListAdapter) pull.getListView().getAdapter()).getWrappedAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			s.append(i == 0 ? "" : ",").append(((MyBean) a.getItem(i)).sZLBH);
		}
		return s.toString();
	}

	private static String names(ListView list) {
		StringBuilder s = new StringBuilder();
		// The adapter is checked on every pass, so before the first load this returns "" instead
		// of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			s.append(i == 0 ? "" : ",").append(((cn.zenvaro.model.ZLLBNew) list.getAdapter().getItem(i)).getMC());
		}
		return s.toString();
	}
}
