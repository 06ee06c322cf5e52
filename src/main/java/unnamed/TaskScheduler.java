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
		Calendar calendar = Calendar.getInstance();
		// Today's midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long midnight = calendar.getTimeInMillis();

		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putSerializable("taskAdv", adv);
		message.setData(bundle);
		// arg1 2 tells TaskHandler to remove the task.
		message.arg1 = 2;
		long endTime = adv.getEndTime();

		// endTime is the time of day, in ms after midnight, when the task ends; the delay runs from
		// now until then.
		this.handler.sendMessageDelayed(message, midnight + endTime - System.currentTimeMillis());
	}
}
