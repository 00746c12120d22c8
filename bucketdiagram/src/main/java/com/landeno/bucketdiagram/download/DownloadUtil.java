package com.landeno.bucketdiagram.download;

import android.app.Activity;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Saves the file at a URL to the pictures folder (FileUtils.createFile names it). The listener
 * hears of the saved file or of the failure, on the main thread.
 */
public class DownloadUtil {

    interface DownloadService {
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    public static void startDownload(Activity activity, String url, final DownLoadCompleteListener listener) {
        final File file = FileUtils.createFile(activity, url);
        if (file == null) {
            listener.onFailure();
            return;
        }
        // The answer is read whole before the callback, which runs on the main thread.
        new Retrofit.Builder().baseUrl("http://localhost/").build()
                .create(DownloadService.class).download(url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            FileUtils.writeFile2Disk(response, file, listener);
                        } else {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }
}
