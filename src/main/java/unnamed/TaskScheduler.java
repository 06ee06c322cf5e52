package unnamed;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Calendar;

public final class TaskScheduler {
	private HandlerThread thread;
	Looper looper;
	TaskHandler handler;

	public TaskScheduler() {
		// The looper thread runs for the life of this scheduler and is never quit here.
		this.thread = new HandlerThread("handler_thread");
		this.thread.start();
		// getLooper blocks until the thread has prepared its looper.
		this.looper = this.thread.getLooper();
		this.handler = new TaskHandler(this, this.looper);
	}

	public final void scheduleTask(AdTask adv) {
		Calendar localCalendar = Calendar.getInstance();
		// Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND: today's midnight.
		localCalendar.set(11, 0);
		localCalendar.set(12, 0);
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		long l1 = localCalendar.getTimeInMillis();

		Message localMessage = Message.obtain();
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("taskAdv", adv);
		localMessage.setData(localBundle);
		// arg1 2 tells TaskHandler to remove the task.
		localMessage.arg1 = 2;
		long l3 = adv.getEndTime();

		// endTime is the time of day, in ms after midnight, when the task ends; the delay runs from
		// now until then.
		this.handler.sendMessageDelayed(localMessage, l1 + l3 - System.currentTimeMillis());
	}
}
