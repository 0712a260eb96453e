/*
 * Base for the Robolectric tests. It starts a StubServer before each test and points the static
 * WebServiceUtil.SERVICE_URL2 at it, so every service call the app makes in that test reaches it.
 * serviceDown, serviceBack and hold repoint that static URL to simulate an outage or to hold one
 * call on a second server. waitUntil pumps the main looper, where worker threads post their
 * replies, and pull and more drive a PullDownView as a finger would.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenvaro.util.WebServiceUtil;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Each test gets its own stub web service, freshly seeded, on a free port that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// A new server per test gives each test a freshly seeded store, so row edits never carry
		// over.
		server = new StubServer(0);
		WebServiceUtil.SERVICE_URL2 = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** From here until serviceBack, the app's calls to the service fail, as when it can't be reached. */
	protected static void serviceDown() {
		// A loopback address on port 1, where nothing is expected to listen, so calls fail to
		// connect.
		WebServiceUtil.SERVICE_URL2 = "http://127.0.0.1:1/";
	}

	/** The service answers the app's calls again. */
	protected void serviceBack() {
		WebServiceUtil.SERVICE_URL2 = server.url();
	}

	/**
	 * Runs start, whose call of the web method name reaches a second service that holds it until the
	 * returned latch is counted down, then fails it or answers it from its own seed; the app's later
	 * calls reach the test's service.
	 */
	protected CountDownLatch hold(String name, boolean fails, Runnable start) throws Exception {
		// The method is taken before on replaces its handler, so the held call can still answer
		// from the second server's own seed.
		StubServer slow = new StubServer(0);
		StubServer.Method method = slow.method(name);
		CountDownLatch asked = new CountDownLatch(1), go = new CountDownLatch(1);
		slow.on(name, p -> {
			asked.countDown();
			go.await();
			if (fails) {
				throw new IOException("down");
			}
			return method.call(p);
		});
		WebServiceUtil.SERVICE_URL2 = slow.url();
		start.run();
		// The order matters: start runs while the URL points at the second server, the wait
		// ensures the call has arrived, and only then does serviceBack send later calls to the
		// main server.
		asked.await();
		serviceBack();
		return go;
	}

	/** Pulls the list down from its top; the refresh starts. */
	protected static void pull(PullDownView view) {
		long t = SystemClock.uptimeMillis();
		// All three events share one down time. The move goes from y 10 to 400, a 390-pixel pull,
		// far enough to start a refresh.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
		assertEquals("正在刷新...", ((TextView) view.findViewById(R.id.pulldown_header_text)).getText().toString());
	}

	/** Taps 更多 under the list. */
	protected static void more(PullDownView view) {
		((View) view.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
	}

	/** Runs the main looper until condition holds (worker threads post their replies to it). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// A 10-second budget, polled every 20 ms; the sleep lets worker threads run between polls.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	/** Logs in through the Login screen, as a user does, and returns it once it has opened Login_show. */
	protected Login logIn(String name, String password) throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_edit)).setText(name);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
		// Login finishes once it has opened the next screen, so the session is ready when this
		// returns.
		waitUntil(() -> login.isFinishing());
		return login;
	}
}
