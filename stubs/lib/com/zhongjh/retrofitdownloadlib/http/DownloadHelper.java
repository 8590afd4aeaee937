/*
 * Stand-in for the download library com.zhongjh retrofitdownloadlib (not served): downloads a URL
 * into a file with OkHttp and reports start, progress in percent, the finished file or the failure
 * to its DownloadListener on the main thread. Written from the app's caller (SetingFragment).
 */
package com.zhongjh.retrofitdownloadlib.http;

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

public class DownloadHelper {
    private static final OkHttpClient client = new OkHttpClient();
    private final DownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;

    public DownloadHelper(DownloadListener listener) {
        this.listener = listener;
    }

    public void downloadFile(String url, String dirPath, String fileName) {
        main.post(listener::onStartDownload);
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    main.post(() -> listener.onFail(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dirPath, fileName);
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    long total = r.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (100 * done / total) : 0;
                        if (progress != shown) {
                            shown = progress;
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        main.post(() -> listener.onFail(e));
                    }
                    return;
                }
                main.post(() -> listener.onFinishDownload(file));
            }
        });
    }

    public void dispose() {
        if (call != null) {
            call.cancel();
        }
    }
}
