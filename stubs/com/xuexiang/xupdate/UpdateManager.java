// Stand-in for XUpdate's UpdateManager (com.github.xuexiangjys:XUpdate, not served here): downloads
// through the IUpdateHttpService given to XUpdate into the APK cache folder.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public final class UpdateManager {
    private final String apkCacheDir;

    UpdateManager(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
    }

    public void download(String url, OnFileDownloadListener listener) {
        XUpdate update = XUpdate.get();
        String name = Uri.parse(url).getLastPathSegment();
        update.httpService.download(url, apkCacheDir, name == null ? "update.apk" : name,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        listener.onProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onCompleted(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                        if (update.failureListener != null) {
                            update.failureListener.onFailure(new UpdateError(String.valueOf(throwable.getMessage())));
                        }
                    }
                });
    }

    public static final class Builder {
        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(apkCacheDir != null ? apkCacheDir : context.getCacheDir().getAbsolutePath());
        }
    }
}
