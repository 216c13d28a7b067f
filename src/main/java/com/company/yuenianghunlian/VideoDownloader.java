/*
 * Downloads a URL over HttpURLConnection into a new file in the app cache directory on a single
 * background thread, then reports the file or the exception on the main thread through
 * DownloadCallback. Downloads from one instance run one after another, in the order submitted.
 * File names carry the current millisecond time, and this class never deletes the files.
 */
package com.company.yuenianghunlian;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloader {
    public interface DownloadCallback {
        void onSuccess(File videoFile);
        void onError(Exception exception);
    }

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoDownloader(Context context) {
        // Holds the application context so the downloader keeps no reference to the Activity it
        // was created from.
        this.context = context.getApplicationContext();
    }

    public void downloadVideo(
            String videoUrlStr,
            DownloadCallback callback
    ) {
        executor.execute(() -> {
            try {
                // 1. 创建URL对象
                URL url = new URL(videoUrlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();

                // 2. 检查响应码
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("服务器返回错误: " + conn.getResponseCode());
                }
                // 使用应用缓存目录
                String fileName = "temp_video_" + System.currentTimeMillis() + ".mp4";
                File outputFile = new File(context.getCacheDir(), fileName);

                // 3. 下载文件
                // Both streams and the connection are closed, also when the copy throws.
                try (InputStream is = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(outputFile)) {
                    // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                } finally {
                    conn.disconnect();
                }
                Log.e("错误","保存"+outputFile.getPath());
                // 4. 回调成功
                mainHandler.post(()-> callback.onSuccess(outputFile));


            } catch (Exception e) {
                // Failures of any kind, such as a malformed URL or an I/O error, reach onError on
                // the main thread.
                mainHandler.post(()-> callback.onError(e));
            }
        });
    }

}
