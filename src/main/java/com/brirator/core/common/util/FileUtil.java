/*
 * Manages the BriraTor folder at the external storage root: creating it, reading the debug
 * key=value file in it, and keeping an encoded copy of the device id there alongside
 * SharedPreferences. initLogFile has to run first, since it sets the static sdkDir that
 * getLogFile, readStringFromFile and writeStringToFile build their paths on. The other helpers
 * delete directory trees, retry file deletion or creation up to three times, and resolve a content
 * Uri to a file path through the current activity.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.util.permission.PermissionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.UUID;

/**
 * Helpers for the BriraTor folder on external storage; most calls first check WRITE_EXTERNAL_STORAGE
 * and give up when it is not granted.
 */
public class FileUtil {
    public static final String LOG_FILE_NAME = "debug.txt";
    public static final String SDK_DIR_NAME = "BriraTor";
    public static final String UUID_FILE_NAME = "uuid";
    public static final String UUID_SP_KEY = "sp_uuid";
    /**
     * Set only by createSdkDir; stays null if permission was missing or storage was not mounted.
     */
    private static File sdkDir;

    public static void initLogFile(Context context) {
        if (PermissionChecker.getInstance().check(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            createSdkDir();
            DebugUtils.loadDebugMap();
        }
    }

    /**
     * 在SD卡根目录下，创建BriraTor文件夹
     * 如果已经有了则什么都不做
     */
    private static void createSdkDir() {
        if (!isSdCardWritable()) {
            Log.d(LyLog.TAG, "SD card is not in This phone");
            return;
        }
        try {
            sdkDir = new File(Environment.getExternalStorageDirectory(), SDK_DIR_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A failed mkdir is only logged; sdkDir keeps the path either way.
        if (!sdkDir.exists() || sdkDir.isFile()) {
            if (!sdkDir.mkdir()) {
                Log.d(LyLog.TAG, "创建" + SDK_DIR_NAME + "目录失败");
            }
        }
    }

    public static boolean isSdCardWritable() {
        if (!PermissionChecker.getInstance().check(ContextUtil.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getLogFile() throws IOException {
        if (!PermissionChecker.getInstance().check(ContextUtil.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }
        File logFile = new File(sdkDir, LOG_FILE_NAME);
        // Returns the existing file's path, or creates an empty file; createNewFile passes
        // IOException on to the caller.
        if (logFile.isFile() && logFile.exists()) {
            return logFile.getAbsolutePath();
        } else {
            boolean isSuc = logFile.createNewFile();
            if (!isSuc) {
                Log.d(LyLog.TAG, "创建Log.txt失败");
                return null;
            } else {
                Log.d(LyLog.TAG, "创建Log.txt成功");
                return logFile.getAbsolutePath();
            }
        }
    }

    public static HashMap<String, String> readFile(String fileName) {
        if (!PermissionChecker.getInstance().check(ContextUtil.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }
        HashMap<String, String> entries = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line must hold key=value; with "a=b=c" the value stored is "b". A line
                // without "=", including an empty line, throws on result[1], and the catch turns
                // the whole read into null. A repeated key keeps its last value.
                String[] result = line.split("=");
                entries.put(result[0], result[1]);
            }
        } catch (Exception e) {
            return null;
        }
        return entries;
    }

    public static String getPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the current activity's lifecycle; when no cursor or no
        // rows come back, the Uri string itself is returned.
        Cursor cursor = ContextUtil.getCurrentActivity().managedQuery(uri, proj, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return uri.toString();
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        //将光标移至开头 ，这个很重要，不小心很容易引起越界
        return cursor.getString(column_index);
    }

    /**
     * 删除指定目录下的所有文件
     */
    public static boolean deleteAllFile(File dir) {

        // Subdirectories are emptied by recursion before their own delete; for a plain file the
        // loop is skipped and only the final delete runs. The result reflects only whether dir
        // itself was removed.
        if (dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                if (f.isDirectory() && f.exists()) {
                    deleteAllFile(f);
                }
                f.delete();
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件，最多尝试3次
     *
     * @param file 文件
     * @return 如果删除文件成功，返回true
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as deleted at once; otherwise up to three delete attempts,
        // returning false after three failures.
        boolean deleted = !file.exists();
        int i = 0;
        while (!deleted && i < 3) {
            i++;
            try {
                deleted = file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    /**
     * 创建文件,最多创建3次
     *
     * @return file 文件
     */
    public static File createFile(File file) {
        boolean created = file.exists() && file.isFile();
        int i = 0;
        while (!created && i < 3) {
            i++;
            try {
                created = file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returned whether or not creation succeeded, so callers must check exists() themselves.
        return file;
    }

    /**
     * Lookup order: SharedPreferences, then the encoded copy in the BriraTor folder, then a fresh
     * random UUID. The result is saved back to preferences and, with write permission, rewritten
     * to the file if that copy was missing, empty or undecodable. synchronized so concurrent first
     * calls cannot create two different ids.
     */
    public static synchronized String readUniqueId(Context context) {
        String uniqueId = SharedPreferencesUtils.getString(UUID_SP_KEY);
        boolean reset = false;
        boolean hasWritePer = PermissionChecker.getInstance().check(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (TextUtils.isEmpty(uniqueId)) {
            if (hasWritePer) {
                String enc = readStringFromFile(UUID_FILE_NAME);
                if (!TextUtils.isEmpty(enc)) {
                    try {
                        // A decode failure marks reset so the file copy is rewritten below with
                        // the new id.
                        uniqueId = Base64Coder.decodeAndUnCompress(enc, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reset = true;
                    }
                }
            }
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();
            }
            SharedPreferencesUtils.setString(UUID_SP_KEY, uniqueId);
        }
        // Also restores the file when preferences already had the id but the file copy is gone or
        // empty.
        if (hasWritePer && (reset || TextUtils.isEmpty(readStringFromFile(UUID_FILE_NAME)))) {
            String enc = Base64Coder.compressAndEncode(uniqueId, true);
            writeStringToFile(enc, UUID_FILE_NAME);
        }
        // Hyphens are stripped only in the returned value; the stored copies keep them, e.g. a
        // 36-character UUID comes back as 32 characters.
        return uniqueId.replace("-", "");
    }

    private static boolean writeStringToFile(String string, String fileName) {
        // The FileWriter below overwrites any previous contents rather than appending.
        File file = new File(sdkDir, fileName);
        if (!file.isFile() || !file.exists()) {
            file = createFile(file);
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(string);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private static String readStringFromFile(String fileName) {
        File file = new File(sdkDir, fileName);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        FileInputStream fis = null;
        // Buffer sized to the file length and filled by one read call; an exception while reading
        // is only printed, and the buffer is still decoded as UTF-8.
        byte[] buff = new byte[Long.valueOf(file.length()).intValue()];
        try {
            fis = new FileInputStream(file);
            fis.read(buff);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            return new String(buff, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
