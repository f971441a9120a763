/*
 * Declares the backend endpoints as Retrofit methods. Paths have no leading slash, so they are
 * resolved relative to the base URL's path. Almost every call returns a Flowable from the RxJava 3
 * adapter, which sends the request when subscribed, emits the decoded body once, and fails with
 * HttpException on a non-2xx status. The request runs on the subscribing thread, so callers must
 * move it off the main thread. Form field and part names reach the server exactly as spelled here.
 */
package app.rescue.service;

import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CasePriceModes;
import com.midedex.yuantong.model.DeviceBindResult;
import com.midedex.yuantong.model.LinkInfo;
import com.midedex.yuantong.model.Message;
import com.midedex.yuantong.model.PageData;
import com.midedex.yuantong.model.PhotoConfigResponse;
import com.midedex.yuantong.model.ReportRow;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.RouteFeeDetail;
import com.midedex.yuantong.model.SettlementInfo;
import com.midedex.yuantong.model.SignImageInfo;
import com.midedex.yuantong.model.TrackingPayload;
import com.midedex.yuantong.model.UserInfo;
import com.midedex.yuantong.model.VehicleStatus;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The backend's REST calls, relative to ApiClient's base URL. Plain calls are form posts; null
 * arguments are left out of the form.
 */
public interface ApiService {

    /**
     * On success the envelope's data is the UserInfo that LoginFormViewModel stores on the
     * application.
     */
    @FormUrlEncoded
    @POST("api/login")
    Flowable<ApiResponse<UserInfo>> login(@Field("userAccount") String userAccount, @Field("password") String password,
                                          @Field("deviceId") String deviceId, @Field("registrationId") String registrationId);

    /** Binds the car to the driver; the answer has no envelope (result "1" = bound). */
    @FormUrlEncoded
    @POST("api/device/bind")
    Flowable<DeviceBindResult> bindCar(@Field("carId") String carId, @Field("userId") String userId);

    /** Logs the driver off the car. */
    @FormUrlEncoded
    @POST("api/car/logout")
    Flowable<ApiResponse<String>> logoutCar(@Field("userId") String userId, @Field("carId") String carId, @Field("facid") String facid);

    /** Sets the duty status: 1 on duty, 9 off duty. */
    @FormUrlEncoded
    @POST("api/car/duty")
    Flowable<ApiResponse<String>> setDutyStatus(@Field("userId") String userId, @Field("carId") String carId, @Field("status") int status);

    /**
     * Returns the car's current tasks as a plain list in the envelope. Unlike loadTasks, it takes
     * no paging arguments.
     */
    @FormUrlEncoded
    @POST("api/car/tasks")
    Flowable<ApiResponse<List<RescueOrder>>> queryCarTasks(@Field("carId") String carId, @Field("userId") String userId, @Field("facid") String facid);

    /**
     * Fetches the task history one page at a time. pageNo and pageSize are ints, so they are
     * always sent. The page comes back as a bare list, not wrapped in PageData as loadMessages is.
     */
    @FormUrlEncoded
    @POST("api/task/history")
    Flowable<ApiResponse<List<RescueOrder>>> loadTasks(@Field("userId") String userId, @Field("facid") String facid,
                                                       @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Fetches one RescueOrder by tokenCode, with keyName passed through unchanged as another
     * lookup field.
     */
    @FormUrlEncoded
    @POST("api/task/get")
    Flowable<ApiResponse<RescueOrder>> queryTask(@Field("userId") String userId, @Field("facid") String facid,
                                                 @Field("tokenCode") String tokenCode, @Field("keyName") String keyName);

    /** Reports an order's step (serviceId: 1 accept … 7 finish, 6 release or return, 8 report a value). */
    @FormUrlEncoded
    @POST("api/task/status")
    Flowable<ApiResponse<String>> uploadStatus(@Field("carId") String carId, @Field("userId") String userId,
                                               @Field("taskCode") String taskCode, @Field("tokenCode") String tokenCode,
                                               @Field("serviceId") int serviceId, @Field("taskStatus") String taskStatus,
                                               @Field("remark") String remark, @Field("customerId") String customerId);

    /** type 10: on the way to the scene, 11: on site. */
    @FormUrlEncoded
    @POST("api/task/position")
    Flowable<ApiResponse<String>> updateTaskPosition(@Field("tokenCode") String tokenCode, @Field("orderId") String orderId,
                                                     @Field("longitude") double longitude, @Field("latitude") double latitude,
                                                     @Field("type") int type);

    /**
     * Unlike updateTaskPosition, caseId and the coordinates are boxed, so a null value is dropped
     * from the form instead of being sent as 0.
     */
    @FormUrlEncoded
    @POST("api/task/location")
    Flowable<ApiResponse<String>> reportLocation(@Field("tokenCode") String tokenCode, @Field("caseId") Long caseId,
                                                 @Field("longitude") Double longitude, @Field("latitude") Double latitude);

    /** JSON array of {carId, longitude, latitude, createTime}. */
    @POST("api/track/upload")
    Flowable<ApiResponse<String>> uploadTrackPoints(@Body RequestBody body);

    /** JSON {userId, tokenCode, caseId, callTime, carOwnerPhone}. */
    @POST("api/task/call")
    Flowable<ApiResponse<String>> reportCall(@Body RequestBody body);

    /**
     * Every text value must already be a RequestBody. The file Part has no name here because it
     * carries its own form name and file name. This endpoint expects user_id, while the sign
     * uploads use userId.
     */
    @Multipart
    @POST("api/photo/upload")
    Flowable<ApiResponse<String>> uploadPhoto(@Part("user_id") RequestBody userId, @Part("facid") RequestBody facid,
                                              @Part("tokenCode") RequestBody tokenCode, @Part("typeId") RequestBody typeId,
                                              @Part("typeName") RequestBody typeName, @Part("itemName") RequestBody itemName,
                                              @Part("sortIndex") RequestBody sortIndex, @Part("longitude") RequestBody longitude,
                                              @Part("latitude") RequestBody latitude, @Part("address") RequestBody address,
                                              @Part("takenTime") RequestBody takenTime, @Part("remark") RequestBody remark,
                                              @Part("taskNumber") RequestBody taskNumber, @Part MultipartBody.Part file);

    /**
     * Creates a new sign image, described by type and time. updateSignImage replaces an existing
     * image by id instead.
     */
    @Multipart
    @POST("api/sign/upload")
    Flowable<ApiResponse<String>> uploadSignImage(@Part("userId") RequestBody userId, @Part("tokenCode") RequestBody tokenCode,
                                                  @Part("type") RequestBody type, @Part("time") RequestBody time,
                                                  @Part MultipartBody.Part file);

    /**
     * Replaces the file of an existing sign image identified by id. It sends the same userId and
     * tokenCode parts as the upload.
     */
    @Multipart
    @POST("api/sign/update")
    Flowable<ApiResponse<String>> updateSignImage(@Part("userId") RequestBody userId, @Part("tokenCode") RequestBody tokenCode,
                                                  @Part("id") RequestBody id, @Part MultipartBody.Part file);

    /**
     * Reads the stored SignImageInfo for the user and order token.
     */
    @FormUrlEncoded
    @POST("api/sign/get")
    Flowable<ApiResponse<SignImageInfo>> getSignImage(@Field("userId") String userId, @Field("tokenCode") String tokenCode);

    @GET
    Call<ResponseBody> download(@Url String url);

    /** The customer's card (reason) choices. */
    @FormUrlEncoded
    @POST("api/customer/cards")
    Flowable<ApiResponse<List<String>>> queryCards(@Field("tokenCode") String tokenCode, @Field("sourceCustomeId") Integer sourceCustomeId,
                                                        @Field("serviceitemId") String serviceitemId, @Field("serial_number") String serialNumber);

    /**
     * timeStamp is a string the caller formats, and the card's serial is sent as serial_number.
     */
    @FormUrlEncoded
    @POST("api/task/card")
    Flowable<ApiResponse<String>> uploadSerialNumber(@Field("tokenCode") String tokenCode, @Field("serial_number") String serialNumber,
                                                     @Field("timeStamp") String timeStamp);

    /**
     * Same shape as uploadSerialNumber, but the value is sent as source_number.
     */
    @FormUrlEncoded
    @POST("api/task/sourceCard")
    Flowable<ApiResponse<String>> uploadSourceNumber(@Field("tokenCode") String tokenCode, @Field("source_number") String sourceNumber,
                                                     @Field("timeStamp") String timeStamp);

    /** data "1": the card mode has to be asked. */
    @FormUrlEncoded
    @POST("api/task/cardState")
    Flowable<ApiResponse<String>> queryCardState(@Field("tokenCode") String tokenCode, @Field("serial_number") String serialNumber);

    /**
     * Sends a card mode as an int status, so it is always present, for the same tokenCode and
     * serial_number pair that queryCardState takes.
     */
    @FormUrlEncoded
    @POST("api/task/cardMode")
    Flowable<ApiResponse<String>> uploadCardMode(@Field("tokenCode") String tokenCode, @Field("serial_number") String serialNumber,
                                                 @Field("status") int status);

    /** Changes the order's destination address. */
    @FormUrlEncoded
    @POST("api/task/destination")
    Flowable<ApiResponse<String>> updateDestination(@Field("tokenCode") String tokenCode, @Field("orderId") String orderId,
                                               @Field("remark") String remark);

    /** data: the customer's notice to confirm. */
    @FormUrlEncoded
    @POST("api/customer/notice")
    Flowable<ApiResponse<String>> submitTaskDetail(@Field("tokenCode") String tokenCode, @Field("serviceitemId") String serviceitemId,
                                                   @Field("sourceCustomeId") Integer sourceCustomeId, @Field("status") int status,
                                                   @Field("content") String content, @Field("remark") String remark);

    /** The customer's QR gate before a step (type incept, go, car, res, card); no data means none. */
    @FormUrlEncoded
    @POST("api/customer/gate")
    Flowable<ApiResponse<LinkInfo>> queryCustomerGate(@Field("tokenCode") String tokenCode, @Field("serviceitemId") String serviceitemId,
                                                    @Field("sourceCustomeId") Integer sourceCustomeId, @Field("type") String type);

    /** The customer's photo slots for a step. */
    @FormUrlEncoded
    @POST("api/customer/photos")
    Flowable<ApiResponse<PhotoConfigResponse>> queryPhotoConfig(@Field("tokenCode") String tokenCode, @Field("serviceitemId") String serviceitemId,
                                                                  @Field("sourceCustomeId") Integer sourceCustomeId, @Field("event_status") int eventStatus);

    /** The customer's watermark layout and the case's values for it. */
    @FormUrlEncoded
    @POST("api/task/watermark")
    Flowable<ApiResponse<ReportRow>> queryWatermark(@Field("tokenCode") String tokenCode, @Field("orderId") String orderId,
                                                 @Field("sourceCustomeId") Integer sourceCustomeId, @Field("driverName") String driverName);

    /** flag 0: the VIN is known. */
    @FormUrlEncoded
    @POST("api/task/vin")
    Flowable<ApiResponse<VehicleStatus>> queryVin(@Field("tokenCode") String tokenCode, @Field("source_number") String sourceNumber);

    /**
     * Sends the new VIN in the vid field, with the same orderId, facid and tokenCode identifiers
     * that updatePlate uses.
     */
    @FormUrlEncoded
    @POST("api/task/vin/update")
    Flowable<ApiResponse<String>> updateVin(@Field("orderId") String orderId, @Field("facid") String facid,
                                             @Field("tokenCode") String tokenCode, @Field("vid") String vid);

    /** Changes the plate: areaCode is its first character, phoneNo the rest. */
    @FormUrlEncoded
    @POST("api/task/plate")
    Flowable<ApiResponse<String>> updatePlate(@Field("orderId") String orderId, @Field("facid") String facid,
                                              @Field("tokenCode") String tokenCode, @Field("phoneNo") String phoneNo,
                                              @Field("areaCode") String areaCode);

    /**
     * Keyed by car number rather than carId. The answer is a TrackingPayload.
     */
    @FormUrlEncoded
    @POST("api/car/device")
    Flowable<ApiResponse<TrackingPayload>> queryVehicleInfo(@Field("carNo") String carNo, @Field("userId") String userId);

    /**
     * Takes the same orderId, facid and tokenCode triple as queryPriceModes and settleFees.
     */
    @FormUrlEncoded
    @POST("api/task/routeFee")
    Flowable<ApiResponse<RouteFeeDetail>> queryRouteFee(@Field("orderId") String orderId, @Field("facid") String facid,
                                                        @Field("tokenCode") String tokenCode);

    /**
     * Reads the order's CasePriceModes and takes no inputs beyond the identifying triple.
     */
    @FormUrlEncoded
    @POST("api/task/priceModes")
    Flowable<ApiResponse<CasePriceModes>> queryPriceModes(@Field("orderId") String orderId, @Field("facid") String facid,
                                                             @Field("tokenCode") String tokenCode);

    /** Settles the order's fees; type "1" from the track's mileage, "0" from the fee form. */
    @FormUrlEncoded
    @POST("api/task/settle")
    Flowable<ApiResponse<SettlementInfo>> settleFees(@Field("orderId") String orderId, @Field("facid") String facid,
                                                              @Field("tokenCode") String tokenCode, @Field("goKm") String goKm,
                                                              @Field("workKm") String workKm, @Field("backKm") String backKm,
                                                              @Field("serial_number") String serialNumber, @Field("type") String type,
                                                              @Field("priceJson") String priceJson, @Field("passFee") Double passFee,
                                                              @Field("wheelsFee") Double wheelsFee, @Field("awaitFee") Double awaitFee,
                                                              @Field("parkingFee") Double parkingFee, @Field("wheelsNum") Integer wheelsNum);

    /**
     * Unlike loadTasks, the page is wrapped in PageData, and tokenCode is sent along with userId
     * and facid.
     */
    @FormUrlEncoded
    @POST("api/messages")
    Flowable<ApiResponse<PageData<Message>>> loadMessages(@Field("tokenCode") String tokenCode, @Field("userId") String userId,
                                                          @Field("facid") String facid, @Field("pageNo") int pageNo,
                                                          @Field("pageSize") int pageSize);

    /** A scanned order code; an empty message means accepted. */
    @FormUrlEncoded
    @POST("api/task/scan")
    Flowable<ApiResponse<String>> submitScannedCode(@Field("tokenCode") String tokenCode, @Field("rescueId") String rescueId);
}
