/*
 * Pre-fills the last user name, checks that both fields are filled, and calls IsUser on a worker
 * thread, which hands the reply to the handler. A reply that parses as a JSON object with uxm,
 * ubmid and uszp is stored, along with the credentials, in "ydjtLogin", and Login_show opens. A
 * null reply is reported as a failed connection; anything else is reported as a wrong user name or
 * password.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in with IsUser and keeps the reply and the user's values in "ydjtLogin", where
 * the other screens read them; then opens Login_show.
 */
@SuppressLint("HandlerLeak")
public class Login extends Activity {

	private EditText userEdit, passwdEdit;
	/**
	 * Set on the UI thread before the worker starts; the handler reads them after the worker has
	 * written json.
	 */
	private String json, spname, spword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userEdit = (EditText) findViewById(R.id.login_user_edit);
		passwdEdit = (EditText) findViewById(R.id.login_passwd_edit);
		userEdit.setText(getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", ""));
		((Button) findViewById(R.id.login_login_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, but the password is kept exactly as typed.
				spname = userEdit.getText().toString().trim();
				spword = passwdEdit.getText().toString();
				if (spname.equals("") || spword.equals("")) {
					Toast.makeText(Login.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread() {
					public void run() {
						json = WebServiceUtil.everycanforStr2("username", "password", "", "", "", "",
								spname, spword, "", "", "", 0, "IsUser");
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (json == null) {
				Toast.makeText(Login.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// A reply that isn't a JSON object, or lacks one of the three keys, throws and is
				// reported as a wrong login, with nothing saved.
				JSONObject user = new JSONObject(json);
				SharedPreferences.Editor sp = getSharedPreferences("ydjtLogin", MODE_PRIVATE).edit();
				// commit writes synchronously, so the next screens find these values as soon as
				// they start.
				sp.putString("json", json).putString("spname", spname).putString("spword", spword)
						.putString("uxm", user.getString("uxm")).putString("ubmid", user.getString("ubmid"))
						.putString("uszp", user.getString("uszp")).commit();
			} catch (JSONException e) {
				Toast.makeText(Login.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			startActivity(new Intent(Login.this, Login_show.class));
			// Login is finished so Back from the next screen doesn't return here.
			finish();
		}
	};
}
