/*
 * Wipes the app's local data and keeps the directories themselves. cleanApplicationData runs the
 * database cleaner first, then the preference cleaner, then empties the internal files, internal
 * cache and external cache directories, and last each extra path given. Each step only reads the
 * Context, so the steps share no state beyond the files they delete.
 */
package com.torrilin.pro7pr.util;

import android.content.Context;
import android.text.TextUtils;

import org.litepal.LitePal;

import java.io.File;

/**
 * 恢复出厂设置：清除本应用的数据库、SharedPreferences、files、缓存，以及给定的路径
 */
public class DataCleanManagerUtil {

    /**
     * Null or empty entries in filepath are skipped. getExternalCacheDir can return null when
     * external storage is unavailable, and deleteFilesByDirectory returns at once on null.
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        cleanDatabases(context);
        cleanSharedPreference(context);
        deleteFilesByDirectory(context.getFilesDir());
        deleteFilesByDirectory(context.getCacheDir());
        deleteFilesByDirectory(context.getExternalCacheDir());
        for (String filePath : filepath) {
            if (!TextUtils.isEmpty(filePath)) deleteFilesByDirectory(new File(filePath));
        }
    }

    /**
     * 删除所有数据库（先关闭 LitePal 打开的连接）
     */
    public static void cleanDatabases(Context context) {
        // A name ending in .db is passed to LitePal without its suffix, e.g. "demo.db" becomes
        // "demo", because LitePal.deleteDatabase takes the bare name. Every other name in the list
        // is deleted through the Context.
        for (String name : context.databaseList()) {
            if (name.endsWith(".db")) {
                LitePal.deleteDatabase(name.substring(0, name.length() - 3));
            } else {
                context.deleteDatabase(name);
            }
        }
    }

    /**
     * 清空并删除所有 SharedPreferences 文件
     */
    public static void cleanSharedPreference(Context context) {
        // 本应用的设置可能还未写入文件，先直接清空
        context.getSharedPreferences(SharePreferenceUtil.FILENAME, Context.MODE_PRIVATE).edit().clear().commit();
        // Each file in the shared_prefs directory is cleared through the SharedPreferences API
        // before it is deleted, so the copy the process holds in memory is emptied as well as the
        // file.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist, e.g. when no preference was
        // ever written.
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".xml")) {
                // Cuts the four-character .xml suffix to get the preference name, so
                // "settings.xml" gives "settings".
                context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                        .edit().clear().commit();
            }
            file.delete();
        }
    }

    /**
     * 删除目录下的文件和子目录，目录本身保留
     */
    private static void deleteFilesByDirectory(File directory) {
        // Works depth-first: a subdirectory is emptied by the recursive call before its own
        // delete, because File.delete fails on a directory that is not empty.
        if (directory == null || !directory.isDirectory()) return;
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File item : files) {
            if (item.isDirectory()) deleteFilesByDirectory(item);
            item.delete();
        }
    }
}
