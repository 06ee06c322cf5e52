/*
 * Entry point for ads, with shared state kept in AdSettings. init stores the Context and app
 * secret. refreshAds sets up tables or registration, traffic monitoring, task refresh and the
 * background thread, and stopAds records stats and shuts these down. recordClick and recordShow
 * each save one AdStat event through TaskStore. requestAd builds an AdItem from a loaded ad's
 * resource folder, reading title and content from msg.xml and requiring index.html.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 广告管理类,负责广告的管理，具体类功能包括initialize,recordClick、recordShow等
 * 
 * 
 */
public final class AdManager {

	private static AdManager instance = null;

	/**
	 * 获取实例
	 * 
	 * @return 广告管理类
	 */
	public static AdManager getInstance() {
		if (null == instance) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * 刷新任务
	 */
	public final void refreshAds() {
		AdSettings settings = AdSettings.getInstance();
		// Running again; stopAds marks it stopped.
		settings.setStopped(false);
		TaskStore taskStore = TaskStore.getInstance();

		// If ensureTables returns true, the existing registration is refreshed; otherwise a new
		// registration starts. Exceptions are swallowed, so the steps below still run.
		try {
			boolean haveTable = taskStore.ensureTables();
			if (haveTable) {
				taskStore.refreshRegister();
			} else {
				RegisterManager.getInstance().startRegister();
			}
		} catch (Exception ex) {
		}
		// 2.更新监控流量
		TrafficMonitor.getInstance().start();
		// 3.更新广告任务
		AdTaskManager.getInstance().refreshTasks();
		// 4.启动后台线程
		BackgroundWorker.getInstance().startThread();
		// The return value is ignored; this call fills the size map cached in AdSettings if none
		// is cached yet.
		getSizeMap();
	}

	/**
	 * 停止广告
	 */
	public static void stopAds() {
		// Stats, traffic and network state are recorded before the stopped flag is set. The first
		// exception skips every later step, so running may stay true.
		try {
			AdSettings settings = AdSettings.getInstance();
			StatReporter statReporter = StatReporter.getInstance();
			statReporter.refreshCount();

			StatReporter.recordTraffic();
			StatReporter.recordNetworkState();
			settings.setStopped(true);
			RegisterManager manager = RegisterManager.getInstance();
			manager.stopRegister();
			manager.setRegistering(false);
			// 3.停止后台线程
			BackgroundWorker.getInstance().stopThread();
			settings.setRunning(false);
		} catch (Exception ex) {
		}
	}

	/**
	 * A null argument leaves the value already in AdSettings untouched, so either value can be set
	 * on its own.
	 */
	public static void init(Context context, String applicationCode) {
		try {
			AdSettings settings = AdSettings.getInstance();
			if (null != context) {
				settings.setContext(context);
			}
			if (null != applicationCode) {
				// The application code is the app secret sent as "appsec".
				settings.setAppSec(applicationCode);
			}
		} catch (Exception ex) {
		}

	}
	

	/**
	 * Saves one click and no show. showTime and clickTime each read the clock separately, and
	 * showEndTime stays 0.
	 */
	public static void recordClick(String tid, int showType) {
		try {
			AdStat tmpStat = new AdStat();
			tmpStat.tid = tid;
			tmpStat.showType = showType;
			tmpStat.showTime = System.currentTimeMillis();
			tmpStat.showCount = 0;
			tmpStat.clickCount = 1;
			tmpStat.clickTime = System.currentTimeMillis();
			TaskStore taskStore = TaskStore.getInstance();
			taskStore.saveStatData(tmpStat);
		} catch (Exception ex) {
		}

	}

	/**
	 * Saves one show and no click, using the caller's start and end times; clickTime is 0.
	 */
	public static void recordShow(long showTime, long endTime, String tid,
			int showType) {
		try {
			AdStat tmpStat = new AdStat();
			tmpStat.tid = tid;
			tmpStat.showType = showType;
			tmpStat.showTime = showTime;
			tmpStat.showEndTime = endTime;
			tmpStat.showCount = 1;
			tmpStat.clickCount = 0;
			tmpStat.clickTime = 0;
			TaskStore taskStore = TaskStore.getInstance();
			taskStore.saveStatData(tmpStat);

		} catch (Exception ex) {
		}
	}

	/**
	 * Built once and cached in AdSettings, so later calls return the cached map even if
	 * TaskStore's sizes change. Each value is "width,height": width 320 and height 50 give
	 * "320,50".
	 */
	public static HashMap getSizeMap() {
		AdSettings settings = AdSettings.getInstance();
		HashMap sizeMap = settings.getSizeMap();
		if (sizeMap == null) {
			TaskStore taskStore = TaskStore.getInstance();
			List sizes = taskStore.querySizeNos();
			int countSize = sizes.size();
			sizeMap = new HashMap();

			if (countSize > 0) {
				for (Iterator iterator = sizes.iterator(); iterator.hasNext();) {
					AdSize adSize = (AdSize) iterator.next();
					sizeMap.put(adSize.sizeNo, adSize.width + "," + adSize.height);
				}
			} else {
				// Used only when TaskStore returns no sizes; the entries follow the same
				// "width,height" form.
				sizeMap.put(new Integer(1101), "240,38");
				sizeMap.put(new Integer(1201), "240,320");
				sizeMap.put(new Integer(1202), "320,240");
				sizeMap.put(new Integer(2101), "320,50");
				sizeMap.put(new Integer(2103), "320,480");
				sizeMap.put(new Integer(2102), "480,320");
				sizeMap.put(new Integer(2303), "768,1024");
				sizeMap.put(new Integer(2302), "1024,768");
				sizeMap.put(new Integer(8102), "468,60");
				sizeMap.put(new Integer(1301), "480,800");
				sizeMap.put(new Integer(1302), "800,480");
			}
			settings.setSizeMap(sizeMap);
		}
		return sizeMap;
	}

	/**
	 * return AdItem
	 */
	public static AdItem requestAd(int sizeNo, int height) {
		// Stays null on any exception, a first-time size, an empty load result or a missing
		// index.html.
		AdItem adItem = null;
		try {
			AdResourceLoader loader = AdResourceLoader
					.getInstance();
			AdSettings settings = AdSettings.getInstance();
			// For a nonzero sizeNo, the first call only records the size, calls
			// AcquireGuard.tryStart and returns null. For example, requestAd(2101, 50) returns
			// null once and reaches loadAd on the next call. A sizeNo of 0 skips this step.
			if (sizeNo != 0) {
				HashMap requestedSizes = settings.getRequestedSizes();
				if (requestedSizes == null)
					requestedSizes = new HashMap();
				if (requestedSizes.get(Integer.valueOf(sizeNo)) == null) {
					requestedSizes.put(Integer.valueOf(sizeNo), Integer
							.valueOf(sizeNo));
					settings.setRequestedSizes(requestedSizes);
					AcquireGuard.getInstance().tryStart();
					return null;
				}
			}
			HashMap adMap = loader.loadAd(8,
					sizeNo);
			int width = 0;
			String resPath = "";
			String tid = "";
			int showType = 0;
			long time = 0;

			// A null or empty map leaves resPath as "", so no files are read and null is returned.
			if ((adMap != null) && (adMap.size() > 0)) {
				resPath = (String) adMap.get("resPath");
				time = ((Long) adMap.get("time")).longValue();
				width = ((Integer) adMap.get("width")).intValue();
				// The loaded height replaces the caller's value; with no loaded ad it is kept.
				height = ((Integer) adMap.get("height"))
						.intValue();
				tid = (String) adMap.get("tid");
				showType = ((Integer) adMap.get("showtype"))
						.intValue();
			}

			if (!"".equals(resPath)) {

				File msgFile = new File(resPath + "/msg.xml");
				String title = "";
				String content = "";
				// msg.xml is optional. Without it, or if parsing fails, title and content keep
				// what was read so far, starting from "".
				if (msgFile.exists()){
					FileInputStream in = null;
					try {
						XmlPullParser parser = XmlPullParserFactory
								.newInstance().newPullParser();
						in = new FileInputStream(msgFile);

						parser.setInput(
								in, "UTF-8");
						int eventType = parser.getEventType();
						String tagName = "";
						// Each start tag named title or content takes its text through nextText,
						// and a later tag with the same name overwrites the earlier value.
						while (eventType != XmlPullParser.END_DOCUMENT) {
							tagName = parser.getName();
							switch (eventType) {
							case XmlPullParser.START_TAG:
								if ("title".equals(tagName)) {
									title = parser
											.nextText();
								} else if ("content".equals(tagName)) {
									content = parser
											.nextText();
								}
							default:
							}
							eventType = parser.next();
						}

					} catch (Exception e) {
					} finally {
						if (in != null) {
							in.close();
						}
					}
				}

				File indexFile = new File(resPath + "/index.html");
				// The AdItem gets the index.html path, not the folder, and is built only when that
				// file exists.
				if (indexFile.exists()) {
					adItem = new AdItem(resPath + "/index.html", time, width, height, title, content,
							tid, showType);
				}
			}
		} catch (Exception e) {
		}
		return adItem;
	}
}
