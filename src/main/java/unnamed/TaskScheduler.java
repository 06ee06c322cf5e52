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
		// Fields 10, 12 and 13 are HOUR, MINUTE and SECOND; milliseconds and AM/PM are kept.
		localCalendar.set(10, 0);
		localCalendar.set(12, 0);
		localCalendar.set(13, 0);
		long l1 = localCalendar.getTimeInMillis();

		Message localMessage = Message.obtain();
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("taskAdv", adv);
		localMessage.setData(localBundle);
		// arg1 2 tells TaskHandler to remove the task.
		localMessage.arg1 = 2;
		long l3 = adv.getEndTime();

		// Delay is that clock time plus endTime, both in ms. An epoch timestamp here means a delay
		// of decades, so in practice the removal never fires.
		this.handler.sendMessageDelayed(localMessage, l1 + l3);
	}
}
