package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSettings {
	
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static AdSettings instance = new AdSettings();
	private List adList;
	private AdInfo adInfo;
	private List sizeList;
	private Context context;
	private int requestCount;
	private boolean initialized;
	private HashMap requestedSizes;
	private int maxCacheSize;
	/**
	 * Capacity 100 is an initial size, not a limit; maxCacheSize starts at 10.
	 */
	private ConcurrentHashMap adCache;
	private String appSec;
	private TaskScheduler scheduler;
	private List taskList;
	private List pendingTasks;
	private HashMap sizeMap;
	private boolean stopped;
	private ConcurrentHashMap loadedAds;
	private ConcurrentHashMap tidMap;
	private boolean running;

	/**
	 * Lists and other maps start null; callers check for null before use.
	 */
	private AdSettings() {
		adCache = new ConcurrentHashMap(100);
		maxCacheSize = 10;
		stopped = false;
		tidMap = new ConcurrentHashMap(100);
		running = false;
		loadedAds = new ConcurrentHashMap(100);
	}

	/**
	 * get the instance to this class
	 * @return the instance
	 */
	public static AdSettings getInstance() {
		return instance;
	}

	/**
	 * get the running
	 * @return the running
	 */
	public final boolean isRunning() {
		return running;
	}
	
	/**
	 * set the running
	 */
	public final void setRunning(boolean _running) {
		running = _running;
	}
	
	/**
	 * get the loadedAds
	 * @return the loadedAds
	 */
	public final ConcurrentHashMap getLoadedAds() {
		// Returns the live map, not a copy.
		return loadedAds;
	}

	/**
	 * set the loadedAds
	 */
	public final void setLoadedAds(ConcurrentHashMap cmap) {
		loadedAds = cmap;
	}
	
	/**
	 * get the tidMap
	 * @return the tidMap
	 */
	public final ConcurrentHashMap getTidMap() {
		return tidMap;
	}

	/**
	 * set the tidMap
	 */
	public final void setTidMap(ConcurrentHashMap cmap) {
		tidMap = cmap;
	}
	
	/**
	 * get the stopped
	 * @return the stopped
	 */
	public final boolean isStopped() {
		return stopped;
	}
	
	/**
	 * set the stopped
	 */
	public final void setStopped(boolean _stopped) {
		stopped = _stopped;
	}
	
	/**
	 * get the pendingTasks
	 * @return the pendingTasks
	 */
	public final List getPendingTasks() {
		return pendingTasks;
	}

	/**
	 * set the pendingTasks
	 */
	public final void setPendingTasks(List lst) {
		pendingTasks = lst;
	}
	
	/**
	 * get the requestedSizes
	 * @return the requestedSizes
	 */
	public final HashMap getRequestedSizes() {
		// May be null until requestAd first stores a map.
		return requestedSizes;
	}

	/**
	 * set the requestedSizes
	 */
	public final void setRequestedSizes(HashMap map) {
		requestedSizes = map;
	}
	
	/**
	 * get the maxCacheSize
	 * @return the maxCacheSize
	 */
	public final int getMaxCacheSize() {
		return maxCacheSize;
	}

	/**
	 * set the maxCacheSize
	 */
	public final void setMaxCacheSize(int size) {
		maxCacheSize = size;
	}
	
	/**
	 * get the appSec
	 * @return the appSec
	 */
	public final String getAppSec() {
		return appSec;
	}

	/**
	 * set the appSec
	 */
	public final void setAppSec(String sec) {
		appSec = sec;
	}
	
	/**
	 * get the sizeList
	 * @return the sizeList
	 */
	public final List getSizeList() {
		// May be null until set.
		return sizeList;
	}

	/**
	 * set the sizeList
	 */
	public final void setSizeList(List lst) {
		sizeList = lst;
	}
	
	/**
	 * get the scheduler
	 * @return the scheduler
	 */
	public final TaskScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * set the scheduler
	 */
	public final void setScheduler(TaskScheduler _scheduler) {
		scheduler = _scheduler;
	}
	
	/**
	 * get the taskList
	 * @return the taskList
	 */
	public final List getTaskList() {
		return taskList;
	}

	/**
	 * set the taskList
	 */
	public final void setTaskList(List lst) {
		taskList = lst;
	}
	
	/**
	 * get the adCache
	 * @return the adCache
	 */
	public final ConcurrentHashMap getAdCache() {
		return adCache;
	}

	/**
	 * set the adCache
	 */
	public final synchronized void setAdCache(ConcurrentHashMap cmap) {
		// Merges the incoming entries into the existing cache instead of replacing it. A null
		// argument throws NullPointerException once a cache exists.
		if (adCache != null) {
			// 如果已经存在广告信息，就更新广告信息
			adCache.putAll(cmap);
		} else {
			adCache = cmap;
		}
	}
	
	/**
	 * get the adList
	 * @return the adList
	 */
	public final List getAdList() {
		return adList;
	}

	/**
	 * set the adList
	 */
	public final void setAdList(List lst) {
	  	adList = lst;
	}
	
	/**
	 * get the adInfo
	 * @return the adInfo
	 */
	public final AdInfo getAdInfo() {
		return adInfo;
	}

	/**
	 * set the adInfo
	 */
	public final void setAdInfo(AdInfo info) {
		adInfo = info;
	}
	
	/**
	 * get the initialized
	 * @return the initialized
	 */
	public final boolean isInitialized() {
		return initialized;
	}

	/**
	 * set the initialized
	 */
	public final void setInitialized(boolean flag) {
		initialized = flag;
	}
	
	/**
	 * get the context
	 * @return the context
	 */
	public final Context getContext() {
		// Null until init or setContext; getScreenBrightness and others depend on it.
		return context;
	}

	/**
	 * set the context
	 */
	public final void setContext(Context con) {
		context = con;
	}
	
	/**
	 * get the requestCount
	 * @return the requestCount
	 */
	public final int getRequestCount() {
		return requestCount;
	}

	/**
	 * set the requestCount
	 */
	public final void setRequestCount(int count) {
		requestCount = count;
	}
	
	/**
	 * get the sizeMap
	 * @return the sizeMap
	 */
	public final HashMap getSizeMap() {
		// Null until getSizeMap first fills it.
		return sizeMap;
	}

	/**
	 * set the sizeMap
	 */
	public final void setSizeMap(HashMap map) {
		sizeMap = map;
	}

}
