/*
 * Saves downloaded images into a "biaoqing" folder under the public Pictures directory on external
 * storage. createFile builds the target File from a source string, naming it by that string's MD5
 * plus an extension. writeFile2Disk streams a Retrofit response body into that file and reports
 * completion or failure through a DownLoadCompleteListener. copy duplicates an existing file byte
 * for byte.
 */
package com.landeno.bucketdiagram.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.landeno.bucketdiagram.util.CommonCallBack;
import com.landeno.bucketdiagram.util.MD5;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileUtils {

    /**
     * Returns only a File path object and creates nothing on disk. The result is null when
     * getAppDownloadDirs finds no usable directory, so callers must check it before writing.
     */
    public static File createFile(Context context, String data) {
        File downloadFile = null;
        String downLoadPathDir = getAppDownloadDirs();
        if (!TextUtils.isEmpty(downLoadPathDir)) {
            downloadFile = new File(downLoadPathDir, getFileName(data));
        }
        return downloadFile;
    }

    /**
     * 创建下载路径
     */
    public static String getAppDownloadDirs() {

        // Returns null when external storage is not mounted, or when the folder still can't be
        // read and written after the mkdirs attempt. The mkdirs result itself is not checked, so
        // the final canRead/canWrite test decides the outcome.
        File f = null;
        boolean sdExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdExist) {
            f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (f == null) {
            return null;
        }
        File downloadDir = new File(f.getAbsolutePath() + "/biaoqing/");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        //最后再次进行判断是否可读可写
        if (downloadDir.canRead() && downloadDir.canWrite()) {
            return downloadDir.getAbsolutePath();
        }
        return null;

    }

    /**
     * The source string must be at least four characters long, or substring throws. The extension
     * is taken from the last dot only when a dot appears in the final four characters:
     * "pic/cat.png" gives the MD5 hex plus ".png", while "pic/cat" gives the MD5 hex plus ".gif".
     */
    private static String getFileName(String data) {
        String name = MD5.EncoderByMd5(data);

        String lastFour = data.substring(data.length() - 4, data.length());
        if (lastFour.contains(".")) {
            name = name + data.substring(data.lastIndexOf("."), data.length());
        } else {
            name = name + ".gif";
        }
        return name;
    }

    /**
     * 将response中的流写入硬盘
     *
     * @param response 内容流
     * @param file     要写入的文件
     */

    public static void writeFile2Disk(Response<ResponseBody> response, File file, DownLoadCompleteListener listener) {
        // The byte count only feeds the debug log; no total length is known here, so no percentage
        // is computed.
        long currentLength = 0;
        OutputStream os = null;
        InputStream is = response.body().byteStream();
        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                Log.d("vivi", "当前进度:" + currentLength);
            }
            // Reached only after read returns -1, so the listener gets the absolute path once the
            // whole body has been written.
            if (listener != null) {
                listener.onDownLoadComplete(file.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void GetCacheEmoji(final Context contex, String url, final CommonCallBack callBack) {

    }

    public static void copy(File source, File dest) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int bytesRead;
            // The loop stops once read returns -1 at end of file. Any exception is printed and
            // swallowed, so the method returns normally whether or not the copy succeeded.
            while (0 < (bytesRead = input.read(buf))) {
                output.write(buf, 0, bytesRead);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            closeStream(input);
            closeStream(output);
        }
    }

    /**
     * 关闭流 Close Streams
     */
    private static void closeStream(Closeable stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
