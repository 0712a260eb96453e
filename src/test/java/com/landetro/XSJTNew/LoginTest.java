/*
 * Covers the login flow against ServerTest's server. logIn fills and submits the Login screen, and
 * the account details then land in the ydjtLogin preferences that later screens read. Login_show
 * loads today's ranking into a list whose rows carry a like toggle, and tapping a row moves on to
 * the MainWeixin home, whose entries each start one screen from MainWeixin.SCREENS. Each screen is
 * built fresh with Robolectric, and the next one is found through the Intent the previous screen
 * recorded.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Logging in, today's ranking on Login_show, and the home screen. */
public class LoginTest extends ServerTest {

	@Test
	public void loginStoresTheUserAndOpensTheRanking() throws Exception {
		Login login = logIn("admin", "123456");
		// A successful login starts Login_show rather than the home screen.
		assertEquals(Login_show.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences sp = login.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE);
		assertEquals("admin", sp.getString("spname", ""));
		assertEquals("123456", sp.getString("spword", ""));
		assertEquals("管理员", sp.getString("uxm", ""));
		assertEquals("2", sp.getString("ubmid", ""));
		// The avatar is kept as a path relative to the server; theHeadShowsTheUsersAvatar checks
		// that it is prefixed with the http_url string.
		assertEquals("/uploadfile/UserHeadImage/admin.jpg", sp.getString("uszp", ""));
		assertTrue(sp.getString("json", "").contains("盐城市政务中心大楼"));
	}

	@Test
	public void wrongOrEmptyEntriesAreToldAndTheScreenStays() throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		// With both fields empty the check happens before any request, so the toast can be
		// asserted at once.
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_user_edit)).setText("admin");
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("wrong");
		login.findViewById(R.id.login_login_btn).performClick();
		// The wrong-password toast only comes after the server's reply, so the test waits for it.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// Nothing is stored on failure, so spname keeps its default empty string.
		assertEquals("", login.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE).getString("spname", ""));
	}

	@Test
	public void rankingShowsMyPlaceTheTopTenAndMyEarlyBirdDays() throws Exception {
		logIn("lisi", "ls2014");
		final Login_show show = Robolectric.buildActivity(Login_show.class).setup().get();
		final ListView list = (ListView) show.findViewById(R.id.listview);
		// The rows and both text fields are filled separately, so all three are awaited before any
		// value is read.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& ((TextView) show.findViewById(R.id.text1)).length() > 0
				&& ((TextView) show.findViewById(R.id.text3)).length() > 0);
		// This account is second in the ranking, while the first list row holds the first-placed
		// user with place "1".
		assertEquals("2", ((TextView) show.findViewById(R.id.text1)).getText().toString());
		assertEquals("08:05:31", ((TextView) show.findViewById(R.id.text2)).getText().toString());
		assertEquals("您已做了0次早起之星", ((TextView) show.findViewById(R.id.text3)).getText().toString());
		shadowOf(list).populateItems();
		assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.text02)).getText().toString());
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.text01)).getText().toString());
	}

	@Test
	public void unlikingARowTellsTheServer() throws Exception {
		logIn("admin", "123456");
		Login_show show = Robolectric.buildActivity(Login_show.class).setup().get();
		final ListView list = (ListView) show.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		// The first tap switches the row to liked locally only, so the dz table must stay empty.
		list.getChildAt(0).findViewById(R.id.Img1).performClick(); // like: local only
		assertTrue(server.store.table("dz").isEmpty());
		// The second tap undoes the like and is the one sent, so exactly one dz row appears,
		// carrying the account name.
		list.getChildAt(0).findViewById(R.id.Img1).performClick(); // un-like: sent
		waitUntil(() -> server.store.table("dz").size() == 1);
		assertEquals("admin", server.store.table("dz").get(0).getString("username"));
	}

	@Test
	public void eachRowShowsItsOwnLikeWhenItsViewIsReused() throws Exception {
		logIn("admin", "123456");
		Login_show show = Robolectric.buildActivity(Login_show.class).setup().get();
		final ListView list = (ListView) show.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		shadowOf(list).populateItems();
		View like = list.getChildAt(0).findViewById(R.id.Img1);
		// The background resource shows the state: weizan before the tap, zan after.
		assertEquals(R.drawable.weizan, shadowOf(like.getBackground()).getCreatedFromResId());
		like.performClick();
		assertEquals(R.drawable.zan, shadowOf(like.getBackground()).getCreatedFromResId());
		// Passing row 0's view as convertView for position 1 imitates a scroll, and the reused
		// view must then show row 1's unliked state, so the like state has to follow the row, not
		// the view.
		list.getAdapter().getView(1, list.getChildAt(0), list); // scrolled: the row's view now shows the second row
		assertEquals(R.drawable.weizan, shadowOf(like.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aRowOpensTheHomeWhoseEntriesOpenTheirScreensAndBackReturnsToLogin() throws Exception {
		logIn("admin", "123456");
		Login_show show = Robolectric.buildActivity(Login_show.class).setup().get();
		final ListView list = (ListView) show.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		// Tapping a row starts the home screen and finishes the ranking.
		list.getChildAt(0).performClick();
		assertEquals(MainWeixin.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertTrue(show.isFinishing());

		MainWeixin home = Robolectric.buildActivity(MainWeixin.class).setup().get();
		ListView entries = (ListView) home.findViewById(R.id.listview);
		assertEquals(MainWeixin.SCREENS.length, entries.getAdapter().getCount());
		// Entry i must start MainWeixin.SCREENS[i], so the list order and the array have to stay
		// in step.
		for (int i = 0; i < MainWeixin.SCREENS.length; i++) {
			shadowOf(entries).performItemClick(i);
			assertEquals(MainWeixin.SCREENS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.exitBtn0).performClick();
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		Login_show again = Robolectric.buildActivity(Login_show.class).setup().get();
		// Back on the ranking screen returns to Login rather than only closing the screen.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(again).getNextStartedActivity();
		assertEquals(Login.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void theHeadShowsTheUsersAvatar() throws Exception {
		logIn("zhangsan", "zs2014");
		InfoXiaoheiHead head = Robolectric.buildActivity(InfoXiaoheiHead.class).setup().get();
		String uri = ImageLoader.getInstance().getLoadingUriForView((ImageView) head.findViewById(R.id.xh_head_img));
		// The URI is passed as the assertion message so that a failure shows what the loader was
		// given.
		assertTrue(uri, uri.startsWith(head.getString(R.string.http_url) + "/uploadfile/UserHeadImage/zhangsan.jpg"));
	}
}
