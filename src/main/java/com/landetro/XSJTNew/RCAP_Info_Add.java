/*
 * Builds a new calendar entry from text fields, two picked times, two image-toggle flags and three
 * reminder choices, and sends it through WebServiceUtil.ASaveCalendar on a worker thread with id
 * "0". onCreate publishes the instance in the static listact field before findView runs. Other
 * code can reach the live screen through it and call setRY, which writes into Et6. Listeners set
 * in setClick update shared state: choiceTime for the time dialogs, checkstr1 and checkstr2 for
 * the toggles, and remind1 to remind3 for the reminder lists. The save reads all of them. The
 * reply is stored in json and handled through message 1 on the main thread, which finishes the
 * screen on success.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
public class RCAP_Info_Add extends Activity {
    private String spname;
    private EditText Et1;
    private EditText Et2;
    private TextView Et3;
    private TextView Et4;
    private EditText Et5;
    private EditText Et6;
    /**
     * Image views used as check boxes; their state lives in checkstr1 and checkstr2, not in the
     * views.
     */
    private ImageView Check_b;
    private ImageView Check_b2;
    private TextView Ch1;
    private TextView Ch2;
    private TextView Ch3;
    private TextView Ch4;
    private Button add;
    /**
     * Kept as the text "true" or "false" because the save call takes strings; both start
     * unchecked.
     */
    private String checkstr1 = "false";
    private String checkstr2 = "false";
    /**
     * Reminder codes "1" to "4". Each starts at "1", which matches the first list choice, so an
     * untouched list sends the same value as choosing it.
     */
    private String remind1 = "1";
    private String remind2 = "1";
    private String remind3 = "1";
    /**
     * True while a time dialog is open, so a second tap on either time field does not open
     * another; only that dialog's buttons reset it.
     */
    private boolean choiceTime = false;
    /**
     * Reply text written by the worker thread and read by handler after message 1 is posted.
     */
    private String json = "";
    /**
     * Static handle to the most recently created instance, set in onCreate and overwritten by each
     * new one.
     */
    public static RCAP_Info_Add listact = null;

    /**
     * Writes directly into Et6, so it is only usable after onCreate has run findView.
     */
    public void setRY(String ry) {
        Et6.setText(ry);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcap_info_add);
        // Assigned before findView, so for a short time listact refers to an instance whose Et6 is
        // still null.
        listact = this;
        findView();
        setClick();
    }

    private void setClick() {
        Et3.setOnClickListener(new OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View arg0) {
                // Both time fields share this flag, so at most one picker is open across the two.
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
        Check_b.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap flips the stored string and swaps the image to match. For example, the
                // first tap gives "true" and checkbox_p, and the second restores "false" and
                // checkbox_n.
                if (checkstr1.equals("false")) {
                    checkstr1 = "true";
                    Check_b.setImageResource(R.drawable.checkbox_p);
                } else {
                    checkstr1 = "false";
                    Check_b.setImageResource(R.drawable.checkbox_n);
                }
            }
        });
        Check_b2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same toggle as the first box, kept in its own string so the two flags are
                // independent.
                if (checkstr2.equals("false")) {
                    checkstr2 = "true";
                    Check_b2.setImageResource(R.drawable.checkbox_p);
                } else {
                    checkstr2 = "false";
                    Check_b2.setImageResource(R.drawable.checkbox_n);
                }
            }
        });
        Ch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Builder builder = new AlertDialog.Builder(RCAP_Info_Add.this);
                // List positions decide the code, not the item text: position 0 "无" up to position
                // 3 "3小时".
                final String[] mItems = { "无", "1小时", "2小时", "3小时" };
                builder.setItems(mItems, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The field shows the chosen label, while the code that is sent is kept
                        // separately in remind1.
                        Ch1.setText(mItems[which]);
                        // Choice 0 maps to "1", choice 1 to "2", choice 2 to "3" and choice 3 to "4".
                        if (which == 0) {
                            remind1 = "1";
                        } else if (which == 1) {
                            remind1 = "2";
                        } else if (which == 2) {
                            remind1 = "3";
                        } else {
                            remind1 = "4";
                        }
                    }

                });
                builder.create().show();
            }
        });
        Ch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Builder builder = new AlertDialog.Builder(RCAP_Info_Add.this);
                final String[] mItems2 = { "无", "1小时", "2小时", "3小时" };
                builder.setItems(mItems2, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Same mapping as the first list: the code is the chosen position plus
                        // one, for example "2小时" at position 2 gives "3".
                        Ch2.setText(mItems2[which]);
                        if (which == 0) {
                            remind2 = "1";
                        } else if (which == 1) {
                            remind2 = "2";
                        } else if (which == 2) {
                            remind2 = "3";
                        } else {
                            remind2 = "4";
                        }
                    }

                });
                builder.create().show();
            }
        });
        Ch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Builder builder = new AlertDialog.Builder(RCAP_Info_Add.this);
                final String[] mItems3 = { "无", "1小时", "2小时", "3小时" };
                builder.setItems(mItems3, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Same mapping again, stored in remind3, the last reminder argument of the
                        // save call.
                        Ch3.setText(mItems3[which]);
                        if (which == 0) {
                            remind3 = "1";
                        } else if (which == 1) {
                            remind3 = "2";
                        } else if (which == 2) {
                            remind3 = "3";
                        } else {
                            remind3 = "4";
                        }
                    }

                });
                builder.create().show();
            }
        });
        // Opens Choose_TXLActivity with no extras and without waiting for a result; any value
        // coming back must arrive through setRY.
        Ch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RCAP_Info_Add.this, Choose_TXLActivity.class);
                startActivity(intent);
            }
        });

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean havenet = NetHelper.IsHaveInternet(RCAP_Info_Add.this);
                // Both time fields must be non-empty before anything is sent. This check comes
                // before the network result is used, so an empty time gives the toast even when
                // offline.
                if (Et3.getText().toString().equals("") || Et4.getText().toString().equals("")) {
                    Toast.makeText(RCAP_Info_Add.this, "请选择开始和结束时间！", Toast.LENGTH_SHORT).show();
                } else if (havenet) {
                    new Thread() {
                        @Override
                        public void run() {
                            // Splitting on runs of whitespace turns "date time" text into two
                            // elements: index 0 is the date part and index 1 is the time part,
                            // which the save call takes as separate arguments.
                            String[] start = Et3.getText().toString().split("\\s+");
                            String[] end = Et4.getText().toString().split("\\s+");
                            // Id "0" marks a new entry. Et6's text is the second argument, the
                            // toggle strings fill the two flag positions, and the three reminder
                            // codes come last.
                            json = WebServiceUtil.ASaveCalendar("0", Et6.getText().toString(),
                                    Et1.getText().toString(), spname, Et2.getText().toString(), Et5.getText().toString(),
                                    checkstr1 + "", checkstr2 + "", "1", "1", start[0], end[0], start[1], end[1], remind1,
                                    remind2, remind3);
                            // The result goes to handler instead of touching views here, because
                            // view changes must happen on the main thread.
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }.start();
                } else {
                    // Its only button has an empty handler, so pressing it just dismisses the
                    // notice.
                    new AlertDialog.Builder(RCAP_Info_Add.this).setMessage("请检查网络连接设置！")
                            .setTitle("无网络连接")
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
        // Used only to parse the clicked field's current text into the calendar that seeds the
        // picker.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View timepickerview = layoutInflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        // An empty field, as on a fresh screen, is not recognised as a date, so the picker starts
        // at the current date.
        String time = ((TextView) view).getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-dd  hh:mm:ss")) {
            try {
                calendar.setTime(format.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only year, month and day reach the picker. Calendar.MONTH is zero-based, so a March
        // value passes 2.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);
        // Because the dialog is not cancelable, one of its two buttons always runs and clears
        // choiceTime.
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).setTitle("选择时间").setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(wheelMain.getTime());
                        // The picker's text replaces the field's value, and the flag is cleared so
                        // either field can open a new picker.
                        choiceTime = false;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling keeps the field's previous text and only releases the flag.
                        choiceTime = false;
                    }
                }).setCancelable(false).show();
    }

    @SuppressLint("ShowToast")
    private void findView() {
        Et1 = (EditText) findViewById(R.id.Et1);
        Et2 = (EditText) findViewById(R.id.Et2);
        Et5 = (EditText) findViewById(R.id.Et5);
        Et6 = (EditText) findViewById(R.id.Et6);
        Check_b = (ImageView) findViewById(R.id.Check_b);
        Check_b2 = (ImageView) findViewById(R.id.Check_b2);
        Ch1 = (TextView) findViewById(R.id.Ch1);
        Ch2 = (TextView) findViewById(R.id.Ch2);
        Ch3 = (TextView) findViewById(R.id.Ch3);
        Ch4 = (TextView) findViewById(R.id.Ch4);
        Et3 = (TextView) findViewById(R.id.Et3);
        Et4 = (TextView) findViewById(R.id.Et4);
        add = (Button) findViewById(R.id.add);
        // Private preferences shared by name with whatever code writes "ydjtLogin".
        SharedPreferences sharedPreferences = getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE);
        // Empty when the key is absent; it is sent as the fourth argument of the save call.
        spname = sharedPreferences.getString("spname", "");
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
                // A null or empty reply, or one without the success text, leaves the form open and
                // shows nothing.
                if (json != null && !json.equals("")) {
                    if (json.contains("操作成功")) {
                        Toast.makeText(RCAP_Info_Add.this, "操作成功！", Toast.LENGTH_LONG).show();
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
