/*
 * Wraps the rescue app's server calls and their local bookkeeping as RxJava Flowable and Single
 * streams, reached through one shared instance. Most methods first resolve the signed-in user
 * through getUserInfo, and often the car through getCarInfo. Both read the application object
 * first and fall back to default SharedPreferences, and a failure there comes back as
 * Flowable.error rather than a thrown exception. Several preference keys link the methods: login
 * writes "userInfo", which getUserInfo reads; fetchSignImageInfo caches "sign_img_info", which
 * uploadSignImage clears. Some responses also update the local database (order status, location
 * records) or the application object before subscribers see them.
 */
package app.rescue.service;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midedex.yuantong.R;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.CasePriceModes;
import com.midedex.yuantong.model.DeviceBindResult;
import com.midedex.yuantong.model.LinkInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.Message;
import com.midedex.yuantong.model.PageData;
import com.midedex.yuantong.model.PhotoConfigResponse;
import com.midedex.yuantong.model.ReportRow;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.RouteFeeDetail;
import com.midedex.yuantong.model.SettlementInfo;
import com.midedex.yuantong.model.SignImageInfo;
import com.midedex.yuantong.model.TaskListResult;
import com.midedex.yuantong.model.TrackingPayload;
import com.midedex.yuantong.model.UserInfo;
import com.midedex.yuantong.model.VehicleStatus;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.rescue.AppUtils;
import app.rescue.ContentUriRequestBody;
import entity.OrderStatus;
import entity.PhotoItem;
import exception.AppException;
import logging.ErrorReporter;

/**
 * 任务接口
 */
public class TaskRepository {
    /**
     * Holds the one shared instance. The JVM runs this class's initializer once, on first use, so
     * INSTANCE is built lazily even if several threads ask for it at the same moment.
     */
    public static class SingletonHolder {
        public static final TaskRepository INSTANCE = new TaskRepository();

        public static TaskRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * TaskRepository has no instance fields, so the shared instance carries no state of its own.
     * All state it touches lives in preferences, the database, the application object or the
     * static date formatter.
     */
    public static TaskRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Fetches the report row for an order and reconciles its driver name with the local order
     * status record before the caller sees it. Any error after the request is built, including the
     * database work below, is replaced by an empty ApiResponse. Subscribers therefore have to
     * check the response rather than rely on onError. Only a missing user or a null order reaches
     * them as Flowable.error.
     */
    public Flowable<ApiResponse<ReportRow>> queryWatermark(final RescueOrder order, String driverName) {
        try {
            UserInfo userInfo = getUserInfo();

            // Both subscribe and observe run on the io scheduler, so the database reads and writes
            // in doOnNext stay off the main thread. Subscribers also receive the item on an io
            // thread, so UI code must switch threads itself.
            return ApiClient.getApi().queryWatermark(userInfo.getTokenCode(), order.getId(), order.getSourceCustomeId(), driverName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<ApiResponse<ReportRow>>() {
                        @Override
                        public void accept(ApiResponse<ReportRow> response) throws Throwable {
                            // Only successful responses touch the database. Failed ones pass
                            // through unchanged.
                            if (response.isSuccess()) {
                                ReportRow reportRow = response.getData();
                                OrderStatus orderStatus = RescueDB.getInstance().orderStatusDao().findByOrderId(order.getId());
                                if (orderStatus != null) {
                                    // A null driver name means the record has never been
                                    // reconciled. Storing "" rather than leaving null marks it as
                                    // done, so later calls take the branch that overwrites the
                                    // response. For example, a first call where the server says
                                    // "A" stores "A". A later call where the server says "B" hands
                                    // "A" back to the caller.
                                    if (orderStatus.getDriverName() == null) {
                                        if (reportRow != null && reportRow.getContext() != null && !TextUtils.isEmpty(reportRow.getContext().driverName)) {
                                            orderStatus.setDriverName(reportRow.getContext().driverName);
                                        } else {
                                            orderStatus.setDriverName("");
                                        }
                                        RescueDB.getInstance().orderStatusDao().update(orderStatus);
                                    } else if (reportRow != null && reportRow.getContext() != null) {
                                        reportRow.getContext().driverName = orderStatus.getDriverName();
                                    }
                                } else {
                                    // No record exists for this order yet. A new one is keyed by
                                    // the order id, gets its name by the same rule as above, and
                                    // is inserted rather than updated.
                                    orderStatus = new OrderStatus();
                                    orderStatus.setOrderId(order.getId());
                                    if (reportRow != null && reportRow.getContext() != null && !TextUtils.isEmpty(reportRow.getContext().driverName)) {
                                        orderStatus.setDriverName(reportRow.getContext().driverName);
                                    } else {
                                        orderStatus.setDriverName("");
                                    }
                                    RescueDB.getInstance().orderStatusDao().insert(orderStatus);
                                }
                            }
                        }
                    })
                    .onErrorResumeWith(Flowable.just(new ApiResponse<>()));
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * Sends the credentials together with the device id and the push registration id. On success
     * the returned user is saved as JSON under "userInfo", the key getUserInfo falls back on. It
     * does not set RescueApplication.user, so later calls see this user only through that
     * preference unless the application sets it elsewhere. Errors pass through unchanged.
     */
    public Flowable<ApiResponse<UserInfo>> login(String userAccount, String password) {
        String jpushId = JPushInterface.getRegistrationID(RescueApplication.getInstance().getAppContext());
        return ApiClient.getApi().login(userAccount, password, AppUtils.getDeviceId(), jpushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ApiResponse<UserInfo>>() {
                    @Override
                    public void accept(ApiResponse<UserInfo> response) throws Throwable {
                        // The save runs on the main thread, because of observeOn above.
                        // Editor.apply writes to disk in the background. If the response data is
                        // null, Gson writes the text "null", which getUserInfo later parses back
                        // to null and reports as a token failure.
                        if (response.isSuccess()) {
                            //保存用户信息
                            Gson gson = ApiClient.getInstance().getGson();
                            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
                            SharedPreferences.Editor editor = sh.edit();
                            editor.putString("userInfo", gson.toJson(response.getData()));
                            editor.apply();
                        }
                    }
                });
    }

    /**
     * 车辆登出
     */
    public Flowable<ApiResponse<String>> logoutCar() {
        // Needs both the stored user and the stored car, and a missing one of either ends in
        // Flowable.error before any request. No scheduler is applied here, so the caller decides
        // the threads.
        try {
            UserInfo userInfo = getUserInfo();
            CarInfo carInfo = getCarInfo();
            return ApiClient.getApi().logoutCar(userInfo.getUser_id(), carInfo.getCarId(), userInfo.getFacid());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * Shared by uploadTrackPoints and reportCall. It gives local time in 19-character "yyyy-MM-dd
     * HH:mm:ss" form, with one formatter per thread, as SimpleDateFormat is not thread-safe.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /**
     * 上传痕迹点信息
     *
     * @param recordList
     * @return
     */
    public Flowable<ApiResponse<String>> uploadTrackPoints(final List<LocationRecord> recordList) {
        // The car id comes from the same "carId" preference that getCarInfo falls back on. It can
        // be null here, and the org.json put used below drops a key whose value is null, so the
        // records are then sent without a carId field.
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
        String carId = sh.getString("carId", null);

        // The timestamp is written before the request is even built. It records an upload attempt,
        // not a success, and is saved even if the conversion below throws.
        sh.edit().putLong("last_upload_time", System.currentTimeMillis()).apply();
        try {
            //进行转化
            JSONArray array = new JSONArray();
            JSONObject object;
            // Each record becomes an object with carId, longitude, latitude and createTime. The
            // datetime is boxed as a Long, which DateFormat.format treats as epoch milliseconds
            // and prints in the device's local time zone. An empty list still produces a request
            // whose body is "[]".
            for (LocationRecord record : recordList) {
                object = new JSONObject();
                object.put("carId", carId);
                object.put("longitude", record.getLongitude());
                object.put("latitude", record.getLatitude());
                object.put("createTime", dateFormat.get().format(Long.valueOf(record.getDatetime())));
                array.put(object);
            }

            RequestBody body = RequestBody.create(array.toString(), MediaType.parse("application/json"));
            return ApiClient.getApi()
                    .uploadTrackPoints(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onErrorResumeNext(new Function<Throwable, Publisher<? extends ApiResponse<String>>>() {
                        @Override
                        public Publisher<? extends ApiResponse<String>> apply(Throwable throwable) throws Throwable {
                            ErrorReporter.log(throwable);
                            return Flowable.just(new ApiResponse<>());
                        }
                    })
                    .doOnNext(response -> markUploaded(recordList, response));

        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * On a successful response, sets status 1 on every record in the list, one DAO update per
     * record, on whatever thread delivers the response (io in uploadTrackPoints). The list must
     * hold LocationRecord objects, because each element is cast when the loop reads it.
     */
    public static void markUploaded(List recordList, ApiResponse apiResponse) throws Throwable {
        if (apiResponse.isSuccess()) {
            //设置状态
            for (LocationRecord record : (List<LocationRecord>) recordList) {
                RescueDB.getInstance().locationDao().updateStatus(record.getId(), 1);
            }
        }
    }

    /**
     * 更新任务位置信息
     *
     * @param order     任务对象
     * @param longitude 经度
     * @param latitude  纬度
     * @param type      类型
     */
    public Flowable<ApiResponse<String>> updateTaskPosition(RescueOrder order,
                                                            double longitude,
                                                            double latitude,
                                                            int type) {
        // Sends the token, the order id, the coordinates and the caller's type value unchanged. No
        // scheduler is set, so the caller picks the threads.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().updateTaskPosition(userInfo.getTokenCode(), order.getId(), longitude, latitude, type);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传电子签名
     *
     * @param filePath 签名文件绝对路径
     */
    public Flowable<ApiResponse<String>> uploadSignImage(String filePath) {
        try {
            UserInfo userInfo = getUserInfo();

            File file = new File(filePath);


            RequestBody body;
            if (file.exists()) {
                //设置表单格式
                body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            } else {
                Uri uri = Uri.parse(filePath);
                if ("content".equals(uri.getScheme())) {
                    ContentResolver resolver = RescueApplication.getInstance().getContentResolver();

                    body = new ContentUriRequestBody(resolver, uri);

                } else {
                    return Flowable.error(new Exception(RescueApplication.getInstance().getString(R.string.upload_camera_failure)));
                }
            }

            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
            String signImg = sh.getString("sign_img_info", null);
            SignImageInfo signImgInfo = null;
            // A cached entry means a signature was fetched before. Its local image is deleted, so
            // getSignImagePath will download the new one instead of reusing a stale file with the
            // same name.
            if (!TextUtils.isEmpty(signImg)) {
                try {
                    signImgInfo = ApiClient.getInstance().getGson().fromJson(signImg, SignImageInfo.class);
                } catch (Exception e) {
                    //解析失败
                }

                if (signImgInfo != null) {
                    try {
                        //删除旧的电子签名
                        deleteSignImage(signImgInfo);
                    } catch (Exception e) {
                    }
                }

                // The key is removed whenever the cached text is non-empty, even if parsing
                // failed, so corrupt cache text is thrown away too. If parsing succeeded, the
                // return below calls updateSignImage with the old id. Otherwise it calls
                // uploadSignImage with type "sign" and the current time in milliseconds.
                SharedPreferences.Editor editor = sh.edit();
                editor.remove("sign_img_info");
                editor.apply();
            }

            //上传
            return signImgInfo != null ? ApiClient.getApi().updateSignImage(AppUtils.toTextBody(userInfo.getUser_id()),
                    AppUtils.toTextBody(userInfo.getTokenCode()),
                    AppUtils.toTextBody(String.valueOf(signImgInfo.getId())),
                    part) : ApiClient.getApi().uploadSignImage(
                    AppUtils.toTextBody(userInfo.getUser_id()),
                    AppUtils.toTextBody(userInfo.getTokenCode()),
                    AppUtils.toTextBody("sign"),
                    AppUtils.toTextBody(String.valueOf(System.currentTimeMillis())),
                    part);

        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 删除电子签名文件
     *
     * @param signImg
     */
    public final void deleteSignImage(SignImageInfo signImg) {
        // Looks in the "signImg" folder of the app's external files directory, the same place
        // getSignImagePath checks and downloads to. A missing file is simply skipped.
        Context context = RescueApplication.getInstance().getAppContext();
        File imgFile = new File(context.getExternalFilesDir("signImg"), signImg.getImageName());
        if (imgFile.exists()) {
            imgFile.delete();
        }
    }

    /**
     * 上传设备串码
     *
     * @param order     任务对象
     * @param card      the chosen card
     */
    public Flowable<ApiResponse<String>> uploadSerialNumber(RescueOrder order, String card) {
        // Sends the order's serial number with the chosen card, subscribing on the io scheduler.
        // Results arrive on whatever thread the response comes back on.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().uploadSerialNumber(userInfo.getTokenCode(), order.getSerial_number(), card)
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传设备串码
     *
     * @param order     任务对象
     * @param sourceCard the chosen card
     */
    public Flowable<ApiResponse<String>> uploadSourceNumber(RescueOrder order, String sourceCard) {
        // Same shape as uploadSerialNumber, but it sends the order's source number rather than its
        // serial number.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().uploadSourceNumber(userInfo.getTokenCode(), order.getSource_number(), sourceCard)
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 查询绑定的设备信息
     */
    public Flowable<DeviceBindResult> bindCar(String carId) {
        // Needs only the stored user, not the car record. It returns the bind result directly
        // rather than wrapped in an ApiResponse.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().bindCar(carId, userInfo.getUser_id());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传任务状态（不带客户ID）
     *
     * @param taskCode   任务代码
     * @param serviceId  服务ID
     * @param taskStatus 任务状态
     * @param remark     备注信息
     */
    public Flowable<ApiResponse<String>> uploadStatus(
            final String taskCode,
            final int serviceId,
            String taskStatus,
            String remark) {
        // Needs both the stored user and the stored car, so a missing one of either ends in
        // Flowable.error. Results are observed on the main thread, so the updates to
        // RescueApplication in doOnNext run there.
        try {
            UserInfo userInfo = getUserInfo();
            CarInfo carInfo = getCarInfo();
            return ApiClient.getApi().uploadStatus(carInfo.getCarId(), userInfo.getUser_id(), taskCode,
                    userInfo.getTokenCode(), serviceId, taskStatus, remark, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<ApiResponse<String>>() {
                        @Override
                        public void accept(ApiResponse<String> response) throws Throwable {
                            // On success the task code is stored through setTaskCode and the service
                            // id, as a string, through setTaskStatus.
                            if (response.isSuccess()) {
                                //保存成功
                                RescueApplication.getInstance().setTaskCode(taskCode);
                                RescueApplication.getInstance().setTaskStatus(String.valueOf(serviceId));
                            }
                        }
                    });
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传任务状态
     *
     * @param taskCode   任务代码
     * @param serviceId  服务ID
     * @param taskStatus 任务状态
     * @param remark     备注信息
     * @param customerId 客户ID
     */
    public Flowable<ApiResponse<String>> uploadStatus(
            final String taskCode,
            final int serviceId,
            String taskStatus,
            String remark,
            String customerId) {
        // Identical in flow to the four-argument overload: the same API method, the same threads
        // and the same bookkeeping on success.
        try {
            UserInfo userInfo = getUserInfo();
            CarInfo carInfo = getCarInfo();
            return ApiClient.getApi().uploadStatus(carInfo.getCarId(), userInfo.getUser_id(), taskCode,
                    userInfo.getTokenCode(), serviceId, taskStatus, remark, customerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<ApiResponse<String>>() {
                        @Override
                        public void accept(ApiResponse<String> response) throws Throwable {
                            // Same bookkeeping as the four-argument uploadStatus. This variant sends
                            // customerId where that one sends null.
                            if (response.isSuccess()) {
                                //保存成功
                                RescueApplication.getInstance().setTaskCode(taskCode);
                                RescueApplication.getInstance().setTaskStatus(String.valueOf(serviceId));
                            }
                        }
                    });
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 更新目的地
     */
    public Flowable<ApiResponse<String>> updateDestination(RescueOrder order, String destination) {
        // Sends the token, the order id and the new destination text as given. No scheduler is
        // applied.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().updateDestination(userInfo.getTokenCode(), order.getId(), destination);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传卡片模式
     */
    public Flowable<ApiResponse<String>> uploadCardMode(RescueOrder order, int cardMode) {
        // Identifies the order by its serial number, like uploadSerialNumber, and sends the
        // integer mode unchanged on the io scheduler.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().uploadCardMode(userInfo.getTokenCode(), order.getSerial_number(), cardMode)
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上传拍照图片信息（包括编辑信息）
     *
     * @param order 任务对象
     * @param item  照片对象
     */
    public Flowable<Boolean> uploadPhoto(RescueOrder order, PhotoItem item) {
        // Resolves the photo into a multipart body, sends it with the item's metadata and the
        // order's task number, and emits true only when the result code is exactly 1. Every other
        // outcome arrives as an error: a missing user, an unsupported path or a failing result
        // code. So subscribers never receive false.
        try {
            UserInfo userInfo = getUserInfo();

            File file = new File(item.getFilePath());

            RequestBody body;
            String fileName = file.getName();
            if (file.exists()) {
                //设置表单格式
                body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            } else {
                Uri uri = Uri.parse(item.getFilePath());
                if ("content".equals(uri.getScheme())) {
                    ContentResolver resolver = RescueApplication.getInstance().getContentResolver();

                    body = new ContentUriRequestBody(resolver, uri);

                    // A content URI takes its upload name from ContentUriRequestBody. When that
                    // gives null, the fixed name "undefine.jpg" is used.
                    fileName = ((ContentUriRequestBody) body).getFileName();
                    if (fileName == null) {
                        fileName = "undefine.jpg";
                    }
                } else if ("file".equals(uri.getScheme())) {
                    body = RequestBody.create(new File(uri.getPath()), MediaType.parse("multipart/form-data"));
                } else {
                    return Flowable.error(new Exception(RescueApplication.getInstance().getString(R.string.upload_camera_failure)));
                }
            }
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, body);

            return ApiClient.getApi().uploadPhoto(
                    AppUtils.toTextBody(userInfo.getUser_id()),
                    AppUtils.toTextBody(userInfo.getFacid()),
                    AppUtils.toTextBody(userInfo.getTokenCode()),
                    AppUtils.toTextBody(item.getTypeId()),
                    AppUtils.toTextBody(item.getTypeName()),
                    AppUtils.toTextBody(item.getItemName()),
                    AppUtils.toTextBody(String.valueOf(item.getSortIndex())),
                    AppUtils.toTextBody(item.getLongitude()),
                    AppUtils.toTextBody(item.getLatitude()),
                    AppUtils.toTextBody(item.getAddress()),
                    AppUtils.toTextBody(String.valueOf(item.getTakenTime())),
                    AppUtils.toTextBody(item.getRemark()),
                    AppUtils.toTextBody(order.getTaskNumber()),
                    part
            ).subscribeOn(Schedulers.io())
                    .map(new Function<ApiResponse<String>, Boolean>() {
                        @Override
                        public Boolean apply(ApiResponse<String> response) throws Throwable {
                            // The error text depends on errorDetail. When it is empty, the message
                            // is the response data. Otherwise msg and detail are joined with no
                            // separator, so "Upload failed:" and "too large" give "Upload
                            // failed:too large". The result code travels in the AppException
                            // either way.
                            if (response.getResultCode() != 1) {
                                String errorDetail = response.getErrorDetail();
                                String msg = TextUtils.isEmpty(errorDetail) ? response.getData() : response.getMsg() + errorDetail;
                                throw new AppException(msg,
                                        response.getResultCode());
                            }
                            return true;
                        }
                    });
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 获取卡片列表
     *
     * @param order 任务对象
     * @return
     */
    public Flowable<ApiResponse<List<String>>> queryCards(RescueOrder order) {
        // Sends the token, the source customer id, the service item id and the serial number,
        // subscribing on the io scheduler.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryCards(
                    userInfo.getTokenCode(),
                    order.getSourceCustomeId(),
                    order.getServiceitemId(),
                    order.getSerial_number())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 保存任务信息
     *
     * @param order 任务对象
     * @param item  照片详情
     */
    public Flowable<ApiResponse<String>> submitTaskDetail(RescueOrder order, OrderStatus item) {
        // Sends the content and remark of the given order status with a fixed 0 as the third
        // value. No scheduler is set here.
        try {
            UserInfo userInfo = getUserInfo();

            return ApiClient.getApi().submitTaskDetail(userInfo.getTokenCode(),
                    order.getServiceitemId(),
                    order.getSourceCustomeId(),
                    0,
                    item.getContent(),
                    item.getRemark());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 查询该步骤的客户确认信息
     */
    public Flowable<ApiResponse<LinkInfo>> queryCustomerGate(RescueOrder order, String type) {
        // Sends the token, the service item id, the source customer id and the caller's type
        // string unchanged.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryCustomerGate(userInfo.getTokenCode(),
                    order.getServiceitemId(),
                    order.getSourceCustomeId(), type);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 查询卡片状态
     */
    public Flowable<ApiResponse<String>> queryCardState(RescueOrder order) {
        // Identifies the order by its serial number and subscribes on the io scheduler.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryCardState(userInfo.getTokenCode(), order.getSerial_number())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 结算费用
     *
     * @param order 任务对象
     */
    public Flowable<ApiResponse<SettlementInfo>> settleFees(RescueOrder order,
                                                                  String goKm,
                                                                  String workKm,
                                                                  String backKm,
                                                                  CasePriceModes priceModes,
                                                                  Double passFee,
                                                                  Double wheelsFee,
                                                                  Double awaitFee,
                                                                  Double parkingFee,
                                                                  Integer wheelsNum) {
        // Manual settlement. The price modes are serialized with a new default Gson, not
        // ApiClient's, and a null becomes "". The flag "0" is sent where submitMileage sends "1".
        // The fee and wheel-count arguments are boxed, so nulls are passed on to the API call as
        // they are.
        try {
            UserInfo userInfo = getUserInfo();
            String priceJson = priceModes != null ? new Gson().toJson(priceModes) : "";
            return ApiClient.getApi().settleFees(order.getId(),
                    userInfo.getFacid(),
                    userInfo.getTokenCode(),
                    goKm,
                    workKm,
                    backKm,
                    order.getSerial_number(),
                    "0",
                    priceJson,
                    passFee,
                    wheelsFee,
                    awaitFee,
                    parkingFee,
                    wheelsNum);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 获取服务数据
     *
     * @param order
     * @return
     */
    public Flowable<ApiResponse<SettlementInfo>> submitMileage(final RescueOrder order) {
        // Runs two requests in sequence. It first reads the route fee detail, then settles with
        // the order's own outbound distance and the server's work and return distances. That
        // second call uses flag "1", "{}" as the price JSON and null for every fee. A
        // non-successful first response ends in an error with a fixed message. If successful data
        // is null, reading it throws inside flatMap, and that also reaches the subscriber as an
        // error.
        try {
            final UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryRouteFee(
                    order.getId(),
                    userInfo.getFacid(),
                    userInfo.getTokenCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<ApiResponse<RouteFeeDetail>, Publisher<ApiResponse<SettlementInfo>>>() {
                        @Override
                        public Publisher<ApiResponse<SettlementInfo>> apply(ApiResponse<RouteFeeDetail> routeFeeDetailApiResponse) throws Throwable {
                            if (routeFeeDetailApiResponse.isSuccess()) {
                                RouteFeeDetail detail = routeFeeDetailApiResponse.getData();
                                //当成功时，上传开始里程,结束里程
                                return ApiClient.getApi().settleFees(order.getId(), userInfo.getFacid(), userInfo.getTokenCode(),
                                        order.getGoKm(),
                                        detail.getWorkkm(),
                                        detail.getBackkm(),
                                        order.getSerial_number(), "1", "{}", null, null, null, null, null);
                            } else {
                                return Flowable.error(new Exception("获取公里数出错"));
                            }
                        }
                    });
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 查询路径收费细节
     *
     * @param orderId
     * @return
     */
    public Flowable<ApiResponse<RouteFeeDetail>> queryRouteFee(String orderId) {
        // The same request submitMileage uses as its first step, but here the caller passes a
        // plain order id and gets the detail back directly.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryRouteFee(orderId,
                    userInfo.getFacid(),
                    userInfo.getTokenCode());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 查询车架号
     *
     * @param order
     * @return
     */
    public Flowable<ApiResponse<VehicleStatus>> queryVin(RescueOrder order) {
        // Looks the vehicle up by the order's source number and subscribes on the io scheduler.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryVin(userInfo.getTokenCode(), order.getSource_number())
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 设置上下班状态
     *
     * @param status
     * @return
     */
    public Flowable<ApiResponse<String>> setDutyStatus(int status) {
        // Needs both the stored user and the stored car. The status integer is sent unchanged,
        // with no scheduler applied.
        try {
            UserInfo userInfo = getUserInfo();
            CarInfo carInfo = getCarInfo();
            return ApiClient.getApi().setDutyStatus(userInfo.getUser_id(), carInfo.getCarId(), status);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 查询车辆信息
     *
     * @return
     */
    public Flowable<ApiResponse<TrackingPayload>> queryVehicleInfo(String carNo) {
        // Unlike most calls here, only the user id is sent with the car number, not the token.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryVehicleInfo(carNo, userInfo.getUser_id());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 更新车架号
     *
     * @return
     */
    public Flowable<ApiResponse<String>> updateVin(String orderId, String vin) {
        // Sends the order id, the factory id from the user, the token and the new VIN.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().updateVin(orderId, userInfo.getFacid(),
                    userInfo.getTokenCode(), vin);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 车牌变更
     *
     * @param orderId
     * @param plate
     * @return
     */
    public Flowable<ApiResponse<String>> updatePlate(String orderId, String plate) {
        try {
            UserInfo userInfo = getUserInfo();
            //区号
            String areaCode = plate.substring(0, 1);
            // plate's first character is taken as the area code and the remainder as the plate
            // number. For example, "5123" gives area code "5" and number "123". An empty or null
            // plate throws here, and the catch turns that into Flowable.error.
            String phoneNo = plate.substring(1);
            // The API receives the number before the area code, the reverse of the order in which
            // they are cut from the plate.
            return ApiClient.getApi().updatePlate(orderId, userInfo.getFacid(),
                    userInfo.getTokenCode(), phoneNo, areaCode);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 拨打电话后会，通知后台，记录接电话
     *
     * @param order
     * @return
     */
    public Flowable<ApiResponse<String>> reportCall(RescueOrder order) {
        // Builds a JSON body with the user id, token, case id, current local time and the car
        // owner's phone. JSONObject.put declares a checked JSONException, which the catch turns
        // into Flowable.error like any other failure here.
        try {
            UserInfo userInfo = getUserInfo();
            JSONObject object = new JSONObject();

            object.put("userId", userInfo.getUser_id());
            object.put("tokenCode", userInfo.getTokenCode());
            object.put("caseId", order.getCaseId());
            object.put("callTime", dateFormat.get().format(new Date()));
            object.put("carOwnerPhone", order.getCar_owner_phone());


            RequestBody body = RequestBody.create(object.toString(), MediaType.parse("application/json"));

            return ApiClient.getApi().reportCall(body);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 上报坐标
     *
     * @param order
     * @return
     */
    public Flowable<ApiResponse<String>> reportLocation(RescueOrder order) {
        // When the application holds no current location, no request is made. A locally built
        // response with code 1 and message "success" is returned instead, so callers cannot tell a
        // skipped report from a sent one.
        try {
            UserInfo userInfo = getUserInfo();
            LocationRecord record = RescueApplication.getInstance().getLocation();
            if (record == null) {
                ApiResponse<String> response = new ApiResponse<>();
                response.setResultCode(1);
                response.setMessage("success");
                return Flowable.just(response);
            } else {
                // Network and server errors are replaced by an empty ApiResponse, so once the
                // request is built this stream does not fail.
                return ApiClient.getApi().reportLocation(userInfo.getTokenCode(), order.getCaseId(), record.getLongitude(), record.getLatitude())
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeWith(Flowable.just(new ApiResponse<>()));
            }
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 获取消息列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    public Flowable<ApiResponse<PageData<Message>>> loadPagedMessages(int pageNo, int pageSize) {
        // Passes the page number and page size straight through. Whether pages count from 0 or 1
        // is up to the server, though loadLatestMessages asks for page 1.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().loadMessages(userInfo.getTokenCode(), userInfo.getUser_id(),
                    userInfo.getFacid(), pageNo, pageSize);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 获取最近消息
     *
     * @return
     */
    public Flowable<ApiResponse<PageData<Message>>> loadLatestMessages() {
        // A fixed request for page 1 with size 2, so at most the two newest messages as the server
        // orders them.
        try {
            UserInfo userInfo = getUserInfo();

            return ApiClient.getApi().loadMessages(userInfo.getTokenCode(), userInfo.getUser_id(),
                    userInfo.getFacid(), 1, 2);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 提交扫码结果
     *
     * @param rescueId
     * @return
     */
    public Flowable<ApiResponse<String>> submitScannedCode(String rescueId) {
        // Sends only the token and the scanned rescue id.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().submitScannedCode(userInfo.getTokenCode(), rescueId);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }


    /**
     * 请求分页任务
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    public Flowable<ApiResponse<TaskListResult>> loadPagedTasks(int pageNo, int pageSize) {
        // Converts the plain order list into a TaskListResult through toCarTaskPage, which empties
        // the list when the requested page lies past the last one.
        try {
            UserInfo userInfo = getUserInfo();

            return ApiClient.getApi().loadTasks(userInfo.getUser_id(), userInfo.getFacid(), pageNo, pageSize)
                    .map(new Function<ApiResponse<List<RescueOrder>>, ApiResponse<TaskListResult>>() {
                        @Override
                        public ApiResponse<TaskListResult> apply(ApiResponse<List<RescueOrder>> listApiResponse) throws Throwable {
                            return toCarTaskPage(listApiResponse);
                        }
                    });

        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 请求当前车辆的任务
     *
     * @param pageNo 未使用
     * @return
     */
    public Flowable<ApiResponse<TaskListResult>> loadCarTasks(int pageNo) {
        // The page number is never used. All tasks for the current car come back in a single
        // response, which toCarTaskPage converts in the same way.
        try {
            UserInfo userInfo = getUserInfo();
            CarInfo carInfo = getCarInfo();

            return ApiClient.getApi().queryCarTasks(carInfo.getCarId(), userInfo.getUser_id(), userInfo.getFacid())
                    .map(new Function<ApiResponse<List<RescueOrder>>, ApiResponse<TaskListResult>>() {
                        @Override
                        public ApiResponse<TaskListResult> apply(ApiResponse<List<RescueOrder>> listApiResponse) throws Throwable {
                            return toCarTaskPage(listApiResponse);
                        }
                    });

        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * Copies the message and result code in every case, but builds data only on success, so a
     * failed response arrives with null data. The count becomes newTask_count. When pageCount is
     * below pageIndex, the list is replaced with an empty one. For example, pageCount 3 with
     * pageIndex 4 gives an empty list, while 3 with 3 keeps the server's list.
     */
    public final ApiResponse<TaskListResult> toCarTaskPage(ApiResponse<List<RescueOrder>> response) {
        ApiResponse<TaskListResult> apiResponse = new ApiResponse<>();
        apiResponse.setMessage(response.getMessage());
        apiResponse.setResultCode(response.getResultCode());
        if (response.isSuccess()) {
            TaskListResult result = new TaskListResult();
            result.setNewTask_count(response.getCount());
            if (response.getPageCount() < response.getPageIndex()) {
                result.setList(Collections.<RescueOrder>emptyList());
            } else {
                result.setList(response.getData());
            }
            apiResponse.setData(result);
        }

        return apiResponse;
    }

    /**
     * 下载图片
     *
     * @param url
     * @param filePath
     * @return
     */
    public Flowable<Boolean> downloadSignImage(final String url, final String filePath) {
        // Turns a Retrofit call into a Flowable that emits one Boolean and completes, or fails. A
        // successful HTTP response with a body emits whatever writeToFile returns. A non-2xx
        // response or an empty body emits false. Only a transport failure reaches onError.
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> emitter) throws Throwable {
                final Call<ResponseBody> call = ApiClient.getApi().download(url);

                // Registered before enqueue, so disposing at any point cancels the underlying HTTP
                // call.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Throwable {
                        call.cancel();
                    }
                });

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            boolean result = writeToFile(response.body(), filePath);
                            emitter.onNext(result);
                        } else {
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        emitter.onError(t);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }


    /**
     * Copies the body to the path in 4 KB chunks and returns true after flushing. An IOException
     * while copying deletes the partial file and returns false. An IOException from close in the
     * finally block replaces even a pending true, and the outer catch then turns it into false.
     */
    public final boolean writeToFile(ResponseBody body, String path) {
        try {
            File file = new File(path);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // The buffer size only sets how many bytes each read may return. The loop stops on
                // -1, whatever the content length is.
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                int len;
                while ((len = inputStream.read(fileReader)) != -1) {
                    outputStream.write(fileReader, 0, len);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // A copy broken off leaves no partial file to be taken for the whole one.
                file.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolves the signature to a local file path. Signature info comes from fetchSignImageInfo,
     * which may use the cache for up to a day. If a file with that image name already exists under
     * "signImg", its path is returned without downloading. Otherwise the image is downloaded to
     * that path, and a false result becomes an exception with the file_transfer_failure message.
     */
    public Flowable<String> getSignImagePath() {
        return fetchSignImageInfo(false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SignImageInfo, Publisher<? extends String>>() {
                    @Override
                    public Publisher<? extends String> apply(SignImageInfo signInfo) throws Throwable {
                        final Context context = RescueApplication.getInstance().getAppContext();
                        final File file = new File(context.getExternalFilesDir("signImg"), signInfo.getImageName());
                        // Only the name is checked, not the content or age. This is why
                        // uploadSignImage deletes the old file when it replaces a signature.
                        if (file.exists()) {
                            return Flowable.just(file.getAbsolutePath());
                        }

                        return downloadSignImage(signInfo.getImagePath(), file.getAbsolutePath())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Function<Boolean, String>() {
                                    @Override
                                    public String apply(Boolean aBoolean) throws Throwable {
                                        if (aBoolean) {
                                            return file.getAbsolutePath();
                                        }
                                        throw new Exception(context.getString(R.string.file_transfer_failure));
                                    }
                                });
                    }
                });
    }


    /**
     * 根据条件，查询任务
     *
     * @param keyName
     * @return
     */
    public Flowable<ApiResponse<RescueOrder>> queryTask(String keyName) {
        // Sends the user id, factory id, token and the free-text key as given. The response
        // carries a single order.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryTask(userInfo.getUser_id(), userInfo.getFacid(), userInfo.getTokenCode(), keyName);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }




    /**
     * 获取电子签名
     *
     * @param force 为 true 时跳过一天内的缓存
     * @return
     */
    public Flowable<SignImageInfo> fetchSignImageInfo(final boolean force) {
        // Unless force is true, a cached signature stamped less than a day ago is returned without
        // any network call. With a 24-hour DAY_IN_MILLIS, an entry stamped 23 hours ago is reused
        // and one stamped 25 hours ago is fetched again. Cache text that is unreadable or lacks a
        // time falls through to a fetch.
        try {
            final UserInfo userInfo = getUserInfo();

            if (!force) {
                SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
                String json = sh.getString("sign_img_info", null);

                if (!TextUtils.isEmpty(json)) {
                    SignImageInfo signImg = null;
                    try {
                        Gson gson = ApiClient.getInstance().getGson();
                        signImg = gson.fromJson(json, SignImageInfo.class);
                    } catch (Exception e) {
                        //json解析失败
                    }

                    // The comparison is strict, so an entry exactly one day old is fetched again.
                    if (signImg != null && signImg.getUpdateTime() != null
                            && signImg.getUpdateTime() > System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) {
                        return Flowable.just(signImg);
                    }
                }
            }

            return ApiClient.getApi().getSignImage(userInfo.getUser_id(), userInfo.getTokenCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<ApiResponse<SignImageInfo>, SignImageInfo>() {
                        @Override
                        public SignImageInfo apply(ApiResponse<SignImageInfo> response) throws Throwable {
                            // Only a successful response with non-null data is cached. The time
                            // stamp is set to now before saving, which is what starts the one-day
                            // window above. Every other outcome throws the service_access_failure
                            // message.
                            if (response.isSuccess()) {
                                SignImageInfo signImg = response.getData();
                                if (signImg != null) {
                                    signImg.setUpdateTime(System.currentTimeMillis());
                                    Gson gson = ApiClient.getInstance().getGson();
                                    SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
                                    SharedPreferences.Editor editor = sh.edit();
                                    editor.putString("sign_img_info", gson.toJson(signImg));
                                    editor.apply();
                                    return signImg;
                                }
                            }
                            throw new Exception(RescueApplication.getInstance().getString(R.string.service_access_failure));
                        }
                    });
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }



    /**
     * 装载接警信息
     *
     * @param order 任务对象
     * @return
     */
    public Single<OrderStatus> loadOrderStatus(final RescueOrder order) {
        // Reads the order's status from the database when subscribed. No scheduler is applied, so
        // the query runs on the subscribing thread. A missing record yields a new, unsaved
        // OrderStatus with state 0 and step -1, and nothing is inserted. An exception inside
        // subscribe, such as from a null order, reaches the subscriber through Single.create as an
        // error.
        try {
            return Single.create(new SingleOnSubscribe<OrderStatus>() {
                @Override
                public void subscribe(SingleEmitter<OrderStatus> emitter) throws Throwable {
                    OrderStatus item = RescueDB.getInstance().orderStatusDao().findByOrderId(order.getId());
                    if (item == null) {
                        item = new OrderStatus();
                        item.setState(0);
                        item.setStep(-1);
                    }
                    emitter.onSuccess(item);
                }
            });
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public final UserInfo getUserInfo() throws Exception {
        // The in-memory user is preferred. Otherwise the "userInfo" JSON saved by login is parsed
        // each time, and the result is not stored back on the application. A missing key makes
        // Gson return null, while malformed JSON is printed and also left as null. Both cases end
        // in the account_token_failure exception.
        UserInfo userInfo = RescueApplication.getInstance().user;
        if (userInfo == null) {
            Gson gson = ApiClient.getInstance().getGson();
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
            String userJson = sh.getString("userInfo", null);
            try {
                userInfo = gson.fromJson(userJson, UserInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (userInfo == null) {
            throw new Exception(RescueApplication.getInstance().getString(R.string.account_token_failure));
        }
        return userInfo;
    }

    /**
     * 获取汽车信息
     *
     * @return
     */
    public final CarInfo getCarInfo() throws Exception {
        // The application's config comes first. Otherwise a new CarInfo is built on every call
        // from the "carId" and "carNo" preferences, and both must be non-empty or the
        // account_token_failure exception is thrown.
        CarInfo carInfo = RescueApplication.getInstance().getConfig();
        if (carInfo == null) {
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(RescueApplication.getInstance().getAppContext());
            String carId = sh.getString("carId", null);
            String carNumber = sh.getString("carNo", null);
            if (TextUtils.isEmpty(carId) || TextUtils.isEmpty(carNumber)) {
                throw new Exception(RescueApplication.getInstance().getString(R.string.account_token_failure));
            }

            carInfo = new CarInfo(carNumber, carId);
        }
        return carInfo;
    }


    /**
     * Fetches the order's price modes, the same type settleFees takes and serializes into its
     * price JSON.
     */
    public Flowable<ApiResponse<CasePriceModes>> queryPriceModes(RescueOrder order) {
        try {
            final UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryPriceModes(order.getId(),
                    userInfo.getFacid(),
                    userInfo.getTokenCode());
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * 根据状态查询服务数据
     *
     * @param order
     * @param event_status
     * @return
     */
    public Flowable<ApiResponse<PhotoConfigResponse>> queryPhotoConfig(RescueOrder order, int event_status) {
        // Sends the token, the service item id, the source customer id and the caller's event
        // status number unchanged.
        try {
            UserInfo userInfo = getUserInfo();
            return ApiClient.getApi().queryPhotoConfig(userInfo.getTokenCode(),
                    order.getServiceitemId(),
                    order.getSourceCustomeId(),
                    event_status);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }




}
