package com.brivaro.doorbell.tools.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Files and folders of the app's local storage: existence checks, creating, copying, writing
 * streams, listing and deleting, and the app's own folders under its external files directory.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";
    /** Free space needed before pictures or videos are saved. */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    private FileUtils() {
    }

    // ---- checks ----

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean isExist(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    /** A file that exists and is not empty. */
    public static boolean isValidPath(String path) {
        return exists(path) && new File(path).length() > 0;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdCardAvailable();
    }

    public static boolean isStorageReady() {
        return isSdCardAvailable();
    }

    public static boolean hasEnoughSpace(Context context) {
        File dir = baseDir(context);
        try {
            return new StatFs(dir.getAbsolutePath()).getAvailableBytes() > MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean hasEnoughMemory(Context context) {
        return hasEnoughSpace(context);
    }

    // ---- the app's folders ----

    private static File baseDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return base != null ? base : context.getFilesDir();
    }

    private static String folder(Context context, String name) {
        File dir = new File(baseDir(context), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The app's storage root (no trailing separator). */
    public static String getRootPath(Context context) {
        return baseDir(context).getAbsolutePath();
    }

    public static String getFileDir(Context context) {
        return folder(context, "files");
    }

    public static String getImageDir(Context context) {
        return folder(context, "images");
    }

    // ---- create, copy, write ----

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(String path) {
        return createDir(path);
    }

    /**
     * Makes sure the file's folder exists and, when the file is missing, copies the bundled asset
     * of the same name into it (test pictures).
     */
    public static void prepareFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Context context = f3.AppContextHolder.getContext();
        if (!file.exists() && context != null) {
            try (InputStream in = context.getAssets().open(file.getName())) {
                writeStreamToFile(path, in);
            } catch (IOException e) {
                Logger.debug(TAG, "no asset ", file.getName());
            }
        }
    }

    public static byte[] readFileBytes(String path) {
        if (!exists(path)) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            Logger.warn(TAG, "read ", path, ": ", e.getMessage());
            return new byte[0];
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    /** Writes the stream into the file (its folder is created) and closes the stream. */
    public static boolean writeStreamToFile(String path, InputStream in) {
        if (path == null || in == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            copy(source, out);
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "write ", path, ": ", e.getMessage());
            return false;
        }
    }

    public static boolean writeFile(String path, InputStream in) {
        return writeStreamToFile(path, in);
    }

    public static boolean saveStream(String path, InputStream in) {
        return writeStreamToFile(path, in);
    }

    /** Copies a file; false when from is missing, IOException when it can't be read. */
    public static boolean copyFile(String from, String to) throws IOException {
        if (!exists(from) || to == null) {
            return false;
        }
        return writeStreamToFile(to, new FileInputStream(from));
    }

    // ---- list ----

    private static String[] list(String dirPath, boolean folders, boolean fullPath) {
        File[] entries = dirPath == null ? null : new File(dirPath).listFiles();
        List<String> names = new ArrayList<>();
        if (entries != null) {
            for (File f : entries) {
                if (f.isDirectory() == folders) {
                    names.add(fullPath ? f.getAbsolutePath() : f.getName());
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /** Names of the files (not folders) in a folder. */
    public static String[] listFileNames(String dirPath) {
        return list(dirPath, false, false);
    }

    /** Names of the files (not folders) in a folder (the callers join them to the folder). */
    public static String[] listFiles(String dirPath) {
        return list(dirPath, false, false);
    }

    /** Names of the folders in a folder. */
    public static String[] listFolders(String dirPath) {
        return list(dirPath, true, false);
    }

    // ---- delete ----

    private static boolean delete(File file, boolean recursive) {
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        return file.delete();
    }

    /** Deletes a file, or a folder (with its content when recursive). */
    public static boolean deleteFile(String path, boolean recursive) {
        return exists(path) && delete(new File(path), recursive);
    }

    public static boolean deleteFile(String path) {
        return deleteFile(path, true);
    }

    public static boolean deletePath(String path, boolean recursive) {
        return deleteFile(path, recursive);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path, true);
    }
}
