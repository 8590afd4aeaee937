/*
 * Stand-in for the download library com.zhongjh retrofitdownloadlib (not served): what DownloadHelper
 * reports, on the main thread. Written from the app's caller (SetingFragment).
 */
package com.zhongjh.retrofitdownloadlib.http;

import java.io.File;

public interface DownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(File file);

    void onFail(Throwable ex);
}
