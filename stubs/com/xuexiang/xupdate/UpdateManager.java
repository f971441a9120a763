// Stand-in for XUpdate's UpdateManager (com.github.xuexiangjys:XUpdate, not served here): downloads
// through the IUpdateHttpService given to XUpdate into the APK cache folder and, when the listener's
// onCompleted answers true, starts the platform's package installer on the file from the
// application XUpdate was initialised with, as the library does.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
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
                        if (listener.onCompleted(file)) {
                            Intent install = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            update.context.startActivity(install);
                        }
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
