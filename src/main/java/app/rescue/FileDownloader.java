package app.rescue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import android.os.Handler;

import com.midedex.yuantong.RescueApplication;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileDownloader implements IUpdateHttpService {
    public final OkHttpClient client;
    public final Handler mainHandler;
    public final Map<String, Call> downloadTasks;

    /**
     * Logging is set to NONE, so request and response contents are not logged.
     */
    public FileDownloader() {
        downloadTasks = new ConcurrentHashMap<>();
        mainHandler = new Handler(RescueApplication.getInstance().getMainLooper());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(3000, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void download(String url, String dir, String name, IUpdateHttpService.DownloadCallback downloadListener) {
        Request request = new Request.Builder().url(url).build();

        // Every listener call is posted to the main looper, so listener methods always run on the
        // main thread.
        mainHandler.post(downloadListener::onStart);
        Call call = client.newCall(request);
        // Keyed by url, so starting the same url again replaces the earlier call in the map. It is
        // put before the call starts, so the call's end always finds it to remove.
        downloadTasks.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadTasks.remove(url);
                mainHandler.post(() -> downloadListener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    // An error status (not found, server error) ends with onError and writes no file.
                    downloadTasks.remove(url);
                    response.close();
                    mainHandler.post(() -> downloadListener.onError(new IOException("HTTP " + response.code())));
                    return;
                }
                if (body == null) {
                    // A response without a body ends with onError and writes no file.
                    downloadTasks.remove(url);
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
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    // 写入进度
                    byte[] buffer = new byte[2048];
                    long total = body.contentLength();
                    long accumulate = 0;
                    int readed;
                    while ((readed = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, readed);
                        accumulate += readed;

                        // Float division: 1024 bytes read of a total of 4096 gives 0.25.
                        float progress = accumulate * 1.F / total;
                        // Reads take at most 2048 bytes, so a 1 MB download posts at least 512
                        // progress events; without a content length (-1) it posts none.
                        if (total > 0) {
                            mainHandler.post(() -> downloadListener.onProgress(progress, total));
                        }
                    }
                } catch (IOException e) {
                    // A broken connection or a failed write ends with onError and leaves no file.
                    file.delete();
                    downloadTasks.remove(url);
                    mainHandler.post(() -> downloadListener.onError(e));
                    return;
                }
                mainHandler.post(() -> downloadListener.onSuccess(file));

                downloadTasks.remove(url);
            }
        });
    }
}
