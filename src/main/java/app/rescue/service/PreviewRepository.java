/*
 * Builds a PreviewApi proxy from ApiClient on every call, so requests always use the current base
 * URL. Each request posts the customer id with kind "card" or "task".
 */
package app.rescue.service;

import com.midedex.yuantong.model.ApiResponse;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 客户预览页
 * The address of a customer's page that the driver shows the car owner as a QR code: the card
 * step's page and the on-site page. The answer's url is empty when the customer has none.
 */
public class PreviewRepository {
    /**
     * Package-private and used only through ApiClient.create, not through ApiService.
     */
    interface PreviewApi {
        @FormUrlEncoded
        @POST("api/preview")
        Flowable<ApiResponse<Object>> preview(@Field("sourceCustomeId") String sourceCustomeId, @Field("kind") String kind);
    }

    private static final PreviewRepository INSTANCE = new PreviewRepository();

    public static PreviewRepository getInstance() {
        return INSTANCE;
    }

    /**
     * data is typed as Object, so Gson produces a String, number, map or list. Callers must check
     * which one they got before reading the url.
     */
    public Flowable<ApiResponse<Object>> getPreviewUrl(String sourceCustomeId) {
        return ApiClient.getInstance().create(PreviewApi.class).preview(sourceCustomeId, "card");
    }

    /**
     * Same request as getPreviewUrl, differing only in the kind value "task".
     */
    public Flowable<ApiResponse<Object>> getPreviewTaskUrl(String sourceCustomeId) {
        return ApiClient.getInstance().create(PreviewApi.class).preview(sourceCustomeId, "task");
    }
}
