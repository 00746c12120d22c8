/*
 * Result callback of DownloadUtil: the saved file's path, or a failure.
 */
package com.landeno.bucketdiagram.download;

public interface DownLoadCompleteListener {
    void onDownLoadComplete(String filePath);

    void onFailure();
}
