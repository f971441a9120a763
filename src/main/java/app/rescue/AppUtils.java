package app.rescue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.common.DeviceIds;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.RescueOrder;

import util.NumberParser;

/**
 * Small helpers shared by the screens: numbers from text, the app version, request parts, and the
 * rules that tell which steps an order goes through.
 */
public final class AppUtils {
    /**
     * Media type for every body that toTextBody creates.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    /** The value's text as an int; null, blank or malformed text gives the default. */
    public static int toInt(Object value, int defaultValue) {
        // Example: the Integer 42 becomes the text "42" and parses to 42; null skips toString and
        // yields the default.
        return NumberParser.parseIntOrDefault(value == null ? null : value.toString(), defaultValue);
    }

    /**
     * parseInt and parseIntOrDefault give the same result as toInt.
     */
    public static int parseInt(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseIntOrDefault(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    /** The tracker's type from the car's device info: a JSON object's "deviceType", or a bare number. */
    public static int parseDeviceType(String deviceInfo, int defaultValue) {
        try {
            // optInt also reads a numeric string, so {"deviceType":"2"} gives 2; a missing key
            // gives the default.
            return new JSONObject(deviceInfo).optInt("deviceType", defaultValue);
        } catch (Exception e) {
            // Text that is not a JSON object, null included, lands here; "2" gives 2.
            return toInt(deviceInfo, defaultValue);
        }
    }

    /** The value's text as a double; null, blank or malformed text gives the default. */
    public static double toDouble(Object value, double defaultValue) {
        return NumberParser.parseDoubleOrDefault(value == null ? null : value.toString(), defaultValue);
    }

    public static double parseOrDefault(String text, double defaultValue) {
        return toDouble(text, defaultValue);
    }

    /** Two decimals, as amounts and distances are sent to the server. */
    public static String formatDouble(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; 1.5 gives
        // "1.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** This device's identifier, as the login and the watermark send it. */
    public static String getDeviceId() {
        // Uses the application object, so it needs no context argument but depends on
        // RescueApplication.getInstance().
        return DeviceIds.getSerialNo(RescueApplication.getInstance());
    }

    /** A plain-text multipart field; a null value gives no part. */
    public static RequestBody toTextBody(String value) {
        // An empty string still makes a part; only null gives none.
        return value == null ? null : RequestBody.create(value, TEXT);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // No clip label is given.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** Still being worked: not denied, stopped or cancelled. */
    public static boolean isOrderValid(RescueOrder order) {
        if (order == null) {
            return false;
        }
        String state = order.getCurrent_state();
        // A null state matches none of the three constants, so it counts as valid.
        return !RescueOrder.STATUS_DENIED.equals(state) && !RescueOrder.STATUS_STOPPED.equals(state)
                && !RescueOrder.STATUS_CANCELED.equals(state);
    }

    public static boolean isValidTask(RescueOrder order) {
        return isOrderValid(order);
    }

    /** Valid and not yet completed. */
    public static boolean isEditable(RescueOrder order) {
        // order is non-null here, since isOrderValid returns false for null and && stops there.
        return isOrderValid(order) && !RescueOrder.STATUS_COMPLETED.equals(order.getCurrent_state());
    }

    /** A tow to a destination: the order has the destination's coordinates. */
    public static boolean isRouteRequired(RescueOrder order) {
        // Both coordinates must be non-empty; one missing means no route.
        return order != null && !TextUtils.isEmpty(order.getDest_lat()) && !TextUtils.isEmpty(order.getDest_lng());
    }

    /** Orders of an insurance case keep a case record: arrival check-in, record checks. */
    public static boolean isEligible(RescueOrder order) {
        // Only the presence of caseId is tested, not its value.
        return order != null && order.getCaseId() != null;
    }

    /**
     * This rule and the next two return exactly isEligible.
     */
    public static boolean isCheckRequired(RescueOrder order) {
        return isEligible(order);
    }

    public static boolean isRecordRequired(RescueOrder order) {
        return isEligible(order);
    }

    public static boolean isFinishCheckRequired(RescueOrder order) {
        return isEligible(order);
    }

    /** Charged by the kilometre (isFixedPrice "0"), so every leg's mileage is needed. */
    public static boolean requiresAllMileage(RescueOrder order) {
        // A null order throws here, unlike the checks above; a null isFixedPrice gives false.
        return "0".equals(order.getIsFixedPrice());
    }

    /** The order uses assist wheels, so their number is asked for. */
    public static boolean requiresWheelsNum(RescueOrder order) {
        // A null, non-numeric or zero count gives false; a null order throws.
        return toInt(order.getAssistWheelNums(), 0) > 0;
    }
}
