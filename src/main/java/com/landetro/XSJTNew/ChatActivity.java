/*
 * Keeps a chat list that exists only in this screen's adapter. The send button reads the trimmed
 * input and stamps it with the current minute and with the name saved under "uxm" at login. It
 * then appends the message as a new row and clears the field. Every row uses the right-hand
 * message layout.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A conversation: each message the user sends shows with the user's name and the time it was sent.
 */
public class ChatActivity extends Activity {

	private EditText input;
	private ArrayAdapter<String[]> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_xiaohei);
		input = (EditText) findViewById(R.id.et_sendmessage);
		// Each item is a three-element array of time, name and text, in that order. getView reads
		// them by index, so the array built in onClick must keep that order. Resource 0 is never
		// inflated because getView inflates its own row.
		messages = new ArrayAdapter<String[]>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_right, parent, false);
				}
				String[] m = getItem(position);
				((TextView) convertView.findViewById(R.id.tv_sendtime)).setText(m[0]);
				((TextView) convertView.findViewById(R.id.tv_username)).setText(m[1]);
				((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(m[2]);
				return convertView;
			}
		};
		((ListView) findViewById(R.id.listview)).setAdapter(messages);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Blank or whitespace-only input is ignored, and the field is left as typed.
				if (text.length() > 0) {
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					// Falls back to an empty name if login never stored "uxm".
					String name = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uxm", "");
					messages.add(new String[] { time, name, text });
					input.setText("");
				}
			}
		});
	}
}
