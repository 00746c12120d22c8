/*
 * Works out where downloaded files go and copies files. createFile joins the directory from
 * getAppDownloadDirs, an emoji100 folder on external storage, with a name that getFileName builds
 * from the download address. It returns null when no usable directory exists. copy streams one
 * file into another and reports failures only by printing them.
 */
package com.syvodor.chaojibiaoqing.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @describe 文件操作管理类
 */
public class FileUtils {

    /**
     * 根据下载地址返回存储路径
     */
    public static File createFile(Context context, String downloadAdress) {
        // Stays null when getAppDownloadDirs returns null, so callers must check the result before
        // using it.
        File file = null;
        String filepath = getAppDownloadDirs();
        if (!TextUtils.isEmpty(filepath)) {
            file = new File(filepath, getFileName(downloadAdress));
        }
        return file;
    }

    /**
     * 获取app存储根路径
     */
    public static String getAppDownloadDirs() {
        File file = null;
        //判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            file = Environment.getExternalStorageDirectory();
        }
        // Null here means external storage is not mounted.
        if (file == null) {
            return null;
        }
        File downloadDirs = new File(file.getAbsolutePath() + "/emoji100/");
        if (!downloadDirs.exists()) {
            downloadDirs.mkdirs();
        }
        // The result of mkdirs is not checked; if creation failed, the directory cannot be read,
        // so this test also returns null in that case.
        if (!downloadDirs.canRead() || !downloadDirs.canWrite()) {
            return null;
        }
        return downloadDirs.getAbsolutePath();
    }

    /**
     * 返回文件名
     */
    private static String getFileName(String downloadAdress) {
        // The base name is whatever MD5.EncoderByMd5 returns for the whole address.
        String extName = MD5.EncoderByMd5(downloadAdress);
        // 末四位含"."时沿用原扩展名，否则默认为.gif
        String tmp = downloadAdress.substring(downloadAdress.length() - 4, downloadAdress.length());
        // For example, ".../a.png" ends in ".png", so the text from the last dot, ".png", is
        // appended; ".../a.jpeg" ends in "jpeg", has no dot there, and gets ".gif". Addresses
        // shorter than four characters make the substring call throw.
        if (tmp.contains(".")) {
            extName = extName + downloadAdress.substring(downloadAdress.lastIndexOf("."), downloadAdress.length());
        } else {
            extName = extName + ".gif";
        }
        return extName;
    }

    /**
     * 复制文件
     * @param source 源文件路径
     * @param target 指定文件路径
     */
    public static void copy(File source, File target) {
        // Both streams start null so the finally block can close whichever ones were actually
        // opened.
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop; each pass writes only the
            // length bytes just read, not the whole 1024-byte buffer.
            while ((length = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed by its own call, so a failure closing the input does not stop
            // the output from being closed.
            closeStream(fileInputStream);
            closeStream(fileOutputStream);
        }
    }

    /**
     * Closes quietly: null is skipped, and an IOException is printed rather than thrown, which
     * lets copy call it from finally without masking an earlier error.
     */
    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
