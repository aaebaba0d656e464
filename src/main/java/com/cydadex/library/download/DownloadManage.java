/*
 * Singleton downloader built on one shared OkHttpClient. start builds a request and enqueues it,
 * and the callback streams the body into the target file on an OkHttp worker thread. Every
 * progress, success and failure call is posted to the main looper through mHandler, so listeners
 * can update views. download only joins a directory and a file name into the path for start.
 */
package com.cydadex.library.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载(okhttp3):进度与结果在主线程回调
 */
public class DownloadManage {

    private static DownloadManage mDownloadManage;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManage getInstance() {
        if (mDownloadManage == null) {
            mDownloadManage = new DownloadManage();
        }
        return mDownloadManage;
    }

    /**
     * 下载到 saveDir/fileName
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        start(url, new File(saveDir, fileName).getPath(), listener);
    }

    /**
     * 下载到 filePath(已有同名文件被覆盖)
     */
    public void start(String url, final String filePath, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw IllegalArgumentException. The failure is
            // still posted through the handler, so start never calls the listener synchronously.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailed(listener);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(filePath);
                // try-with-resources closes the body on every path, including the early return for
                // unsuccessful responses.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailed(listener);
                        return;
                    }
                    File parent = file.getParentFile();
                    // Missing parent directories are created. If that fails, opening the output
                    // stream below throws, and the download is reported as failed.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, only the final result.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps integer precision, e.g. 4096
                                // of 8192 bytes gives 4096*100/8192 = 50. Long arithmetic keeps
                                // the product from overflowing on large files.
                                int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    // Posting only when the percentage changes gives about one
                                    // callback per percent instead of one per 8 KB buffer.
                                    postProgress(listener, progress);
                                }
                            }
                        }
                        os.flush();
                    }
                    // Success is posted only after both streams have closed, so the file is
                    // complete when the listener reads it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(filePath);
                        }
                    });
                } catch (IOException e) {
                    // A partly written file is deleted before the failure is reported.
                    file.delete();
                    postFailed(listener);
                }
            }
        });
    }

    private void postProgress(final OnDownloadListener listener, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * Every method is called on the main thread through mHandler.
     */
    public interface OnDownloadListener {
        /**
         * 下载完成
         */
        void onDownloadSuccess(String savePath);

        /**
         * 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
