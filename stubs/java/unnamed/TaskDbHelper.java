/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The network's own task and statistics database. The stand-in keeps nothing: no table exists,
 * writes are dropped and every query is empty.
 */
public final class TaskDbHelper {

    public TaskDbHelper(Context context) {
    }

    public boolean tableExists(String table) { return false; }
    public void createTable(String table) { }
    public void close() { }
    public AdInfo queryRegister() { return null; }
    public boolean insertRegister(AdInfo info) { return false; }
    public void deleteRows(String table, String where, String[] args) { }
    public List queryAppInfos(String where, String[] args) { return new ArrayList(); }
    public List queryTasks(String where, String[] args) { return new ArrayList(); }
    public void insertXmlPath(String path) { }
    public List queryStatData(String where, String[] args) { return new ArrayList(); }
    public void execSql(String sql) { }
    public void insertTask(AdTask task) { }
    public void insertResource(AdConfig config) { }
    public void insertStat(AdStat stat) { }
    public void insertSdkConfig(SdkConfig config) { }
    public void insertSize(AdSize size) { }
    public List querySizes() { return new ArrayList(); }
    public SdkConfig querySdkConfig() { return null; }
    public void insertRecord(AdDbRecord record) { }
    public List queryTaskAdvs() { return new ArrayList(); }
    public void updateRecord(String table, ContentValues values, String where, String[] args) { }
    public int deleteRecords(String where) { return 0; }
    public List queryXmlRecords() { return new ArrayList(); }
}
