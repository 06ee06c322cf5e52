/*
 * Collects file and small device helpers used by the ad code: creating directories and files,
 * reading a stream fully, choosing a resource directory, hex digests, unzipping with a path check,
 * null defaults, screen brightness and deletion. The directory, file-creation, deletion and
 * brightness helpers catch their own exceptions and report failure as false or -1, while readAll
 * and unzip throw IOException to the caller. Resource and xml directories live under the app's
 * private data directory unless external storage is mounted.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件处理辅助类
 *
 */
public final class FileUtils {
    private static String sourceFileName = "FileUtils.java";
    /**
     * Indexed by a 4-bit value 0 to 15 to give one lowercase hex digit.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 创建文件夹
     * @param path 文件夹路径
     * @return 创建是否成功
     */
    public static boolean makeDir(String path) {
        // Creates only the last path element with mkdir, so the parent must already exist; an
        // existing path counts as success.
        boolean flag = false;
        File file = new File(path);
        try {
            if (!file.exists()) {//创建文件夹
                flag = file.mkdir();
            } else {
                flag = true;
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 创建文件
     * @param pathName 文件路径
     * @return 创建是否成功
     */
    public static boolean createFile(String pathName) {
        // An existing file gives false, so true means this call created the file.
        boolean flag = false;
        File file = new File(pathName);
        try {
            if (!file.exists()) {//创建文件
                flag = file.createNewFile();
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Reads a stream to its end, however many reads that takes, and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed in finally, so a read error still closes it before the exception
        // reaches the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public static String getResDir() {
        String path = "";
        // The SD card path is made with mkdirs, which also creates missing parents; a failed
        // creation leaves the result empty.
        if (DeviceInfo.isExternalStorageMounted()) {//有SD卡，资源文件放在SD卡上
            File dbDir = new File("/sdcard/.DIANDONG/RES/");
            if (!dbDir.exists()) {
                if (dbDir.mkdirs()) {
                    path = "/sdcard/.DIANDONG/RES/";
                }
            } else {
                path = "/sdcard/.DIANDONG/RES/";
            }
        } else {//没有SD卡，资源文件放在手机内存中
            AdSettings settings = AdSettings.getInstance();
            // The internal res directory is used only if the xml directory under the same data
            // directory exists or can be made; otherwise the empty string is returned.
            if (makeDir("/data/data/" + settings.getContext().getPackageName() + "/xml/")) {
                File dbDir = new File("/data/data/" + settings.getContext().getPackageName() + "/res/");
                if (!dbDir.exists()) {
                    if (dbDir.mkdir()) {
                        path = "/data/data/" + AdSettings.getInstance().getContext().getPackageName() + "/res/";
                    }
                } else {
                    path = "/data/data/" + AdSettings.getInstance().getContext().getPackageName() + "/res/";
                }
            }
        }
        return path;
    }

    public static String computeDigest(String alg, String s) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(alg);
            byte[] bytes = md.digest(s.getBytes());
            StringBuffer hashStr = new StringBuffer();
            int n;
            for (byte aByte : bytes) {
                n = aByte;
                // Maps a signed byte to 0 to 255: -1 becomes 255, which splits into 15 and 15,
                // giving ff.
                if (n < 0) {
                    n += 256;
                }
                int d1 = n / 16;
                int d2 = n % 16;
                hashStr.append(hexDigits[d1] + hexDigits[d2]);
            }
            return hashStr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned when the algorithm name is unknown.
        return result;
    }

    /**
     * 解zip文件
     * @param zipFile
     * @param targetDir
     * @throws IOException
     */
    public static void unzip(File zipFile, File targetDir) 
    throws IOException {

        int BUFFER  = 8196; 
        String strEntry; // 保存每个zip的条目名称 
         
        ZipInputStream zis = null; 
        try { 
     
            // The canonical form with a trailing separator keeps the prefix test exact: with
            // target /a/b, a sibling /a/bc fails because it does not start with /a/b/.
            String targetPath = targetDir.getCanonicalPath();
            if (!targetPath.endsWith(File.separator))
                targetPath = targetPath + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipFile)); 
            ZipEntry entry; // 每个zip条目的实例 
     
            while ((entry = zis.getNextEntry()) != null) { 

                int count;
                byte data[] = new byte[BUFFER];
                // 写入到文件
                strEntry = entry.getName(); 
                File entryFile = new File(targetDir, strEntry); 
                // An entry whose name resolves outside the target, such as ../x, stops the whole
                // unzip with IOException; files already written stay.
                if (!entryFile.getCanonicalPath().startsWith(targetPath))
                    throw new IOException("zip entry outside target directory: " + strEntry);
                // Parent directories of an entry are not created, and an existing file with the
                // same name is overwritten.
                FileOutputStream fos = new FileOutputStream(entryFile); 
                try {
                    while ((count = zis.read(data)) != -1)
                        fos.write(data, 0, count); 
                } finally {
                    fos.close();
                }
     
                zis.closeEntry(); 
            } 
        } finally { 
            // Closing the zip stream also closes the underlying file stream.
            if (zis != null) 
                zis.close(); 
        } 
    }
    
    
    
    
    public static String defaultString(String src, String defaultValue) {
        if (src == null)
            return defaultValue;
        else
            return src;
    }

    public static String defaultObject(Object src, String defaultValue) {
        // A non-null src must be a String; any other type throws ClassCastException.
        if (src != null)
            return (String) src;
        else
            return defaultValue;
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    /*
     * 获取系统亮度
     */
    public static int getScreenBrightness() {
        int value = -1;
        try {
            AdSettings settings = AdSettings.getInstance();
            Context context = settings.getContext();
            // Any failure, including a missing setting, leaves -1.
            value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return value;
    }

    /* 以下是对文件Manipulate的函数 */
    /*
     * 创建文件夹
     * 
     * @return 创建文件夹成功就返回true否则返回false
     */
    public static boolean makeDirectory(String path) {
        // Behaves like makeDir: one level only, and an existing path counts as success.
        File dir = new File(path);
        boolean state = false;
        try {
            if (!dir.exists()) {
                state = dir.mkdir();
            } else {
                state = true;
            }
        } catch (Exception e) {
        }
        return state;

    }

    /*
     * 删除文件 return 删除成功返回true否则返回false
     */
    public static boolean deleteFile(String path) {
        boolean state = false;
        try {
            File f = new File(path);
            // False when the file is absent or cannot be deleted; exceptions also give false.
            state = f.delete();
        } catch (Exception e) {
        }
        return state;
    }
}
