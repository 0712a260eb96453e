/*
 * Drives the calendar screens through Robolectric against the server inherited from ServerTest.
 * openCalendar logs in and waits for the entry list. Each test then builds the detail or add
 * screen from the Intent the list recorded, fills its fields, saves, and checks both the refreshed
 * list and the row written to server.store. The pick helper opens a field's dialog, confirms it or
 * chooses an item, and idles the main looper so the result reaches the field before the next step.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The calendar: the user's entries, editing one, adding one with its pickers and participants. */
public class CalendarTest extends ServerTest {

	/**
	 * Entry list of the screen last opened by openCalendar; the waiting lambdas in the tests read
	 * it after a save to see the refreshed rows.
	 */
	private ListView list;

	private Rcap_Activity openCalendar(int rows) throws Exception {
		logIn("admin", "123456");
		Rcap_Activity calendar = Robolectric.buildActivity(Rcap_Activity.class).setup().get();
		list = (ListView) calendar.findViewById(R.id.listview);
		// Waits for the exact row count, not just a non-null adapter, since the adapter can exist
		// before the server's rows arrive; populateItems then creates the row views.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		shadowOf(list).populateItems();
		return calendar;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * An item below zero means confirm with the positive button, as the date-time pickers need;
	 * zero or more clicks that list item, so pick(Ch1, 2) selects the third reminder choice.
	 */
	private static void pick(TextView view, int item) {
		view.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (item < 0) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			shadowOf(dialog).clickOnItem(item);
		}
		// Without idling, the click's posted callbacks would not have run and the field read next
		// would still hold its old text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anEntryOpensAndItsEditIsSavedWithTheTimesSplit() throws Exception {
		Rcap_Activity calendar = openCalendar(1); // lisi's own entry is not admin's
		shadowOf(list).performItemClick(0);
		// Tapping a row only records the Intent for RCAP_Info, so the detail screen is built from
		// it by hand.
		Intent intent = shadowOf(calendar).getNextStartedActivity();
		RCAP_Info info = Robolectric.buildActivity(RCAP_Info.class, intent).setup().get();
		assertEquals("三楼会议室", text(info, R.id.Et2));
		((EditText) info.findViewById(R.id.Et1)).setText("月度例会");
		((TextView) info.findViewById(R.id.Et3)).setText("2014-05-06 09:30");
		((TextView) info.findViewById(R.id.Et4)).setText("2014-05-07 11:00");
		info.findViewById(R.id.add).performClick();
		// Both conditions are needed: finishing shows the save completed, and the first row's
		// title shows the list reloaded from the server.
		waitUntil(() -> info.isFinishing() && ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(android.R.id.text1)).getText().toString().equals("月度例会"));
		JSONObject row = server.store.find("calendar", "Id", 1);
		assertEquals("2014-05-06 09:30", row.getString("StartTime"));
		assertEquals("2014-05-07 11:00", row.getString("EndTime"));
		// Attendees is not edited here, so the save must keep the stored value.
		assertEquals("zhangsan", row.getString("Attendees"));
	}

	@Test
	public void aNewEntryWithPickedTimesRemindersAndParticipantsIsSaved() throws Exception {
		Rcap_Activity calendar = openCalendar(1);
		calendar.findViewById(R.id.add).performClick();
		Intent intent = shadowOf(calendar).getNextStartedActivity();
		RCAP_Info_Add add = Robolectric.buildActivity(RCAP_Info_Add.class, intent).setup().get();
		((EditText) add.findViewById(R.id.Et1)).setText("安全培训");
		pick((TextView) add.findViewById(R.id.Et3), -1);
		pick((TextView) add.findViewById(R.id.Et4), -1);
		// Reminder values are expected one above the item index: item 2 here gives Remind1 "3",
		// item 3 on Ch3 gives Remind3 "4", and Remind2, never picked, is expected as "1".
		pick((TextView) add.findViewById(R.id.Ch1), 2);
		assertEquals("2小时", text(add, R.id.Ch1));
		pick((TextView) add.findViewById(R.id.Ch3), 3);
		add.findViewById(R.id.Check_b).performClick();

		// Participants come from Choose_TXLActivity: tapping rows 1 and 2 of its three and
		// confirming fills Et6 with their accounts joined by a comma.
		add.findViewById(R.id.Ch4).performClick();
		Choose_TXLActivity choose = Robolectric.buildActivity(Choose_TXLActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		ListView staff = (ListView) choose.findViewById(R.id.userslistview);
		waitUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 3);
		shadowOf(staff).performItemClick(1);
		shadowOf(staff).performItemClick(2);
		choose.findViewById(R.id.sure).performClick();
		assertEquals("zhangsan,lisi", text(add, R.id.Et6));

		add.findViewById(R.id.add).performClick();
		// The list grows from 1 to 2 rows only once the new entry is saved and reloaded.
		waitUntil(() -> add.isFinishing() && list.getAdapter().getCount() == 2);
		JSONObject row = server.store.find("calendar", "Subject", "安全培训");
		assertEquals("admin", row.getString("UPAccount"));
		assertEquals("zhangsan,lisi", row.getString("Attendees"));
		assertEquals("true", row.getString("IsAllDayEvent"));
		assertEquals("3", row.getString("Remind1"));
		assertEquals("1", row.getString("Remind2"));
		assertEquals("4", row.getString("Remind3")); // 3小时
		// StartTime must equal whatever the picker wrote into Et3, whatever the current clock gave
		// it.
		assertEquals(text(add, R.id.Et3), row.getString("StartTime"));
	}

	@Test
	public void aNewEntryWithoutItsTimesAsksForThemInsteadOfSaving() throws Exception {
		Rcap_Activity calendar = openCalendar(1);
		calendar.findViewById(R.id.add).performClick();
		RCAP_Info_Add add = Robolectric.buildActivity(RCAP_Info_Add.class,
				shadowOf(calendar).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.Et1)).setText("安全培训");
		// Only the start time is picked, so saving is refused with a toast and the screen stays
		// open.
		pick((TextView) add.findViewById(R.id.Et3), -1);
		add.findViewById(R.id.add).performClick();
		assertEquals("请选择开始和结束时间！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
