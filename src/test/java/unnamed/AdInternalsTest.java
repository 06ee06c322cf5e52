package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {

	@Test
	public void theMd5HasTwoHexDigitsForEveryByte() {
		// The digest of nothing holds the bytes 00, 04 and 09.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CryptoUtil.md5Hex(new byte[0]));
	}

	@Test
	public void aTaskIsRemovedAtItsEndTimeOfTheDay() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long hour = 3600000;
		AdTask task = new AdTask();
		// The task ends an hour from now.
		task.setEndTime(System.currentTimeMillis() - midnight.getTimeInMillis() + hour);

		TaskScheduler scheduler = new TaskScheduler();
		try {
			scheduler.scheduleTask(task);
			long delay = shadowOf(scheduler.looper).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
			assertTrue(String.valueOf(delay), delay <= hour && delay > hour - 1000);
		} finally {
			scheduler.looper.quit();
		}
	}
}
