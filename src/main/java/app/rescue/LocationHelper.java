/*
 * Turns AMap location fixes into LocationRecord rows; each fix is stored through RescueDB and set
 * as the application's current location. observeLocation streams fixes every ten seconds and emits
 * true or false for each one, while observeSignInLocation takes a single fix with an address and
 * emits the record or fails. Both build the AMap client on the main thread and run the mapping and
 * database insert on an io thread. They tag records with the application's task code and task
 * status, and with user and car ids when the gpsType preference is "1".
 */
package app.rescue;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.tencent.bugly.crashreport.CrashReport;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.UserInfo;

import exception.AppException;
import logging.ErrorReporter;
import prefs.SharedPrefs;

/**
 * 定位帮助类。
 */
public class LocationHelper {
    /**
     * 获取详细地址。
     *
     * @param location 地址实体。
     * @return 详细地址。
     */
    public static String toAddress(AMapLocation location) {
        // Delegates to trimAddress, so the result is null when AMap returned no address.
        return trimAddress(location);
    }

    /**
     * 地址过长时依次去掉开头的国家、省份和城市。
     */
    public static String trimAddress(AMapLocation location) {
        String address = location.getAddress();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Each step checks the current length, so trimming stops once the address is 30 characters
        // or fewer; e.g. a 36-character address with a 2-character country, 3-character province
        // and 3-character city goes to 34, then 31, then 28.
        if (address.length() > 30 && address.startsWith(location.getCountry())) {
            address = address.substring(location.getCountry().length());
        }
        if (address.length() > 30 && address.startsWith(location.getProvince())) {
            address = address.substring(location.getProvince().length());
        }
        if (address.length() > 30 && address.startsWith(location.getCity())) {
            address = address.substring(location.getCity().length());
        }
        return address;
    }

    /**
     * 定位服务是否开启。
     *
     * @param context 上下文。
     * @return true：GPS或网络定位已开启，false：均未开启。
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                ((LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
        // GPS定位。
        boolean isGPSProvider =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位。
        boolean isNetWorkProvider =
                locationManager.isProviderEnabled((LocationManager.NETWORK_PROVIDER));
        // True when either provider is on, so a device with only network location enabled still
        // counts.
        return isGPSProvider || isNetWorkProvider;
    }

    /**
     * 持续监听定位数据并保存。
     *
     * @return Flowable。
     */
    public static Flowable<Boolean> observeLocation() {
        return Flowable.create((FlowableOnSubscribe<AMapLocation>) emitter -> {
            Context context = RescueApplication.getInstance().getAppContext();

            // Privacy consent is recorded before the client is built, as the AMap location SDK
            // requires.
            AMapLocationClient.updatePrivacyShow(context,true,true);
            AMapLocationClient.updatePrivacyAgree(context,true);
            AMapLocationClient client = new AMapLocationClient(context);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(true);
            option.setOnceLocation(false);
            // Continuous mode with a 10,000 ms interval, so the listener keeps firing until the
            // subscription is cancelled.
            option.setInterval(10 * 1000);

            client.setLocationOption(option);
            // Disposing the subscription stops and destroys the client; because of unsubscribeOn,
            // this runs on the main thread.
            emitter.setCancellable(() -> {
                client.stopLocation();
                client.onDestroy();
            });

            client.setLocationListener(emitter::onNext);
            client.stopLocation();
            client.startLocation();
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(location -> {
            // Every fix is logged, failed ones too; BUFFER keeps all fixes queued if the io-thread
            // work falls behind.
            ErrorReporter.log(location);
            // Error code 0 marks a usable fix; any other code emits false and stores nothing.
            if (location.getErrorCode() == 0) {
                LocationRecord location1 = new LocationRecord();
                location1.setAddress(toAddress(location));
                location1.setCity(location.getCity());
                location1.setAltitude(location.getAltitude());
                location1.setLatitude(location.getLatitude());
                location1.setLongitude(location.getLongitude());
                location1.setDatetime(location.getTime());
                location1.setTask_id(RescueApplication.getInstance().getTaskCode());
                location1.setTask_stauts(RescueApplication.getInstance().taskStatus);

                UserInfo userInfo = RescueApplication.getInstance().user;
                CarInfo carInfo = RescueApplication.getInstance().getConfig();

                SharedPreferences sharedPreferences = SharedPrefs.get(RescueApplication.getInstance().getAppContext());
                String gpsType = sharedPreferences.getString("gpsType", "1");

                // Ids are attached only for a logged-in user when gpsType is "1", which is also
                // the default when unset; the configured car's id wins over the user's own car id.
                if (userInfo != null) {
                    if ("1".equals(gpsType)) {
                        location1.setUser_id(userInfo.getUser_id());

                        if (carInfo != null) {
                            location1.setCar_id(carInfo.getCarId());
                        } else {
                            location1.setCar_id(userInfo.getCar_id());
                        }
                    }
                }

                // If the insert throws, the stream ends with an error and the current location is
                // not replaced.
                RescueDB.getInstance().locationDao().insert(location1);

                RescueApplication.getInstance().setLocation(location1);
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Requests a single sign-in fix with an address and emits it as a saved LocationRecord.
     */
    public static Single<LocationRecord> observeSignInLocation() {
        return Single.create((SingleOnSubscribe<AMapLocation>) emitter -> {
            Context context = RescueApplication.getInstance().getAppContext();

            AMapLocationClient.updatePrivacyShow(context,true,true);
            AMapLocationClient.updatePrivacyAgree(context,true);
            AMapLocationClient client = new AMapLocationClient(context);

            AMapLocationClientOption option = new AMapLocationClientOption();
            // The SignIn purpose and setNeedAddress ask for a fix that carries the address fields
            // trimAddress reads.
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setNeedAddress(true);

            client.setLocationOption(option);
            emitter.setCancellable(() -> {
                client.stopLocation();
                client.onDestroy();
            });

            // onSuccess completes the Single, which runs the cancellable and so stops and destroys
            // the client after the first fix.
            client.setLocationListener(emitter::onSuccess);
            client.stopLocation();
            client.startLocation();
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(location -> {
            // A failed fix is reported to Bugly and then thrown, so the subscriber receives
            // onError with AMap's error text and nothing is stored.
            if (location.getErrorCode() != 0) {
                CrashReport.postCatchedException(new AppException(location.getErrorInfo()));
                throw new AppException(location.getErrorInfo());
            }
            LocationRecord location1 = new LocationRecord();
            location1.setAddress(toAddress(location));
            location1.setCity(location.getCity());
            location1.setAltitude(location.getAltitude());
            location1.setLatitude(location.getLatitude());
            location1.setLongitude(location.getLongitude());
            location1.setDatetime(location.getTime());
            location1.setTask_id(RescueApplication.getInstance().getTaskCode());
            location1.setTask_stauts(RescueApplication.getInstance().taskStatus);

            UserInfo userInfo = RescueApplication.getInstance().user;
            CarInfo carInfo = RescueApplication.getInstance().getConfig();

            SharedPreferences sharedPreferences = SharedPrefs.get(RescueApplication.getInstance().getAppContext());
            String gpsType = sharedPreferences.getString("gpsType", "1");

            if (userInfo != null) {
                if ("1".equals(gpsType)) {
                    location1.setUser_id(userInfo.getUser_id());

                    if (carInfo != null) {
                        location1.setCar_id(carInfo.getCarId());
                    } else {
                        location1.setCar_id(userInfo.getCar_id());
                    }
                }
            }

            RescueDB.getInstance().locationDao().insert(location1);

            RescueApplication.getInstance().setLocation(location1);
            return location1;
        });
    }
}
