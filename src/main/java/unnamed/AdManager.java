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

	/**
	 * Lazily created without synchronization; concurrent first calls may build two instances.
	 */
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
		// Disabled during refresh; stopAds sets it back to true.
		settings.setEnabled(false);
		TaskStore taskStore = TaskStore.getInstance();

		try {
			// With existing tables only the registration is refreshed; otherwise registration
			// starts from scratch. Failures are swallowed so the later steps still run.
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
		AdManager2.getInstance().refreshTasks();
		// 4.启动后台线程
		BackgroundWorker.getInstance().startThread();
		// Called to fill the cached size map in AdSettings; the result is not used here.
		getSizeMap();
	}

	/**
	 * 停止广告
	 */
	public static void stopAds() {
		try {
			AdSettings settings = AdSettings.getInstance();
			StatReporter statReporter = StatReporter.getInstance();
			// Counts and state are recorded before the worker thread stops, so the final
			// statistics are saved.
			statReporter.refreshCount();

			StatReporter.recordTraffic();
			StatReporter.recordNetworkState();
			settings.setEnabled(true);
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
	 * Null arguments leave the earlier setting unchanged.
	 */
	public static void init(Context paramActivity, String paramApplicationCode) {
		try {
			AdSettings settings = AdSettings.getInstance();
			if (null != paramActivity) {
				settings.setContext(paramActivity);
			}
			if (null != paramApplicationCode) {
				// The application code is stored as the cache path.
				settings.setCachePath(paramApplicationCode);
			}
		} catch (Exception ex) {
		}

	}
	

	public static void recordClick(String tid, int showType) {
		String logStr = " 保存到数据库点击的view的tid：" + tid;
		try {
			AdStat tmpStat = new AdStat();
			tmpStat.tid = tid;
			tmpStat.showType = showType;
			tmpStat.showTime = System.currentTimeMillis();
			tmpStat.showCount = 0;
			// A click row records one click and no show; showTime and clickTime both get the
			// current time.
			tmpStat.clickCount = 1;
			tmpStat.clickTime = System.currentTimeMillis();
			TaskStore taskStore = TaskStore.getInstance();
			taskStore.saveStatData(tmpStat);
		} catch (Exception ex) {
		}

	}

	public static void recordShow(long showTime, long endTime, String tid,
			int showType) {
		String logStr = " 保存到数据库显示的view的tid：" + tid;
		try {
			AdStat tmpStat = new AdStat();
			tmpStat.tid = tid;
			tmpStat.showType = showType;
			tmpStat.showTime = showTime;
			tmpStat.showEndTime = endTime;
			// A show row records one show and no click; clickTime 0 means no click.
			tmpStat.showCount = 1;
			tmpStat.clickCount = 0;
			tmpStat.clickTime = 0;
			TaskStore taskStore = TaskStore.getInstance();
			taskStore.saveStatData(tmpStat);

		} catch (Exception ex) {
		}
	}

	/**
	 * Built once and cached in AdSettings. Sizes come from the store, or the built-in table when
	 * the store has none. Values are "width,height", e.g. key 2101 maps to "320,50".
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
					sizeMap.put(adSize.sizeNo, new StringBuilder(String
							.valueOf(adSize.width)).append(",").append(
							adSize.height).toString());
				}
			} else {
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
	public static AdItem requestAd2(int paramInt1, int paramInt2) {
		AdItem localAdItem = null;
		String str = "requestAd()>>>sizeNo=" + paramInt1 + ">>>flag=8";
		try {
			AdResourceLoader localAdResourceLoader = AdResourceLoader
					.getInstance();
			AdSettings localAdSettings = AdSettings.getInstance();
			if (paramInt1 != 0) {
				HashMap localHashMap = localAdSettings.getRequestedSizes();
				if (localHashMap == null)
					localHashMap = new HashMap();
				// The first request for a size number only records it and starts a request,
				// returning null. Later calls load the ad. sizeNo 0 skips this step.
				if (localHashMap.get(Integer.valueOf(paramInt1)) == null) {
					localHashMap.put(Integer.valueOf(paramInt1), Integer
							.valueOf(paramInt1));
					localAdSettings.setRequestedSizes(localHashMap);
					AcquireGuard.getInstance().tryStart();
					return null;
				}
			}
			// Flag 8 is passed to the loader. All keys read below must be present with these exact
			// types, or the catch returns null.
			HashMap localHashMap = localAdResourceLoader.loadAd(8,
					paramInt1);
			int i = 0;
			String resPath = "";
			String tid = "";
			int showType = 0;
			long l = 0;

			if ((localHashMap != null) && (localHashMap.size() > 0)) {
				resPath = (String) localHashMap.get("resPath");
				l = ((Long) localHashMap.get("time")).longValue();
				i = ((Integer) localHashMap.get("width")).intValue();
				// The loaded height replaces the caller's paramInt2; with no loaded ad the
				// caller's value is kept.
				paramInt2 = ((Integer) localHashMap.get("height"))
						.intValue();
				tid = (String) localHashMap.get("tid");
				showType = ((Integer) localHashMap.get("showtype"))
						.intValue();
			}

			// An empty resPath means nothing was loaded, so null is returned.
			if (!"".equals(resPath)) {

				File localFile1 = new File(new StringBuilder(String
						.valueOf(resPath)).append("/msg.xml").toString());
				String title = "";
				String content = "";
				if (localFile1.exists()){
					FileInputStream localFileInputStream = null;
					try {
						XmlPullParser localXmlPullParser = XmlPullParserFactory
								.newInstance().newPullParser();
						localFileInputStream = new FileInputStream(localFile1);

						localXmlPullParser.setInput(
								localFileInputStream, "UTF-8");
						int j = localXmlPullParser.getEventType();
						String str1 = "";
						// Reads title and content from msg.xml. A parse error keeps whatever was
						// read so far, and the ad is still built.
						while (j != XmlPullParser.END_DOCUMENT) {
							str1 = localXmlPullParser.getName();
							switch (j) {
							case XmlPullParser.START_TAG:
								if ("title".equals(str1)) {
									title = localXmlPullParser
											.nextText();
								} else if ("content".equals(str1)) {
									content = localXmlPullParser
											.nextText();
								}
							// START_TAG falls through to the empty default, so no handling is
							// missed.
							default:
							}
							j = localXmlPullParser.next();
						}

					} catch (Exception localObject1) {
					} finally {
						if (localFileInputStream != null) {
							localFileInputStream.close();
						}
					}
				}

				File localFile3 = new File(new StringBuilder(String
						.valueOf(resPath)).append("/index.html").toString());
				// An ad is returned only when index.html exists in the resource directory.
				if (localFile3.exists()) {
					localAdItem = new AdItem(new StringBuilder(String
							.valueOf(resPath)).append("/index.html")
							.toString(), l, i, paramInt2, title, content,
							tid, showType);
				}
			}
		} catch (Exception localException) {
		}
		return localAdItem;
	}
}
