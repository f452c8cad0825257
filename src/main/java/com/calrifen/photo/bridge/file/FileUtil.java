/*
 * Static helpers for files on shared storage. They build app folder paths under the storage root,
 * create folders, copy files (one variant forces an image extension), find, name and delete files,
 * and read a text asset. The path helpers fall back to internal files storage when external
 * storage is not mounted. The copy helpers create the target folder before writing.
 */
package com.calrifen.photo.bridge.file;

import android.content.Context;
import android.os.Environment;

import com.calrifen.photo.application.VSApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    private static final String ALBUM_BASE_PATH = "/CalriFenPhoto/Photo/"; //相册文件夹名称

    //获取sd卡路径
    public static String getSDPath() {
        //得到当前外部存储设备的目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The root is returned with no trailing separator, which is why the helpers below add
            // File.separator themselves.
            return Environment.getExternalStorageDirectory().getPath();
        }

        // When no card is mounted, paths built below point inside the app's own internal files
        // folder.
        return VSApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * 文件缓存路径
     */
    public static String getCacheFilePath() {
        return getSDPath() + File.separator + "CalriFenPhoto" + File.separator;
    }

    /**
     * 图片存放路径
     */
    public static String getDCIMPath() {
        return getSDPath() + File.separator + "DCIM" + File.separator;
    }

    /**
     * 相册原图存放位置
     */
    public static String getAlbumBasePath() {
        // ALBUM_BASE_PATH already starts with "/", so no separator is added, e.g.
        // <sd>/CalriFenPhoto/Photo/.
        return getSDPath() + ALBUM_BASE_PATH;
    }

    /**
     * 旧版私密宝遗留文件存储路径
     */
    public static String getOldPrivacyPath() {
        // createNewFile makes the folder as a side effect, so calling this getter creates
        // <sd>/CalriFenPhoto/privacy/.
        return createNewFile(getCacheFilePath() + "privacy" + File.separator);
    }

    /**
     * 检查目录文件夹是否存在，若不存在，则新建
     *
     * @param direcotry
     * @return
     */
    public static String createNewFile(String direcotry) {
        File file = new File(direcotry);
        // mkdirs also creates any missing parent folders. The path string is returned whether or
        // not the folder could be made.
        if (!file.exists()) {
            file.mkdirs();
        }

        return direcotry;
    }

    /**
     * 拷贝文件
     *
     * @param oldPath
     * @param newPath
     * @return
     * @throws IOException
     */
    public static String copyFile(String oldPath, String newPath) throws IOException {
        // newPath is a folder, not a file name. It is created first so the FileOutputStream below
        // has a parent to write into.
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File fromFile = new File(oldPath);
        // Compared as File paths, so a trailing separator does not matter, e.g. both "/a/b" and
        // "/a/b/" match the parent of "/a/b/x.jpg".
        if (new File(newPath).equals(fromFile.getParentFile()))//文件在同一文件夹下不需要复制、移动
        {
            return oldPath;
        }

        if (fromFile.exists()) {
            // The copy keeps the source name, so /a/x.jpg copied to /b gives /b/x.jpg and
            // overwrites any file of that name.
            File toFile = new File(newPath + "/" + fromFile.getName());
            try (InputStream inputStream = new FileInputStream(fromFile);
                 BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(toFile));) {
                // Copies in 5 KB chunks, writing only the len bytes each read returned.
                // Try-with-resources closes both streams even if a read or write throws, and the
                // IOException reaches the caller.
                byte[] buffer = new byte[5 * 1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }

            return toFile.getPath();
        }

        // An empty string means the source did not exist and nothing was copied.
        return "";
    }

    /**
     * 拷贝原私密宝文件
     *
     * @param oldPath
     * @param newPath
     * @return
     * @throws IOException
     */
    public static String copyOldPrivacyFile(String oldPath, String newPath) throws IOException {
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File fromFile = new File(oldPath);
        // Names ending in .png or .jpg are kept, and any other name gets .jpg appended; for
        // example, abc becomes abc.jpg and photo.gif becomes photo.gif.jpg.
        String filename = (fromFile.getName().endsWith(".png") || fromFile.getName().endsWith(".jpg")) ? fromFile.getName() : (fromFile.getName() + ".jpg");
        // The same-folder check uses the original path, so a file already in newPath is returned
        // without being renamed.
        if (new File(newPath).equals(fromFile.getParentFile()))//文件在同一文件夹下不需要复制、移动
        {
            return oldPath;
        }

        if (fromFile.exists()) {
            File toFile = new File(newPath + "/" + filename);
            try (InputStream inputStream = new FileInputStream(fromFile);
                 BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(toFile));) {
                byte[] buffer = new byte[5 * 1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }

            return toFile.getPath();
        }

        return "";
    }


    /**
     * 判断文件是否存在
     *
     * @param file
     * @return
     */
    public static boolean isFileExit(File file) {
        return file.exists();
    }

    public static boolean isFileExit(String filePath) {
        return new File(filePath).exists();
    }

    //获取文件
    public static File getFiles(String filePath, String fileName) {
        File rootFile = new File(filePath);

        File[] fileLists = rootFile.listFiles();
        // listFiles returns null when filePath is not a readable directory.
        if (fileLists == null) return null;
        if (fileName == null || "".equals(fileName)) return null;

        for (File file : fileLists) {
            // Only direct children are matched, by exact case-sensitive name, and subfolders are
            // not searched.
            if (fileName.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取文件名
     *
     * @param fileName
     * @return
     */
    public static String getFileName(String fileName) {
        if (fileName == null || "".equals(fileName.trim())) return "";

        // The last slash is kept, so /a/b/c.jpg gives /c.jpg. A name with no slash is returned
        // whole, because Math.max turns -1 into 0.
        return fileName.substring(Math.max(0, fileName.lastIndexOf("/")));
    }

    /**
     * 从assets中加载文件
     *
     * @param context
     * @param fileName
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            // Line breaks are lost as lines are joined. On any failure, the text read so far is
            // returned.
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted, so a directory or a missing path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }

    //删除文件夹下所有文件
    public static void deleteDirectory(String filepath) {
        File f = new File(filepath);
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Recurses into subfolders and deletes files only, so every folder, including
                // filepath itself, is left in place and empty.
                if (file.isFile())
                    file.delete();
                else
                    deleteDirectory(file.getAbsolutePath());
            }
        }
    }

    //判断是否有内存卡
    public static boolean hasSdcard() {
        //判断是否挂载
        String state = Environment.getExternalStorageState();
        // This is the same mounted test that getSDPath uses to choose between external and
        // internal storage.
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
