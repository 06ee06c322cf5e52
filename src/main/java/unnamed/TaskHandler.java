/*
 * Runs on TaskScheduler's looper thread and keeps the AdSettings task list in step with scheduled
 * tasks. With arg1 1 it adds the bundled AdTask and schedules its removal; with arg1 2 it removes
 * it; any other arg1 does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class TaskHandler extends Handler {
	private TaskScheduler scheduler;

	public TaskHandler(TaskScheduler scheduler, Looper looper) {
		super(looper);
		this.scheduler = scheduler;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 获得Bundle , 并取出adv
		AdTask adv = (AdTask) msg.getData().getSerializable("taskAdv");
		List taskList = null;
		switch (msg.arg1) {
		default:
			break;
		// 添加任务
		case 1:
			// 得到Scheduler , 添加到Tasks ,设置Tasks , 添加任务
			AdSettings adSettings = AdSettings.getInstance();
			taskList = adSettings.getTaskList();
			// The list is created on the first add and stored back in AdSettings.
			if (taskList == null) {
				taskList = new ArrayList();
			}
			taskList.add(adv);
			adSettings.setTaskList(taskList);
			// Queues an arg1 2 message timed to the task's end time, which later brings the task
			// back here for removal.
			scheduler.scheduleTask(adv);
			break;
			// case 2 :删除任务
		case 2:
			AdSettings settings = AdSettings.getInstance();
			taskList = settings.getTaskList();
			if (taskList != null)
				taskList.remove(adv);
			settings.setTaskList(taskList);
			break;
		}
	}
}
