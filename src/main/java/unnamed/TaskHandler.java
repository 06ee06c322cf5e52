package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles arg1 1 (add and schedule removal) and arg1 2 (remove). Other values are ignored.
 */
final class TaskHandler extends Handler {
	private TaskScheduler scheduler;

	public TaskHandler(TaskScheduler paramSportAdvScheduler, Looper paramLooper) {
		super(paramLooper);
		this.scheduler = paramSportAdvScheduler;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// 获得Bundle , 并取出adv
		AdTask adv = (AdTask) paramMessage.getData().getSerializable("taskAdv");
		List localList = null;
		switch (paramMessage.arg1) {
		default:
			break;
		// 添加任务
		case 1:
			// 得到Scheduler , 添加到Tasks ,设置Tasks , 添加任务
			TaskScheduler scheduler = this.scheduler;
			AdSettings adSettings = AdSettings.getInstance();
			localList = adSettings.getTaskList();
			if (localList == null) {
				localList = new ArrayList();
			}
			localList.add(adv);
			adSettings.setTaskList(localList);
			// Schedules the later removal message for this task.
			scheduler.scheduleTask(adv);
			break;
			// case 2 :删除任务
		case 2:
			AdSettings localAdSettings = AdSettings.getInstance();
			localList = localAdSettings.getTaskList();
			if (localList != null)
				localList.remove(adv);
			localAdSettings.setTaskList(localList);
			break;
		}
	}
}
