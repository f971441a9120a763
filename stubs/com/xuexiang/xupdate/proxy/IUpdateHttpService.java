// Stand-in for XUpdate's IUpdateHttpService (com.github.xuexiangjys:XUpdate, not served here): the
// app's own downloader implements it.
package com.xuexiang.xupdate.proxy;

import java.io.File;

/**
 * Only download here; the library's interface also declares asyncGet, asyncPost and
 * cancelDownload.
 */
public interface IUpdateHttpService {
    void download(String url, String dir, String fileName, DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
