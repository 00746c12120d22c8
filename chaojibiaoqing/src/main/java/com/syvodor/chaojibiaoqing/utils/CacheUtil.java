/*
 * Sums and clears the app's internal and external cache folders, and formats the total in B, KB or
 * MB.
 */
package com.syvodor.chaojibiaoqing.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存：应用内部和外部缓存目录
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        // A missing external cache folder gives null, which size() counts as 0.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Sizes from 1024 bytes up to just under 1 MB show in KB with one decimal, so 1536
            // bytes gives "1.5KB". Locale.CHINA keeps the dot as the decimal separator.
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Only files add their length. Directories add the sum of their children, since listFiles
        // returns null for a plain file.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** 删除目录下的所有内容，目录本身保留 */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete cannot remove a directory that
                // still has content.
                delete(child);
                child.delete();
            }
        }
    }
}
