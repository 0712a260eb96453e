package com.landetro.XSJTNew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.zenvaro.util.WebServiceUtil;

import java.util.concurrent.Callable;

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
		server = new StubServer(0);
		WebServiceUtil.SERVICE_URL2 = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until condition holds (worker threads post their replies to it). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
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
		waitUntil(() -> login.isFinishing());
		return login;
	}
}
