/*
 * Runs on a background thread to turn task XML files into stored ad tasks. For each path in the
 * xmlpath table, run parses the file into task maps and passes them to TaskPersister. It then asks
 * AdTaskManager to reload its tasks and deletes the file and its xmlpath row. While parsing,
 * parseTaskFile calls downloadResource for each resource path, which fetches a zip, unpacks it
 * under the resource directory and returns that directory. Paths whose file is gone keep their
 * row.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class TaskXmlLoader implements Runnable {

	public final void run() {

		// Any Throwable ends the whole pass, and the files not yet handled stay listed for the
		// next run.
		try {

			TaskStore store = TaskStore.getInstance();

			List list = store.queryXmlRecords();

			for (Iterator it = list.iterator(); it.hasNext();) {
				XmlFileRecord xmlobj = (XmlFileRecord) it.next();
				File file = new File(xmlobj.path);
				// If the file is missing, neither the file nor its row is touched.
				if (FileUtils.fileExists(file)) {

					List taskList = parseTaskFile(file);

					// A file that yields no tasks is still deleted with its row below, so it is
					// not parsed again.
					if (taskList != null && taskList.size() > 0) {

						TaskPersister.persistTasks(taskList);

						// Tasks are reloaded after each file, so later files see the tasks stored
						// by earlier ones.
						AdTaskManager.getInstance().refreshTasks();
					}

					FileUtils.deleteFile(xmlobj.path);

					store.deleteXmlPaths("id=?", new String[] { Integer
							.toString(xmlobj.id) });

				}

			}

		} catch (Throwable t) {
		}
	}
	
	/**
	 * Returns the tasks completed before any error, because the exception is swallowed and the
	 * list is returned as it stands.
	 */
	private List parseTaskFile(File file) {

		ConcurrentHashMap<String, Object> map_task = null;
		ConcurrentHashMap<String, Object> map_res = null;
		List<ConcurrentHashMap<String, Object>> lst_res = new ArrayList<ConcurrentHashMap<String, Object>>();
		List list = new ArrayList();
		FileInputStream in = null;
		try {

			in = new FileInputStream(file);

			// 使用XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, "UTF-8");

			int evenType = parser.getEventType();

			while (evenType != XmlPullParser.END_DOCUMENT) {
				// getName() is null for text events, which match neither case below.
				String nodeName = parser.getName();

				switch (evenType) {
				case XmlPullParser.START_TAG:
					// task and res start tags begin new maps; each child tag is stored under its
					// own name via nextText(), which also moves the parser past its end tag. A
					// child before its parent tag hits a null map and ends parsing.
					if ("task".equals(nodeName)) {
						map_task = new ConcurrentHashMap<String, Object>();
					} else if ("tid".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("appid".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("applimit".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("pri".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("showtype".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("pstime".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("uid".equals(nodeName)) {
						map_task.put("uid", parser.nextText());
					} else if ("petime".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("stime".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("etime".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("count".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("showtime".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("feetype".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("title".equals(nodeName)) {
						map_task.put(nodeName, parser.nextText());
					} else if ("adtext".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("res".equals(nodeName)) {
						map_res = new ConcurrentHashMap<String, Object>();
					} else if ("restype".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("path".equals(nodeName)) {
						// The resource is downloaded while parsing. The map gets the local
						// directory, or no path when the download fails, and a resource without a
						// path is dropped at its end tag.
						String resPath = downloadResource(parser.nextText());
						if (!"".equals(resPath))
							map_res.put(nodeName, resPath);
					} else if ("animation".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("clickurl".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("size".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("width".equals(nodeName)) {

						map_res.put(nodeName, parser.nextText());
					} else if ("height".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("position".equals(nodeName)) {
						map_res.put(nodeName, parser.nextText());
					} else if ("delete".equals(nodeName)) {
						try {
							// The comma-separated ids are removed from AdTaskManager at once.
							// Errors are ignored so parsing goes on.
							String value = parser.nextText();
							String[] ids = value.split(",");
							AdTaskManager.removeTasks(ids);
						} catch (Exception e) {

						}

					}
					break;
				case XmlPullParser.END_TAG:

					if ("res".equals(nodeName)) {
						if (map_res.get("path") != null) {
							lst_res.add(map_res);
						}
					} else if ("task".equals(nodeName)) {
						// A task is kept only if at least one of its resources was kept; the
						// resource list then starts fresh for the next task.
						if (lst_res.size() > 0) {
							map_task.put("res", lst_res);
							list.add(map_task);
							lst_res = new ArrayList<ConcurrentHashMap<String, Object>>();
							map_task = null;

						}
					}
					break;
				}

				// 如果xml没有结束，则导航到下一个节点
				evenType = parser.next();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return list;
	}

	/**
	 * 根据url下载资源压缩包并解压，返回解压目录
	 */
	private static String downloadResource(String strUrl) {

		// Returns "" on failure, so parseTaskFile leaves out the path and the resource is dropped.
		String zipPath = "";
		InputStream inputStream = null;
		try {

			String currDir = FileUtils.getResDir();
			String fileName = strUrl.replaceAll("http://", "");
			fileName = fileName.replaceAll("/", "");
			fileName = fileName.replaceAll("\\.", "");
			int start = fileName.length() - 3;
			String strZip = fileName.substring(0, start) + ".zip";

			String[] resFile = strZip.split("\\.");
			// Every dot was removed above, so this split gives the base name and "zip" for any
			// name longer than three characters.
			if (resFile.length == 2) {
				File unZipDir = null;

				if (!DeviceInfo.isExternalStorageMounted()) {
					// In both storage cases the zip sits inside the unpack directory as
					// base/base.zip.
					unZipDir = new File(currDir + "/" + resFile[0]);
					zipPath = currDir + resFile[0] + "/" + strZip;
				} else {
					unZipDir = new File(currDir + resFile[0]);
					zipPath = currDir + resFile[0] + "/" + strZip;

				}

				// existing directory: download only if index.html is missing;
				// otherwise download if the directory could be created
				if (FileUtils.fileExists(unZipDir)
						? !(new File(currDir + resFile[0] + "/index.html")
								.exists())
						: FileUtils.makeDirectory(unZipDir.getAbsolutePath())) {

					File file = new File(zipPath);

					if (FileUtils.makeDirectory(currDir + "/"
							+ resFile[0])) {

						URL url = new URL(strUrl);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();

						conn.setDoInput(true);
						conn.connect();
						inputStream = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(file);

						// Copies in 100-byte chunks; fos is closed in finally even if a read
						// fails.
						byte[] buffer = new byte[100];
						int len = 0;
						try {
							while ((len = inputStream.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
						} finally {
							fos.close();
						}

						inputStream.close();

						// The downloaded size is logged with TrafficMonitor before unpacking.
						TrafficMonitor.getInstance().addRecord(2, 3004,
								file.length());
						FileUtils.unzip(file, unZipDir);
						// The zip is deleted after unpacking, and the result becomes the unpacked
						// directory.
						FileUtils.deleteFile(zipPath);

						zipPath = currDir + resFile[0];

					}
				} else {
					// Reached when index.html is already unpacked, or when a new directory could
					// not be made. The directory is returned without downloading.
					zipPath = currDir + resFile[0];
				}
			}

		} catch (Exception e) {
			zipPath = "";
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}

		}

		return zipPath;

	}
}
