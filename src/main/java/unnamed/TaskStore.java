/*
 * Singleton front for the SDK's local database. Each method opens a fresh TaskDbHelper on the
 * context taken from AdSettings, works on one or two tables and closes the helper. Most methods
 * first check AdSettings.isStopped() and do nothing once the SDK is stopped, returning an empty
 * list, zero or null. ensureTables, refreshRegister, saveRegister and saveStatData skip that
 * check. ensureTables creates any missing table and uses the register table to decide whether the
 * SDK counts as initialized; refreshRegister loads the stored registration into AdSettings.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskStore {

	private Context context;
	/**
	 * The context is read once, when this instance is built at class load, so AdSettings must
	 * already hold it by then.
	 */
	private static TaskStore instance = new TaskStore();

	public TaskStore() {
		this.context = AdSettings.getInstance().getContext();
	}

	public static TaskStore getInstance() {

		return instance;
	}

	/**
	 * Returns false when the register table was missing and had to be created, or when any step
	 * throws. The other seven tables are created quietly if absent and never change the result.
	 */
	public final boolean ensureTables() {

		boolean success = true;

		try {
			AdSettings settings = AdSettings.getInstance();

			// In case of not exist, the table will be created

			TaskDbHelper helper = new TaskDbHelper(context);

			if (!helper.tableExists("register")) {

				settings.setInitialized(false); // register table was missing,
												// so the SDK is not initialized

				helper.createTable("register");

				success = false;
			}
			helper.close();

			// Each table is checked with its own helper, opened and closed in turn. An exception
			// stops the checks at that table, and the tables after it are left unchecked.
			helper = new TaskDbHelper(context);

			if (!helper.tableExists("statdata")) {

				helper.createTable("statdata");
			}
			helper.close();

			helper = new TaskDbHelper(context);
			if (!helper.tableExists("taskadv")) {

				helper.createTable("taskadv");
			}
			helper.close();

			helper = new TaskDbHelper(context);

			if (!helper.tableExists("xmlpath")) {

				helper.createTable("xmlpath");
			}
			helper.close();

			helper = new TaskDbHelper(context);

			if (!helper.tableExists("resourceadv")) {

				helper.createTable("resourceadv");
			}
			helper.close();

			helper = new TaskDbHelper(context);

			if (!helper.tableExists("sdkconfig")) {

				helper.createTable("sdkconfig");
			}
			helper.close();
			
			helper = new TaskDbHelper(context);

			if (!helper.tableExists("appinfo")) {

				helper.createTable("appinfo");
			}
			helper.close();
			helper = new TaskDbHelper(context);

			if (!helper.tableExists("sizeno")) {

				helper.createTable("sizeno");
			}
			helper.close();

		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	public final void refreshRegister() {
		AdSettings settings = AdSettings.getInstance();

		TaskDbHelper helper = new TaskDbHelper(context);
		AdInfo info = helper.queryRegister();
		// A registration counts only when a row comes back with an id above zero; otherwise the
		// SDK is marked not initialized, which TaskSyncLauncher checks before syncing.
		if (info != null && info.id > 0) {
			settings.setAdInfo(info);
			settings.setInitialized(true);
		} else {
			settings.setInitialized(false);
		}

		helper.close();
	}

	public final boolean saveRegister(final AdInfo info) {

		TaskDbHelper helper = new TaskDbHelper(context);
		boolean success = helper.insertRegister(info);

		helper.close();

		return success;
	}

	public final void clearRegister() {
		AdSettings settings = AdSettings.getInstance();
		if (!settings.isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			// The null where clause removes every register row. The initialized flag in AdSettings
			// is left as it was.
			helper.deleteRows("register", null, null);

			helper.close();
		}
	}

	public final List queryAllAppInfos() {
		AdSettings settings = AdSettings.getInstance();

		List result = new ArrayList();
		if (!settings.isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			result = helper.queryAppInfos(null, null);
			helper.close();
		}
		return result;
	}

	public final List queryTasks() {
		AdSettings settings = AdSettings.getInstance();

		List result = new ArrayList();
		if (!settings.isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			result = helper.queryTasks(null, null);

			helper.close();
		}

		return result;
	}

	/**
	 * Loads every appinfo row and returns the list size; any failure yields 0.
	 */
	public final int countAppInfos() {
		int result = 0;

		if (!AdSettings.getInstance().isStopped()) {
			try {
				TaskDbHelper helper = new TaskDbHelper(context);
				List result_list = helper.queryAppInfos(null, null);

				result = result_list.size();

				helper.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	public final void saveXmlPath(String path) {

		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			helper.insertXmlPath(path);
			helper.close();
		}
	}

	public final List queryStatData() {

		List result = new ArrayList();
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);
			result = helper.queryStatData(null, null);
			helper.close();
		}

		return result;
	}

	public final void deleteStatData(String ids) {
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);
			// ids is spliced into the IN list as given, so the caller passes comma-separated ids
			// such as "3,4,7".
			helper.execSql("delete from statData where id in(" + ids + ")");

			helper.close();
		}
	}

	/**
	 * Tasks are inserted before resources on one helper, and a null list is skipped.
	 * saveSdkConfigs and saveSizeNos have no such null check.
	 */
	public final void saveTasks(List adTasks, List adConfig) {
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);

			if (adTasks != null) {
				for (int i = 0; i < adTasks.size(); i++) {

					helper.insertTask((AdTask) adTasks.get(i));
				}
			}

			if (adConfig != null) {
				for (int i = 0; i < adConfig.size(); i++) {

					helper.insertResource((AdConfig) adConfig.get(i));
				}
			}
			helper.close();
		}
	}

	public final void deleteTaskData(String tids) {
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);
			// Removes the tasks and their resource rows for the comma-separated tids, spliced into
			// both IN lists as given; deleteTaskResources runs the same two statements.
			String deleteTasksql = "delete from taskadv where tid in(" + tids + ")";
			String deleteReourcesql = "delete from resourceadv where tid in (" + tids + ")";

			helper.execSql(deleteTasksql);
			helper.execSql(deleteReourcesql);

			helper.close();
		}
	}

	public final void deleteTaskResources(String taskids) {
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);

			String deleteTasksql = "delete from taskadv where tid in(" + taskids + ")";
			String deleteReourcesql = "delete from resourceadv where tid in (" + taskids + ")";

			helper.execSql(deleteTasksql);
			helper.execSql(deleteReourcesql);

			helper.close();
		}
	}

	public final void deleteXmlPaths(String where, String[] args) {
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);
			helper.deleteRows("xmlpath", where, args);

			helper.close();

		}

	}

	public final void saveStatData(AdStat stat) {

		TaskDbHelper helper = new TaskDbHelper(context);
		helper.insertStat(stat);
		helper.close();

	}

	public final void saveSdkConfigs(final List configs) {
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			for(int i=0;i<configs.size();i++){

				helper.insertSdkConfig((SdkConfig) configs.get(i));
			}

			helper.close();
		}
	}
	
	/**
	 * Replaces the whole sizeno table: all rows are deleted before each AdSize is inserted, so an
	 * empty list leaves the table empty.
	 */
	public final void saveSizeNos(final List sizes) {
		if (!AdSettings.getInstance().isStopped()) {
			
		TaskDbHelper helper = new TaskDbHelper(context);
			
			helper.deleteRows("sizeno", null, null);
			
			for(int i = 0;i < sizes.size();i++){
				
				helper.insertSize((AdSize) sizes.get(i));
			}

			helper.close();
		}

	}
	
	public final List querySizeNos() {

		List result = new ArrayList();

		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			
			// The existence check lets this return an empty list when ensureTables has not yet
			// created the table.
			if(helper.tableExists("sizeno")){
				result = helper.querySizes();				
			}
			helper.close();
		}

		return result;
	}
	/**
	 * Returns null when the SDK is stopped or the sdkconfig table is absent.
	 */
	public final SdkConfig querySdkConfig() {

		SdkConfig config = null;

		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			if(helper.tableExists("sdkconfig")){
				config = helper.querySdkConfig();
			}
			
			helper.close();
		}

		return config;
	}
	public final void saveAppInfo(final AdDbRecord record) {
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			helper.insertRecord(record);

			helper.close();
		}
	}

	public final List queryAllTasks() {

		List result = new ArrayList();
		if (!AdSettings.getInstance().isStopped()) {

			TaskDbHelper helper = new TaskDbHelper(context);
			result = helper.queryTaskAdvs();
			helper.close();

		}

		return result;
	}

	public final void updateRecord(final String table, ContentValues values, String whereClause, String[] whereArgs) {
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			helper.updateRecord(table, values, whereClause, whereArgs);

			helper.close();
		}

	}

	public final void deleteAppInfos(List infos) {
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);
			for(Iterator it = infos.iterator();it.hasNext();){
				AdDbRecord record=(AdDbRecord) it.next();
				// Rows are deleted one at a time, each matched by its record's rowId.
				helper.deleteRows("appinfo","id=?",new String[]{Integer.toString(record.rowId)});
			}			
			helper.close();
		}
	}
	
	public final void updateAppInfo(final AdDbRecord record) {
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			// The record's tid is passed as the where clause and its columns as the where
			// arguments, as the fields stand.
			helper.updateRecord("appinfo", record.values, record.tid, record.columns);

			helper.close();
		}
	}
	
	
	/**
	 * Returns the helper's count of removed rows, or 0 when the SDK is stopped.
	 */
	public final int deleteRecords(String where) {

		int deletedRows = 0;
		if (!AdSettings.getInstance().isStopped()) {
			TaskDbHelper helper = new TaskDbHelper(context);

			deletedRows = helper.deleteRecords(where);

			helper.close();
		}

		return deletedRows;
	}

	public final List queryXmlRecords() {

		List result = new ArrayList();

		AdSettings settings = AdSettings.getInstance();
		// Unlike the other methods, the helper is opened before the stop check and closed either
		// way.
		TaskDbHelper helper = new TaskDbHelper(context);

		if (!settings.isStopped()) {

			result = helper.queryXmlRecords();

		}
		helper.close();

		return result;
	}
}
