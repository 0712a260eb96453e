// Stands in for the CustomDatePicker date-picker dialog library (widge), which no registry serves.
package widge;

import android.content.Context;

/**
 * Only the members searchwin calls: it builds and configures a picker but never opens one, so the
 * settings have nothing to act on.
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
	}

	public void showSpecificTime(boolean show) {
	}

	public void setIsLoop(boolean loop) {
	}

	public void setDayIsLoop(boolean loop) {
	}

	public void setMonIsLoop(boolean loop) {
	}
}
