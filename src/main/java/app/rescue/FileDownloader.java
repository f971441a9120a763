package app.rescue;

import F4.B_2;
import F4.D_2;
import F4.E_2;
import F4.e_2;
import F4.f_2;
import F4.z_2;

import android.os.Handler;

import com.midedex.yuantong.RescueApplication;

import download.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileDownloader implements Downloader {
    public final z_2 client;
    public final Handler mainHandler;
    public final Map<String, e_2> downloadTasks;

    /**
     * Logging is set to NONE, so request and response contents are not logged.
     */
    public FileDownloader() {
        downloadTasks = new HashMap<>();
        mainHandler = new Handler(RescueApplication.getInstance().getMainLooper());

        R4.a_2 loggingInterceptor = new R4.a_2();
        loggingInterceptor.d(R4.a_2.a_3.NONE);

        client = new z_2.a_2()
                .a(loggingInterceptor)
                .c(10, TimeUnit.SECONDS)
                .G(300, TimeUnit.SECONDS)
                .H(3000, TimeUnit.SECONDS)
                .b();
    }

    @Override
    public void download(String url, String dir, String name, Downloader.Listener downloadListener) {
        B_2 request = new B_2.a_2().j(url).b();

        // Every listener call is posted to the main looper, so listener methods always run on the
        // main thread.
        mainHandler.post(downloadListener::onStart);
        e_2 call = client.a(request);
        call.I(new f_2() {
            @Override
            public void b(e_2 call, IOException e) {
                mainHandler.post(() -> downloadListener.onError(e));
            }

            @Override
            public void a(e_2 call, D_2 response) throws IOException {
                E_2 body = response.a();
                if (body == null) {
                    // A response without a body ends with onError and writes no file.
                    mainHandler.post(() -> downloadListener.onError(new Exception("Content empty")));
                    return;
                }
                // 创建文件
                File directory = new File(dir);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File file = new File(directory, name);
                // 开流存储
                try (InputStream is = body.a(); FileOutputStream fos = new FileOutputStream(file)) {
                    // 写入进度
                    byte[] buffer = new byte[2048];
                    long total = body.g();
                    long accumulate = 0;
                    int readed;
                    while ((readed = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, readed);
                        accumulate += readed;

                        // Float division: 1024 bytes read of a total of 4096 gives 0.25.
                        float progress = accumulate * 1.F / total;
                        // Reads take at most 2048 bytes, so a 1 MB download posts at least 512
                        // progress events.
                        mainHandler.post(() -> downloadListener.onProgress(progress, total));
                    }
                }
                mainHandler.post(() -> downloadListener.onComplete(file));

                downloadTasks.remove(url);
            }
        });
        // Keyed by url, so starting the same url again replaces the earlier call in the map.
        downloadTasks.put(url, call);
    }
}
