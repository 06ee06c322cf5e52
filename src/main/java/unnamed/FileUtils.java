package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件处理辅助类
 *
 */
public final class FileUtils {
    private static String sourceFileName = "FileUtils.java";
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 创建文件夹
     * @param path 文件夹路径
     * @return 创建是否成功
     */
    public static boolean makeDir(String path) {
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
        return result;
    }
}
