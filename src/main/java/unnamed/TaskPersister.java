/*
 * Converts the task maps built by TaskXmlLoader.parseTaskFile into AdTask objects and AdConfig
 * objects, then hands both lists to TaskStore.saveTasks in one call. Each map value is read
 * through FileUtils.defaultObject, with "" or "0" passed as the default, and parsed to int or
 * long. Each resource takes the tid of its task, which is how TaskStore later deletes a task and
 * its resource rows together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskPersister {

	/**
	 * Expects each element to be a ConcurrentHashMap whose "res" entry is a List of
	 * ConcurrentHashMap. A non-numeric value in a numeric field throws NumberFormatException out
	 * of the method. Saving happens only after the loop, so such a throw means nothing from the
	 * batch is stored.
	 */
	public static void persistTasks(List taskList) {
		TaskStore taskStore = TaskStore.getInstance();


		List resourceList = new ArrayList();
		List adTaskList = new ArrayList();

		for (Iterator it = taskList.iterator(); it.hasNext();) {
			ConcurrentHashMap task = (ConcurrentHashMap) it.next();

			AdTask adTask = new AdTask();
			// Keys reach the setters as written here, not by matching names: appid fills the
			// title, title fills the url, uid the resource path, showtype the show count and
			// feetype the position.
			String title = FileUtils.defaultObject(task.get("appid"), "");

			adTask.setTitle(title);
			adTask.setTid(FileUtils.defaultObject(task.get("tid"), ""));
			adTask.setShowType(Integer.valueOf(FileUtils.defaultObject(task.get("applimit"), "0")));
			adTask.setPriority(Integer.parseInt(FileUtils.defaultObject(task.get("pri"), "0")));
			adTask.setTriggerTime(Long.parseLong(FileUtils.defaultObject(task.get("pstime"), "0")));
			adTask.setStartTime(Long.parseLong(FileUtils.defaultObject(task.get("petime"), "0")));
			adTask.setShowTime(Long.parseLong(FileUtils.defaultObject(task.get("stime"), "0")));
			adTask.setEndTime(Long.parseLong(FileUtils.defaultObject(task.get("etime"), "0")));
			adTask.setClickCount(Integer.valueOf(FileUtils.defaultObject(task.get("count"), "0")));
			adTask.setUrl(FileUtils.defaultObject(task.get("title"), ""));
			adTask.setDelay(Long.parseLong(FileUtils.defaultObject(task.get("showtime"), "0")));
			adTask.setShowCount(Integer.valueOf(FileUtils.defaultObject(task.get("showtype"), "0")));
			adTask.setPos(Integer.valueOf(FileUtils.defaultObject(task.get("feetype"), "0")));
			adTask.setResPath(FileUtils.defaultObject(task.get("uid"), ""));

			adTaskList.add(adTask);

			// A task map with no "res" entry would throw on the iterator call. Maps from
			// parseTaskFile carry a non-empty list, because tasks without a kept resource are
			// never added.
			List resList = (List) task.get("res");

			for (Iterator itor = resList.iterator(); itor.hasNext();) {
				ConcurrentHashMap res = (ConcurrentHashMap) itor.next();

				AdConfig adConfig = new AdConfig();
				adConfig.setResPath(FileUtils.defaultObject(res.get("adtext"), ""));
				adConfig.setShowCount(Integer.parseInt(FileUtils.defaultObject(res.get("animation"), "0")));
				adConfig.setWidth(Integer.valueOf(FileUtils.defaultObject(res.get("restype"), "0")));
				adConfig.setTitle(FileUtils.defaultObject(res.get("path"), ""));
				adConfig.setContent(FileUtils.defaultObject(res.get("clickurl"), ""));
				adConfig.setClickCount(Integer.valueOf(FileUtils.defaultObject(res.get("size"), "0")));
				adConfig.setHeight(Integer.valueOf(FileUtils.defaultObject(res.get("width"), "0")));
				adConfig.setShowType(Integer.valueOf(FileUtils.defaultObject(res.get("height"), "0")));
				adConfig.setPosition(Integer.valueOf(FileUtils.defaultObject(res.get("position"), "0")));
				// Copying the task's tid links each resource row to its task row.
				adConfig.setTid(adTask.getTid());

				resourceList.add(adConfig);
			}

		}
		// Nothing is written when there are no tasks or when all tasks together have no resources.
		// A batch where only some tasks have resources still saves every task.
		if (adTaskList.size() > 0 && resourceList.size() > 0) {
			taskStore.saveTasks(adTaskList, resourceList);
		}

	}

}
