// Stand-in for the Pgyer SDK's PgyerSDKManager (com.pgyer:analytics, not served here; its cloud can't
// be reached): the update check asks the app's backend (setting "api_base_url": the preference,
// else the string resource) for the newest build at api/app/latest and compares its build number
// with the installed version code. Reported exceptions go to the log.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PgyerSDKManager {
    private static final String TAG = "PgyerSDKManager";
    private static Context appContext;

    private PgyerSDKManager() {
    }

    public static final class Init {
        private Context context;

        public Init setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Only keeps the context; the SDK's registration with its own service does not happen
         * here.
         */
        public void start() {
            appContext = context;
        }
    }

    public static void reportException(Exception exception) {
        Log.e(TAG, "reported", exception);
    }

    public static void checkVersionUpdate(Activity activity, CheckoutCallBack callback) {
        Context context = appContext != null ? appContext : activity.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                CheckSoftModel model = latestBuild(context);
                int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                if (model != null && Integer.parseInt(model.getBuildVersionNo()) > installed) {
                    main.post(() -> callback.onNewVersionExist(model));
                } else {
                    main.post(() -> callback.onNonentityVersionExist("no newer version"));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFail(String.valueOf(e)));
            }
        }, TAG).start();
    }

    private static CheckSoftModel latestBuild(Context context) throws Exception {
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_base_url", context.getString(id));
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/app/latest").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            if (answer.get("resultCode").getAsInt() != 1) throw new IllegalStateException(answer.get("msg").getAsString());
            JsonElement data = answer.get("data");
            return data == null || data.isJsonNull() ? null : new Gson().fromJson(data, CheckSoftModel.class);
        } finally {
            connection.disconnect();
        }
    }
}
