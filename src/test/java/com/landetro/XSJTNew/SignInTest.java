/*
 * Drives the sign-in screens under Robolectric against the StubServer that ServerTest provides:
 * Main2's department tree with a sign-in count badge on each row, the sign-in button fed by
 * simulated location fixes, the personal and per-person record lists with paging, the summary
 * counters and the distance helper. The static helpers reduce views to short strings or counts
 * ("title+badge" rows, data-row totals), so each test can poll with waitUntil until a background
 * load has reached the main thread. Location permissions are granted before every test, and a
 * fix() must arrive before a sign-in can be confirmed. Many expected numbers come from the seeded
 * qdxx table, which holds five rows until a test saves one.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;
import com.landetro.XSJTNew.New.HZTJ;
import com.landetro.XSJTNew.New.QDGL;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Signing in by location, the sign-in records, the staff's records and the summary. */
public class SignInTest extends ServerTest {

	/**
	 * Runs before each test, so every screen here can register for location updates; the listener
	 * check in backClosesTheSignInScreenWhichThenStopsListeningForFixes relies on that
	 * registration having happened during setup.
	 */
	@Before
	public void allowLocation() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The platform delivers a plain network fix, with no address ("desc") in it. */
	static void fix(double lat, double lng) {
		// A network-provider fix carries no extras, so the screens get bare coordinates and fall
		// back to the "获取方式：GPS" place text seen in later tests.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Stamped with the current time instead of the default of zero.
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		// Location listeners run on the main looper, so idling here delivers the fix before fix()
		// returns, and callers can tap the sign-in button straight away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown department rows as "title+badge", in list order. */
	static String shown(ListView list) {
		// Makes the shadow lay out the rows; for a list that never went through layout,
		// getChildCount() would otherwise stay at zero.
		shadowOf(list).populateItems();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View r1 = list.getChildAt(i).findViewById(R.id.R1);
			// Children without R1, such as header or footer views, and rows whose R1 is hidden are
			// skipped, so only visible department rows are counted.
			if (r1 != null && r1.getVisibility() == View.VISIBLE) {
				// The badge is taken as the second child of R1's parent and must be visible on
				// every shown row, so a missing count fails here rather than shortening the
				// string.
				BadgeView badge = (BadgeView) ((ViewGroup) r1.getParent()).getChildAt(1);
				assertEquals(View.VISIBLE, badge.getVisibility());
				// Title and count are joined without a space, so title "监理部" with badge "2" gives
				// "监理部2"; a single space separates rows.
				s.append(' ').append(((TextView) r1.findViewById(R.id.text1)).getText()).append(badge.getText());
			}
		}
		// trim removes the space placed before the first row; a list with no visible rows gives
		// "".
		return s.toString().trim();
	}

	/** Taps the arrow of the department row titled title. */
	static void arrow(ListView list, String title) {
		// Scans only the children already laid out, so it depends on an earlier shown() or
		// populateItems call for the current tree state.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text1);
			if (text != null && text.getText().toString().equals(title)) {
				// Taps the Image1 arrow, not the row; an item click on a row opens a records
				// screen instead.
				list.getChildAt(i).findViewById(R.id.Image1).performClick();
				return;
			}
		}
		// Fails with the missing title rather than doing nothing.
		throw new AssertionError("no row " + title);
	}

	/**
	 * Waits for an alert whose message matches exactly, then presses its positive button; the
	 * dialog is fetched again after the wait because an older dialog can still be the latest one
	 * while the new one is pending.
	 */
	static void answer(String message) throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static int rows(ListView list) {
		// The list's adapter is a HeaderViewListAdapter wrapping the screen's own adapter, so only
		// data rows are counted, not the header or the "more" footer; -1 means no adapter has been
		// set yet, which keeps it apart from an empty load.
		return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void departmentTreeExpandsCollapsesAndSignsInOnceAFixArrives() throws Exception {
		logIn("admin", "123456");
		Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
		final ListView list = ((PullDownView) main.findViewById(R.id.rwlistview)).getListView();
		waitUntil(() -> list.getAdapter() != null);
		// The starting tree: top-level rows only, each with its count of sign-ins.
		assertEquals("总公司2 工程部0 监理部2 盐城分公司0 办公室0", shown(list));
		arrow(list, "监理部");
		// Expanding 监理部 inserts its two sub-departments directly below it, one sign-in each, which
		// add up to the parent's 2.
		assertEquals("总公司2 工程部0 监理部2 监理一部1 监理二部1 盐城分公司0 办公室0", shown(list));
		arrow(list, "总公司");
		// Collapsing 总公司 hides every row beneath it, including the expanded sub-departments and
		// 办公室0.
		assertEquals("总公司2 盐城分公司0", shown(list));
		arrow(list, "总公司");
		// Expanding it again shows only its direct children: the sub-departments stay collapsed
		// and 办公室0 does not come back.
		assertEquals("总公司2 工程部0 监理部2 盐城分公司0", shown(list));

		fix(33.39, 120.13);
		main.findViewById(R.id.qd_button).performClick();
		// The confirmation prompt comes first, then the result message, each answered in turn.
		answer("是否签到");
		answer("签到成功");
		// The signing user's department, 工程部, goes from 0 to 1 and 总公司 from 2 to 3; the reload
		// also resets the expansion, which is why the arrow is tapped again.
		waitUntil(() -> shown(list).startsWith("总公司3 工程部1"));
		arrow(list, "监理部");
		assertEquals("总公司3 工程部1 监理部2 监理一部1 监理二部1 盐城分公司0 办公室0", shown(list));

		// Drains every queued started activity, so the checks below see only what the item clicks
		// start.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// Login_show, opened by the login
		}
		// Position 0 starts nothing; position 2 opens QDJLListActivity with the department's ID,
		// here 5, in the "ID" extra.
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(list).performItemClick(2);
		Intent sub = shadowOf(main).getNextStartedActivity();
		assertEquals(QDJLListActivity.class.getName(), sub.getComponent().getClassName());
		assertEquals(5, sub.getIntExtra("ID", 0));
	}

	@Test
	public void aFailedFirstLoadAndAFailedRefreshEndAndTheNextRefreshShowsTheDepartments() throws Exception {
		// Every call fails from here on, so the first load made during setup fails too.
		serviceDown();
		Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
		PullDownView view = (PullDownView) main.findViewById(R.id.rwlistview);
		final ListView list = view.getListView();
		// Even after a failed first load the list gets an adapter.
		waitUntil(() -> list.getAdapter() != null);
		// The PullDownView's first child is its pull-to-refresh header, visible while a refresh
		// runs.
		final View header = view.getChildAt(0);
		pull(view);
		assertEquals(View.VISIBLE, header.getVisibility());
		// A failed refresh must still end and hide the header again.
		waitUntil(() -> header.getVisibility() == View.GONE);
		serviceBack();
		pull(view);
		// With the service back, the next pull shows the full tree.
		waitUntil(() -> shown(list).equals("总公司2 工程部0 监理部2 盐城分公司0 办公室0"));
	}

	@Test
	public void aRefreshLandingBeforeTheFirstLoadIsWhatRowsOpenAndOutlastsThatLoadFailing() throws Exception {
		// A one-element array lets the lambda passed to hold hand the activity back out.
		final Main2[] main = new Main2[1];
		// The GetDepart call that setup triggers is held until firstLoad is counted down, so the
		// pull below overtakes it.
		CountDownLatch firstLoad = hold("GetDepart", true, () -> main[0] = Robolectric.buildActivity(Main2.class).setup().get());
		PullDownView view = (PullDownView) main[0].findViewById(R.id.rwlistview);
		final ListView list = view.getListView();
		pull(view);
		waitUntil(() -> shown(list).equals("总公司2 工程部0 监理部2 盐城分公司0 办公室0"));
		shadowOf(list).performItemClick(2);
		// Rows built from the refreshed data open department 5, as in the normal flow.
		assertEquals(5, shadowOf(main[0]).getNextStartedActivity().getIntExtra("ID", 0));
		// Keeps the refreshed adapter so the late first reply can be recognised when it replaces
		// it.
		final Object refreshed = list.getAdapter();
		firstLoad.countDown();
		// The late first load still installs a new adapter...
		waitUntil(() -> list.getAdapter() != refreshed);
		// ...but the rows stay the same, so what the refresh showed is not lost.
		assertEquals("总公司2 工程部0 监理部2 盐城分公司0 办公室0", shown(list));
	}

	@Test
	public void backClosesTheSignInScreenWhichThenStopsListeningForFixes() {
		ActivityController<Main2> screen = Robolectric.buildActivity(Main2.class).setup();
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// After setup, at least one location listener is registered.
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		// Key down and key up are both sent, as a real back press would send them.
		screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.get().isFinishing());
		// Robolectric does not run the rest of the lifecycle when an activity finishes, so the
		// controller drives pause, stop and destroy; after that no listener may remain.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void theSignInButtonWaitsForAFixAndTellsAFailure() throws Exception {
		Main2 main = Robolectric.buildActivity(Main2.class).setup().get(); // nobody logged in
		// With no fix yet, the button shows no dialog at all.
		main.findViewById(R.id.qd_button).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		fix(33.39, 120.13);
		main.findViewById(R.id.qd_button).performClick();
		answer("是否签到");
		// With nobody logged in, the save is refused and the failure message shows,
		answer("签到失败");
		// and the qdxx table keeps its five seeded rows.
		assertEquals(5, server.store.table("qdxx").size());
	}

	@Test
	public void aFixWithoutAnAddressSignsInWithGPSAsThePlaceAndLaterFromMyRecordsToo() throws Exception {
		logIn("admin", "123456");
		Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
		fix(33.39, 120.13);
		main.findViewById(R.id.qd_button).performClick();
		answer("是否签到");
		answer("签到成功");
		List<JSONObject> qdxx = server.store.table("qdxx");
		// The newest qdxx row takes the fallback place text because the fix had no address.
		assertEquals("获取方式：GPS", qdxx.get(qdxx.size() - 1).getString("QDXX_DZ"));
		// bt_back leaves Main2; GetJWD_Map then needs its own fix before its sign-in button is
		// enabled.
		main.bt_back(null);
		GetJWD_Map map = Robolectric.buildActivity(GetJWD_Map.class).setup().get();
		fix(33.40, 120.14);
		assertTrue(map.findViewById(R.id.qd_button).isEnabled());
	}

	@Test
	public void myRecordsPageRefreshAndOpenTheirPlace() throws Exception {
		logIn("admin", "123456");
		// Ten extra records with IDs 110 to 119, copied from record 3 and given earlier times,
		// take the admin's total to twelve, more than one page.
		for (int day = 10; day < 20; day++) {
			JSONObject row = server.store.find("qdxx", "QDXX_ID", 3).clone();
			row.put("QDXX_ID", 100 + day);
			row.put("QDXX_QDSJ", "2014-04-" + day + " 07:30:00");
			server.store.table("qdxx").add(row);
		}
		QDJLListActivity my = Robolectric.buildActivity(QDJLListActivity.class).setup().get();
		final ListView list = ((PullDownView) my.findViewById(R.id.Task_list)).getListView();
		// The first page holds ten rows.
		waitUntil(() -> rows(list) == 10);
		shadowOf(list).populateItems();
		// Newest first: a seeded record comes before the ten copies, whose times are earlier; each
		// line is the name, four spaces and the time.
		assertEquals("管理员    2014-05-06 07:20:00", ((TextView) list.getChildAt(0).findViewById(R.id.text01)).getText().toString());
		// Child 10 sits right after the ten rows; tapping it loads the remaining two.
		list.getChildAt(10).performClick(); // the "more" footer
		waitUntil(() -> rows(list) == 12);
		// A refresh starts again from the first page, so the count drops back to ten instead of
		// growing.
		my.onRefresh();
		waitUntil(() -> rows(list) == 10);

		shadowOf(list).populateItems();
		list.getChildAt(0).performClick();
		Intent place = shadowOf(my).getNextStartedActivity();
		// Longitude and latitude are passed as strings in JD and WD.
		assertEquals("120.16", place.getStringExtra("JD"));
		assertEquals("33.35", place.getStringExtra("WD"));
		CheckJWD_Map check = Robolectric.buildActivity(CheckJWD_Map.class, place).setup().get();
		// The place screen lists longitude, latitude and the stored address on three lines.
		assertEquals("经度：120.16\n纬度：33.35\n位置：盐城市世纪大道66号", ((TextView) check.findViewById(R.id.gdmap)).getText().toString());

		my.findViewById(R.id.qd_button).performClick();
		assertEquals(GetJWD_Map.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.back).performClick();
		// Back opens TaskActivity and closes the records screen.
		assertEquals(TaskActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		assertTrue(my.isFinishing());
	}

	@Test
	public void myRecordsShowOnARefreshAfterAFailedFirstLoad() throws Exception {
		logIn("admin", "123456");
		final AtomicBoolean asked = new AtomicBoolean();
		// Keeps the real handler so it can be restored after the failure.
		final StubServer.Method records = server.method("NewMyQDJLGR");
		server.on("NewMyQDJLGR", p -> {
			asked.set(true);
			throw new IOException("down");
		});
		QDJLListActivity my = Robolectric.buildActivity(QDJLListActivity.class).setup().get();
		PullDownView view = (PullDownView) my.findViewById(R.id.Task_list);
		// The handler is restored only after the failing first call has been made, so the first
		// load really fails.
		waitUntil(asked::get);
		server.on("NewMyQDJLGR", records);
		pull(view);
		// After a failed first load, a pull shows the admin's two seeded records.
		waitUntil(() -> rows(view.getListView()) == 2);
	}

	@Test
	public void signingInWhereIAmShowsInMyRecordsAndTodaysRanking() throws Exception {
		logIn("admin", "123456");
		QDJLListActivity my = Robolectric.buildActivity(QDJLListActivity.class).setup().get();
		final ListView list = ((PullDownView) my.findViewById(R.id.Task_list)).getListView();
		waitUntil(() -> rows(list) == 2);
		final GetJWD_Map map = Robolectric.buildActivity(GetJWD_Map.class).setup().get();
		// The map screen's sign-in button stays disabled until a fix arrives.
		assertFalse(map.findViewById(R.id.qd_button).isEnabled());
		fix(33.39, 120.13);
		// With no address, the place line uses the fallback text.
		assertEquals("经度：120.13\n纬度：33.39\n位置：获取方式：GPS", ((TextView) map.findViewById(R.id.gdmap)).getText().toString());
		map.findViewById(R.id.qd_button).performClick();
		// After a successful save the map screen closes itself and shows the success toast.
		waitUntil(() -> map.isFinishing());
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		List<JSONObject> qdxx = server.store.table("qdxx");
		JSONObject saved = qdxx.get(qdxx.size() - 1);
		// The saved row holds the user ID and the coordinates as the decimal strings of the fix.
		assertEquals("admin", saved.getString("QDXX_RYID"));
		assertEquals("120.13", saved.getString("QDXX_JD"));
		assertEquals("33.39", saved.getString("QDXX_WD"));
		// The records list, still open, picks up the new record without a manual refresh and shows
		// it as the newest row.
		waitUntil(() -> rows(list) == 3);
		shadowOf(list).populateItems();
		assertEquals("获取方式：GPS", ((TextView) list.getChildAt(0).findViewById(R.id.text03)).getText().toString());

		final Login_show show = Robolectric.buildActivity(Login_show.class).setup().get();
		waitUntil(() -> ((TextView) show.findViewById(R.id.text2)).length() > 0);
		// Login_show shows only the clock part of the saved time: substring(11) skips the
		// ten-character date and the space of a "yyyy-MM-dd HH:mm:ss" value, leaving "HH:mm:ss".
		assertEquals(saved.getString("QDXX_QDSJ").substring(11), ((TextView) show.findViewById(R.id.text2)).getText().toString());
	}

	@Test
	public void someonesRecordsFromTheStaffList() throws Exception {
		logIn("admin", "123456");
		QDGL qdgl = Robolectric.buildActivity(QDGL.class).setup().get();
		// R1 opens the personal records screen; R2 opens the staff list.
		qdgl.findViewById(R.id.R1).performClick();
		assertEquals(QDJLListActivity.class.getName(), shadowOf(qdgl).getNextStartedActivity().getComponent().getClassName());
		qdgl.findViewById(R.id.R2).performClick();
		Intent staff = shadowOf(qdgl).getNextStartedActivity();
		QDGL_TXLActivity txl = Robolectric.buildActivity(QDGL_TXLActivity.class, staff).setup().get();
		final ListView people = (ListView) txl.findViewById(R.id.userslistview);
		waitUntil(() -> people.getAdapter() != null);
		// Staff entries read name, four spaces, department.
		assertEquals("张三    监理一部", people.getAdapter().getItem(1));
		shadowOf(people).performItemClick(1);
		Intent records = shadowOf(txl).getNextStartedActivity();
		// The chosen person's login name is passed to the records screen as "name".
		assertEquals("zhangsan", records.getStringExtra("name"));
		QDJLListActivity2 his = Robolectric.buildActivity(QDJLListActivity2.class, records).setup().get();
		final ListView list = ((PullDownView) his.findViewById(R.id.Task_list)).getListView();
		waitUntil(() -> rows(list) == 2);
		shadowOf(list).populateItems();
		// That person's records use the same "name    time" line, with the older record second.
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.text01)).getText().toString().startsWith("张三    "));
		assertEquals("张三    2014-05-05 07:55:00", ((TextView) list.getChildAt(1).findViewById(R.id.text01)).getText().toString());
	}

	@Test
	public void moreOnSomeonesRecordsShowsEachOnce() throws Exception {
		logIn("admin", "123456");
		QDJLListActivity2 his = Robolectric.buildActivity(QDJLListActivity2.class,
				new Intent().putExtra("name", "zhangsan")).setup().get();
		final ListView list = ((PullDownView) his.findViewById(R.id.Task_list)).getListView();
		waitUntil(() -> rows(list) == 2);
		shadowOf(list).populateItems();
		// The text view belongs to the "more" footer; its parent row is what takes the tap.
		final TextView more = (TextView) list.findViewById(R.id.pulldown_footer_text);
		((View) more.getParent()).performClick();
		// The load ends with the footer reading "更多" again; both records were already on page one,
		// so neither is added twice.
		waitUntil(() -> more.getText().toString().equals("更多"));
		assertEquals(2, rows(list));
	}

	@Test
	public void theSummaryCountsTheSignIns() throws Exception {
		// With nobody logged in, the summary counts every record.
		HZTJ hztj = Robolectric.buildActivity(HZTJ.class).setup().get();
		final TextView total = (TextView) hztj.findViewById(R.id.t12);
		// t12 is the total, five, matching the seed; t9, t10 and t11 split it as 0, 2 and 2.
		waitUntil(() -> total.getText().toString().equals("5"));
		assertEquals("0", ((TextView) hztj.findViewById(R.id.t9)).getText().toString());
		assertEquals("2", ((TextView) hztj.findViewById(R.id.t10)).getText().toString());
		assertEquals("2", ((TextView) hztj.findViewById(R.id.t11)).getText().toString());
		// Saves one more record directly through the web service, with "4" as the last argument.
		assertEquals("ok", WebServiceUtil.QDSave("33.39", "120.13", "盐城", "", "lisi", "", "lisi", "4"));
		// getListItems reloads the counters: the total goes to 6 and t10 from 2 to 3, so the new
		// record counts under t10.
		hztj.getListItems();
		waitUntil(() -> total.getText().toString().equals("6"));
		assertEquals("3", ((TextView) hztj.findViewById(R.id.t10)).getText().toString());
	}

	@Test
	public void theSummaryCountsMySignIns() throws Exception {
		logIn("lisi", "ls2014");
		HZTJ hztj = Robolectric.buildActivity(HZTJ.class).setup().get();
		final TextView total = (TextView) hztj.findViewById(R.id.t12);
		// "-" is shown until the counters have loaded.
		waitUntil(() -> !total.getText().toString().equals("-"));
		// For this user only one record counts, and it falls under t10.
		assertEquals("1", total.getText().toString());
		assertEquals("1", ((TextView) hztj.findViewById(R.id.t10)).getText().toString());
	}

	@Test
	public void distanceIsAlongTheGreatCircleLatitudesFirst() {
		// getDistatce takes both latitudes, then both longitudes, and returns kilometres; one
		// degree along a meridian is about 111.19, in line with a 6371 km radius times π/180.
		assertEquals(111.19, QDJLListActivity.getDistatce(0, 1, 0, 0), 0.01);
		// One degree of longitude at latitude 60 is half of that, 111.19 × cos 60° ≈ 55.60, and
		// QDJLListActivity2 gives the same result.
		assertEquals(55.60, QDJLListActivity2.getDistatce(60, 60, 0, 1), 0.01);
		// The same point twice gives zero.
		assertEquals(0, QDJLListActivity.getDistatce(33.35, 33.35, 120.16, 120.16), 1e-9);
	}
}
