// Stand-in for XUpdate's OnFileDownloadListener (com.github.xuexiangjys:XUpdate, not served here).
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** Returns whether the updater should go on to install the file. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
