/*
 * Keeps one eagerly created instance whose Retrofit is built lazily and checked against the stored
 * base URL on every access, so a changed setting applies from the next call without a restart. The
 * OkHttpClient and Gson are created once and reused by every rebuilt Retrofit. The two
 * synchronized entry points serialise the check-and-rebuild that retrofit() performs.
 */
package app.rescue.service;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.midedex.yuantong.R;
import com.midedex.yuantong.RescueApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one Gson and the backend's Retrofit service. The base URL is the default
 * preference "api_base_url" when set, otherwise the string resource api_base_url; the service is
 * rebuilt when the setting changes.
 */
public class ApiClient {
    public static final String BASE_URL_KEY = "api_base_url";

    private static final ApiClient INSTANCE = new ApiClient();

    private final Gson gson = new Gson();
    /**
     * Allows 10 s to connect and 60 s between reads. These limits apply to every service this
     * client creates.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit;
    private ApiService api;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiService getApi() {
        return INSTANCE.api();
    }

    public Gson getGson() {
        return gson;
    }

    /** Another service interface on the same server. */
    public synchronized <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    private synchronized ApiService api() {
        // The old instance is kept so that a rebuild inside retrofit() shows up by identity and
        // the cached ApiService is recreated against the new URL.
        Retrofit current = retrofit;
        if (retrofit() != current || api == null) {
            api = retrofit.create(ApiService.class);
        }
        return api;
    }

    private Retrofit retrofit() {
        Context context = RescueApplication.getInstance().getAppContext();
        // The stored value must be a full URL ending in a slash, or Retrofit's builder rejects it
        // with an IllegalArgumentException.
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(BASE_URL_KEY, context.getString(R.string.api_base_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
