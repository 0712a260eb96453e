// Stands in for the CustomDatePicker date-picker dialog library (widge), which no registry serves.
package widge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of year, month, day, hour and minute wheels bounded by startDate and endDate
 * ("yyyy-MM-dd HH:mm"). show(time) opens it at time; its OK hands the chosen "yyyy-MM-dd HH:mm"
 * to the handler.
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private final Context context;
	private final String title;
	private final ResultHandler handler;
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private boolean showTime = true;
	private boolean loop = true, monLoop = true, dayLoop = true;

	public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
		this.context = context;
		this.title = title;
		this.handler = handler;
		start.setTime(parse(startDate));
		end.setTime(parse(endDate));
	}

	/** Whether the hour and minute wheels show. */
	public void showSpecificTime(boolean show) {
		showTime = show;
	}

	/** Whether the year, hour and minute wheels wrap around. */
	public void setIsLoop(boolean loop) {
		this.loop = loop;
	}

	public void setDayIsLoop(boolean loop) {
		dayLoop = loop;
	}

	public void setMonIsLoop(boolean loop) {
		monLoop = loop;
	}

	public void show(String time) {
		Calendar at = Calendar.getInstance();
		at.setTime(parse(time));
		at = at.before(start) ? start : at.after(end) ? end : at;
		int[] min = { start.get(Calendar.YEAR), 1, 1, 0, 0 };
		int[] max = { end.get(Calendar.YEAR), 12, 31, 23, 59 };
		int[] value = { at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
				at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE) };
		boolean[] wrap = { loop, monLoop, dayLoop, loop, loop };
		final NumberPicker[] wheels = new NumberPicker[5];
		LinearLayout layout = new LinearLayout(context);
		for (int i = 0; i < wheels.length; i++) {
			wheels[i] = new NumberPicker(context);
			wheels[i].setMinValue(min[i]);
			wheels[i].setMaxValue(max[i]);
			wheels[i].setValue(value[i]);
			wheels[i].setWrapSelectorWheel(wrap[i]);
			wheels[i].setVisibility(i < 3 || showTime ? View.VISIBLE : View.GONE);
			layout.addView(wheels[i]);
		}
		new AlertDialog.Builder(context).setTitle(title).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Calendar c = Calendar.getInstance();
						c.clear();
						c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue());
						// a day past the month's end is taken as its last day
						c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
						c = c.before(start) ? start : c.after(end) ? end : c;
						handler.handle(format.format(c.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}

	private Date parse(String time) {
		try {
			return format.parse(time);
		} catch (ParseException e) {
			return new Date();
		}
	}
}
