/*
 * Shows an existing calendar entry passed in the intent under "bean", lets the user edit its text
 * fields and its start and end times, and sends the result through WebServiceUtil.ASaveCalendar on
 * a background thread. findView must run before setClick, because the listeners are attached to
 * the views it looks up, and the save reads the bean's id and flags. Tapping either time field
 * opens one wheel-picker dialog at a time, guarded by the shared choiceTime flag. The worker
 * thread stores the reply in json and posts message 1 to handler. If that reply contains "操作成功",
 * handler shows a toast, calls getListItems on Rcap_Activity.listact when it is set, and closes
 * the screen.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.model.RCAP_bean;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RCAP_Info extends Activity {
    /**
     * Read from the "ydjtLogin" preferences under key "spname", or empty if absent, and sent as
     * the fourth argument of the save call.
     */
    private String spname;
    /**
     * Entry received from the intent; besides filling the form, it supplies the id and the two
     * boolean flags that are sent back unchanged on save.
     */
    private RCAP_bean email;
    private EditText Et1;
    private EditText Et2;
    private TextView Et3;
    private TextView Et4;
    private EditText Et5;
    private Button add;
    /**
     * True while a time dialog is open, so a second tap on either time field does not stack
     * another dialog; only the dialog's two buttons reset it.
     */
    private boolean choiceTime = false;
    /**
     * Written by the worker thread and read by handler on the main thread after message 1 arrives;
     * it starts as an empty string so a handler run before any reply does nothing.
     */
    private String json = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcap_info);
        // 键盘不弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views and the bean must be loaded first, since setClick's listeners refer to these
        // fields.
        findView();
        setClick();
    }

    private void setClick() {
        Et3.setOnClickListener(new OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View arg0) {
                // Both time fields share this one flag, so at most one picker is open across the
                // two.
                if (!choiceTime) {
                    choiceTime = true;
                    timeClick(Et3);
                }
            }
        });
        Et4.setOnClickListener(new OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View arg0) {
                if (!choiceTime) {
                    choiceTime = true;
                    timeClick(Et4);
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The network check runs on the main thread before any worker is started; when it
                // fails, only the notice dialog is shown and nothing is sent.
                boolean havenet = NetHelper.IsHaveInternet(RCAP_Info.this);
                if (havenet) {
                    new Thread() {
                        @Override
                        public void run() {
                            // Splitting on runs of whitespace turns text of the form "date time"
                            // into two elements: index 0 is the date part and index 1 is the time
                            // part, which the save call takes as separate arguments.
                            String[] start = Et3.getText().toString().split("\\s+");
                            String[] end = Et4.getText().toString().split("\\s+");
                            // The existing id and the bean's flags are turned into strings by
                            // concatenation with "", and the reminder arguments are fixed to "0",
                            // so this screen never changes reminders.
                            json = WebServiceUtil.ASaveCalendar(email.getId() + "", "", Et1.getText().toString(), spname,
                                    Et2.getText().toString(), Et5.getText().toString(), email.getIsAllDayEvent() + "",
                                    email.getHasAttachment() + "", "1", "1", start[0], end[0], start[1], end[1], "0",
                                    "0", "0");
                            // The result is handed to handler instead of touching views here,
                            // because Android allows view changes only on the main thread.
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }.start();
                } else {
                    // Its only button has an empty handler, so pressing it just dismisses the
                    // dialog.
                    new AlertDialog.Builder(RCAP_Info.this).setMessage("请检查网络连接设置！").setTitle("无网络连接")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // 确定按钮
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }

            }
        });
    }

    @SuppressLint({ "SimpleDateFormat", "ShowToast" })
    private void timeClick(final View view) {
        // Used only to parse the field's current text into the calendar that seeds the picker.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View timepickerview = layoutInflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        // The clicked field's own text seeds the picker; if it is not recognised as a date, the
        // calendar keeps the current date.
        String time = ((TextView) view).getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-dd  hh:mm:ss")) {
            try {
                calendar.setTime(format.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only year, month and day reach the picker. Calendar.MONTH is zero-based, so a January
        // value passes 0.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);
        // Because the dialog is not cancelable, back or outside taps cannot close it, and one of
        // the two buttons always runs and clears choiceTime.
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).setTitle("选择时间").setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(wheelMain.getTime());
                        // Clearing the flag lets the next tap on either time field open a new
                        // picker.
                        choiceTime = false;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choiceTime = false;
                    }
                }).setCancelable(false).show();
    }

    @SuppressLint("ShowToast")
    private void findView() {
        Et1 = (EditText) findViewById(R.id.Et1);
        Et2 = (EditText) findViewById(R.id.Et2);
        Et5 = (EditText) findViewById(R.id.Et5);
        Et3 = (TextView) findViewById(R.id.Et3);
        Et4 = (TextView) findViewById(R.id.Et4);
        add = (Button) findViewById(R.id.add);
        // Private preferences shared by name with whatever code writes "ydjtLogin".
        SharedPreferences sharedPreferences = getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE);

        spname = sharedPreferences.getString("spname", "");

        // The starting intent must carry a serializable RCAP_bean under "bean"; every form field
        // below is filled from it.
        email = (RCAP_bean) getIntent().getSerializableExtra("bean");
        Et1.setText(email.getSubject());
        Et2.setText(email.getLocation());
        Et3.setText(email.getStartTime());
        Et4.setText(email.getEndTime());
        Et5.setText(email.getDescription());
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // A null or empty reply, or one without the success text, leaves the screen open
                // and shows nothing.
                if (json != null && !json.equals("")) {
                    if (json.contains("操作成功")) {
                        Toast.makeText(RCAP_Info.this, "操作成功！", Toast.LENGTH_LONG).show();
                        // Static reference to another screen's instance; when it is null, the save
                        // still finishes this screen.
                        if (Rcap_Activity.listact != null) {
                            Rcap_Activity.listact.getListItems();
                        }
                        finish();
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Closes the screen without saving.
     */
    public void btn_back(View v) {
        finish();
    }
}
