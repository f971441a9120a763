/*
 * Static helpers that turn an order's string-coded state, pay status and priority, photo items and
 * timestamps into text resources, colours, icons and view visibility. Most comparisons are written
 * "x".equals(value), so a null value falls into the last branch, which usually hides the view.
 * States "1" to "4" form the active set checked by setVisibleForStates, setPayStatusText,
 * setPayHintText and setActionButtonText. Time helpers build relative or calendar-aware text from
 * epoch values. Image helpers load URLs with Glide and show placeholder drawables.
 */
package app.rescue;

import app.res.AppArrays;
import app.res.AppColors;
import app.res.AppDrawables;
import app.res.StringIds;
import entity.OrderStatus;
import entity.PhotoItem;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.BeveLabelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class OrderViewBindings {

    /**
     * The view is checked once the numeric current_state reaches value: value "3" with state "4"
     * checks it, and with state "2" unchecks it. A null or non-numeric state or value, or a null
     * order, throws inside the try and ends unchecked.
     */
    public static void setCheckedByState(CheckedTextView checkedTextView, RescueOrder order, String value) {
        try {
            String curState = order.getCurrent_state();
            int min = Integer.parseInt(value);
            int cur = Integer.parseInt(curState);
            checkedTextView.setChecked(cur >= min);
        } catch (Exception e) {
            checkedTextView.setChecked(false);
        }
    }


    /**
     * followView "3" takes precedence over status. Otherwise statuses "5" to "9" each get their
     * own icon, and any other status, null included, hides the view.
     */
    public static void setStatusIcon(ImageView imageView, String status, String followView) {
        if ("3".equals(followView)) {
            imageView.setImageResource(AppDrawables.followState3Icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("5".equals(status)) {
            imageView.setImageResource(AppDrawables.status5Icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("9".equals(status)) {
            imageView.setImageResource(AppDrawables.status9Icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("6".equals(status)) {
            imageView.setImageResource(AppDrawables.status6Icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("7".equals(status)) {
            imageView.setImageResource(AppDrawables.status7Icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("8".equals(status)) {
            imageView.setImageResource(AppDrawables.status8Icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * State 2 gets the eligible text only when the order is eligible and process is non-null with
     * its arrival check-in not done (arriveQtd 0 or 1); otherwise it gets the plain state-2 text.
     */
    public static void setActionButtonText(Button actionButton, RescueOrder order, OrderStatus process, String curState) {
        // Only states outside "1" to "4" change visibility, hiding the button; the other branches
        // change only the text.
        if ("1".equals(curState)) {
            actionButton.setText(StringIds.actionState1);
        } else if ("2".equals(curState)) {
            if (AppUtils.isEligible(order) && process != null
                    && (process.getArriveQtd() == 0 || process.getArriveQtd() == 1)) {
                actionButton.setText(StringIds.actionState2Eligible);
            } else {
                actionButton.setText(StringIds.actionState2);
            }
        } else if ("3".equals(curState)) {
            actionButton.setText(StringIds.actionState3);
        } else if ("4".equals(curState)) {
            actionButton.setText(StringIds.actionState4);
        } else {
            actionButton.setVisibility(View.GONE);
        }

    }

    /**
     * The same four states that the pay helpers treat as active.
     */
    public static void setVisibleForStates(View view, String curState) {
        if ("1".equals(curState) || "2".equals(curState) || "3".equals(curState) || "4".equals(curState)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    public static void setTextRes(TextView textView, int res) {
        textView.setText(res);
    }

    /**
     * Shown only for an active order (state "1" to "4") whose payStatus is 1. A null, 2 or 3
     * payStatus hides it, and any other value leaves visibility and text as they were.
     */
    public static void setPayStatusText(TextView textView, RescueOrder order) {
        if(order == null){
            textView.setVisibility(View.GONE);
            return ;
        }
        String curState = order.getCurrent_state();
        if ("1".equals(curState) || "2".equals(curState) || "3".equals(curState) || "4".equals(curState)
        ) {
            Integer status = order.getPayStatus();
            if(status == null || status == 2 || status == 3){
                textView.setVisibility(View.GONE);
            }else if(status == 1){
                textView.setVisibility(View.VISIBLE);
                String text = textView.getContext().getString(StringIds.payNotice);
                textView.setText(Html.fromHtml(text));
            }
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Integer division steps up from seconds to minutes, hours, days, 30-day months and 12-month
     * years, using each unit only while it stays below the next threshold. For example, 90000 s is
     * 1500 min, then 25 h, then 1 day, so "days" is used. A future timestamp gives a negative
     * difference, which is shown as 0 seconds.
     */
    public static void setRelativeTimeMillis(TextView textView, long timeInMillis) {
        long diffSecond =
                (new Date().getTime() - timeInMillis) / 1000;

        String retText;
        if (diffSecond < 60) {
            retText = String.format(textView.getContext().getString(StringIds.secondsAgo), diffSecond < 0 ? 0 : diffSecond);
        } else {

            long diffMinute = diffSecond / 60;
            if (diffMinute < 60) {
                retText = String.format(textView.getContext().getString(StringIds.minutesAgo), diffMinute);
            } else {
                long diffHour = diffMinute / 60;
                if (diffHour < 24) {
                    retText = String.format(textView.getContext().getString(StringIds.hoursAgo), diffHour);
                } else {
                    long diffDay = diffHour / 24;
                    if (diffDay < 30) {
                        retText = String.format(textView.getContext().getString(StringIds.daysAgo), diffDay);
                    } else {
                        long diffMonth = diffDay / 30;
                        if (diffMonth < 12) {
                            retText = String.format(textView.getContext().getString(StringIds.monthsAgo), diffMonth);
                        } else {
                            long diffYear = diffMonth / 12;
                            retText = String.format(textView.getContext().getString(StringIds.yearsAgo), diffYear);
                        }
                    }
                }
            }
        }
        textView.setText(retText);
    }

    /**
     * Epoch seconds are scaled to milliseconds so they share one bucketing path with millisecond
     * values.
     */
    public static void setRelativeTimeSeconds(TextView textView, long timeSeconds) {
        setRelativeTimeMillis(textView, timeSeconds * 1000);
    }

    public static void setPlanMileage(TextView textView, RescueOrder order) {
        String text = String.format(textView.getContext().getString(StringIds.planMileageFormat), order.getPlan_mileage());
        textView.setText(text);
    }

    /**
     * The URL only decides visibility and is never loaded. An empty or null URL hides the view;
     * otherwise one of two fixed drawables is chosen by flagged.
     */
    public static void setIconByFlag(ImageView imageView, boolean flagged, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (flagged) {
                imageView.setImageResource(AppDrawables.flagOnIcon);
            } else {
                imageView.setImageResource(AppDrawables.flagOffIcon);
            }
        }
    }

    public static void setViewSelected(View view, boolean value) {
        view.setSelected(value);
    }

    /** The history row's driver line: the rescuer who took the order. */
    public static void setDriverText(TextView textView, RescueOrder order) {
        // A null order fills the format with an empty name.
        textView.setText(textView.getContext().getString(StringIds.driverTextFormat, order == null ? "" : order.getJhName()));
    }

    /** The GPS test's result: the position source's type, or no position at all. */
    public static void setDeviceTypeText(TextView textView, Integer deviceType) {
        if (deviceType == null) {
            textView.setText(StringIds.gpsUnavailable);
        } else {
            textView.setText(textView.getContext().getString(StringIds.gpsDeviceType, deviceType));
        }
    }

    public static void setVisibleIf(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * null, 1 and every other value get three different texts, whereas setLayoutBackgroundByType
     * groups null with 1.
     */
    public static void setTypeText(TextView textView, Integer value) {
        if (value == null) {
            textView.setText(StringIds.orderTypeNone);
        } else {
            if (value.intValue() == 1) {
                textView.setText(StringIds.orderType1);
            } else {
                textView.setText(StringIds.orderTypeOther);
            }
        }
    }


    /**
     * null and 1 share the default card colour; every other value gets the alternate colour.
     */
    public static void setLayoutBackgroundByType(ShadowLayout layout, Integer value) {
        if (value == null || value.intValue() == 1) {
            layout.setLayoutBackground(ContextCompat.getColor(layout.getContext(), AppColors.cardBackgroundDefault));
        } else {
            layout.setLayoutBackground(ContextCompat.getColor(layout.getContext(), AppColors.cardBackgroundOther));
        }
    }


    public static void setTextByFlag(TextView tv, int value) {
        tv.setText(tv.getContext().getString(value == 1 ? StringIds.flagValue1 : StringIds.flagValueOther));
    }

    /**
     * setPriorityLabel calls this first, so a flagged order shows the expected-case label whatever
     * its priority level.
     */
    public static boolean isExpectedCase(RescueOrder order) {
        return order.getIsExpectedCase() == 1;
    }


    //车辆色彩
    public static void setCarColor(TextView textView, RescueOrder order) {

        // A value that parses as a colour fills the background and clears the text. Anything else,
        // null or empty included, gets the default background and the string itself as text.
        String colorStr = order.getCar_color();
        if (!TextUtils.isEmpty(colorStr)) {

            // A doubled leading '#' is cut to one, so "##FF0000" becomes "#FF0000", which
            // Color.parseColor accepts.
            if (colorStr.startsWith("##")) {
                colorStr = colorStr.substring(1);
            }
            // Color.parseColor throws IllegalArgumentException for unknown input. The fallback
            // then shows the string after trimming, so "##zz" appears as "#zz".
            try {
                int color = Color.parseColor(colorStr);
                textView.setBackgroundColor(color);
                textView.setText("");
                return;
            } catch (IllegalArgumentException e) {
                // not a color value: show the raw text instead
            }
        }
        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), AppColors.defaultBackground));
        textView.setText(colorStr);

    }

    /**
     * returnCar "1" wins over backCar "1". Both are compared as strings, so null values fall
     * through to the none text.
     */
    public static void setReturnCarText(TextView tv, RescueOrder order) {
        if ("1".equals(order.getReturnCar())) {
            tv.setText(StringIds.returnCar);
        } else if ("1".equals(order.getBackCar())) {
            tv.setText(StringIds.backCar);
        } else {
            tv.setText(StringIds.returnCarNone);
        }
    }

    /**
     * Complete means no required item lacks a local path and at least one item has a path. Two
     * optional items without paths therefore count as incomplete, and so does an empty list. A
     * null list gets its own photosNone text and colour.
     */
    public static void setCheckStatusText(TextView textView, List<PhotoItem> photos) {
        if (photos == null) {
            textView.setText(StringIds.photosNone);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), AppColors.photosNoneText));
            return;
        }
        boolean isAllCanUploadPhotoItemsFilled = true;

        for (PhotoItem item : photos) {
            if (item.isRequired() && TextUtils.isEmpty(item.getPath())) {
                isAllCanUploadPhotoItemsFilled = false;//非必填图片无需检测
                break;
            }
        }
        boolean result = true;
        if (isAllCanUploadPhotoItemsFilled == false) {
            result = false;
        } else {
            // The second pass keeps a list with no required items from being reported complete
            // while no item has a path.
            int count = 0;
            for (PhotoItem item : photos) {
                if (!TextUtils.isEmpty(item.getPath())) {
                    count++;
                }
            }
            result = count != 0;
        }

        if (result) {
            textView.setText(StringIds.photosComplete);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), AppColors.photosCompleteText));
        } else {
            textView.setText(StringIds.photosIncomplete);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), AppColors.photosIncompleteText));
        }
    }


    /**
     * Codes "0" to "9" each choose a matching text and colour resource and show the view; anything
     * else, null included, hides it.
     */
    public static void setStatusLabel(TextView tv, String statusStr) {
        if ("0".equals(statusStr)) {
            tv.setText(StringIds.processStatus0);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus0));
            tv.setVisibility(View.VISIBLE);
        } else if ("1".equals(statusStr)) {
            tv.setText(StringIds.processStatus1);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus1));
            tv.setVisibility(View.VISIBLE);
        } else if ("2".equals(statusStr)) {
            tv.setText(StringIds.processStatus2);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus2));
            tv.setVisibility(View.VISIBLE);
        } else if ("3".equals(statusStr)) {
            tv.setText(StringIds.processStatus3);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus3));
            tv.setVisibility(View.VISIBLE);
        } else if ("4".equals(statusStr)) {
            tv.setText(StringIds.processStatus4);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus4));
            tv.setVisibility(View.VISIBLE);
        } else if ("5".equals(statusStr)) {
            tv.setText(StringIds.processStatus5);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus5));
            tv.setVisibility(View.VISIBLE);
        } else if ("6".equals(statusStr)) {
            tv.setText(StringIds.processStatus6);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus6));
            tv.setVisibility(View.VISIBLE);
        } else if ("7".equals(statusStr)) {
            tv.setText(StringIds.processStatus7);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus7));
            tv.setVisibility(View.VISIBLE);
        } else if ("8".equals(statusStr)) {
            tv.setText(StringIds.processStatus8);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus8));
            tv.setVisibility(View.VISIBLE);
        } else if ("9".equals(statusStr)) {
            tv.setText(StringIds.processStatus9);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), AppColors.processStatus9));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    public static void setSmartTime(TextView textView, long stamp) {
        Calendar nowCalendar = Calendar.getInstance();
        long interval = (nowCalendar.getTimeInMillis() - stamp) / 1000;
        // A difference of 60 seconds or less, and any future stamp since the difference is then
        // negative, gives "just now".
        if (interval <= 60) {
            textView.setText(StringIds.justNow);
            return;
        }
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int nowWeekOfYear = nowCalendar.get(Calendar.WEEK_OF_YEAR);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(stamp);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
        int targetWeekOfYear = targetCalendar.get(Calendar.WEEK_OF_YEAR);

        // Checks go from coarse to fine: another calendar year shows the full date and time, the
        // same day of the year shows HH:mm only, the same WEEK_OF_YEAR shows weekday plus time,
        // and anything else shows month-day plus time.
        if (nowYear != targetYear) {
            SimpleDateFormat smpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            textView.setText(smpFormat.format(targetCalendar.getTime()));
        } else if (nowDayOfYear == targetDayOfYear) {
            SimpleDateFormat smpFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            textView.setText(smpFormat.format(targetCalendar.getTime()));
        } else if (nowWeekOfYear == targetWeekOfYear) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekDayNames needs at least
            // seven entries starting with Sunday; index dayOfWeek - 1 maps into it.
            int dayOfWeek = targetCalendar.get(Calendar.DAY_OF_WEEK);
            String[] weekNames = textView.getResources().getStringArray(AppArrays.weekDayNames);
            SimpleDateFormat smpFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            textView.setText(weekNames[dayOfWeek - 1] + " " + smpFormat.format(targetCalendar.getTime()));
        } else {
            SimpleDateFormat smpFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            textView.setText(smpFormat.format(targetCalendar.getTime()));
        }

    }

    public static void setFormattedDate(TextView textView, long stamp, String patten) {
        if (stamp < 1517414400000L) {// smaller values are taken as seconds
            // For example, 1600000000 becomes 1600000000000.
            stamp = stamp * 1000;
        }
        if (patten == null) {
            patten = textView.getContext().getString(StringIds.defaultDatePattern);
        }
        // A pattern SimpleDateFormat cannot parse makes it throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(patten, Locale.getDefault());
        textView.setText(format.format(new Date(stamp)));
    }

    /**
     * null and 0 get fixed texts with their own icons. Positive levels index levelNames directly,
     * so levelNames[0] is never shown here, and a level past the array's end falls back to
     * levelNone with the usual level icon.
     */
    public static void setLevelText(TextView textView, Integer level) {
        if (level == null) {
            textView.setText(StringIds.levelNone);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textView.getContext(), AppDrawables.levelIcon), null);
        } else if (level.intValue() == 0) {
            textView.setText(StringIds.levelZero);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textView.getContext(), AppDrawables.levelZeroIcon), null);
        } else {
            String[] text = textView.getContext().getResources().getStringArray(AppArrays.levelNames);
            if (level >= 0 && level < text.length) {
                textView.setText(text[level]);
            } else {
                textView.setText(StringIds.levelNone);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textView.getContext(), AppDrawables.levelIcon), null);
        }
    }

    /**
     * A null val always hides the view; the match is exact and case-sensitive.
     */
    public static void setVisibleIfEquals(View view, String val, String expectVal) {
        if (val != null && val.equals(expectVal)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * An empty URL sets the placeholder directly and starts no Glide request; a failed load also
     * ends on the placeholder through error().
     */
    public static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(AppDrawables.imagePlaceholder);
        } else {
            Glide.with(imageView)
                    .load(url)
                    .placeholder(AppDrawables.imagePlaceholder)
                    .error(AppDrawables.imagePlaceholder)
                    .into(imageView);

        }
    }

    public static void setImageResourceId(ImageView imageView, int resid) {
        imageView.setImageResource(resid);
    }

    /**
     * Shown only when the item has a remote url but no local path.
     */
    public static void setPhotoVisibility(ImageView imageView, PhotoItem item) {
        if (TextUtils.isEmpty(item.getPath()) && !TextUtils.isEmpty(item.getUrl())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void setVisibleIfEligible(View view, RescueOrder order) {
        view.setVisibility(AppUtils.isEligible(order) ? View.VISIBLE : View.GONE);
    }

    public static void setYesNoText(TextView textView, boolean yesNo) {
        if (yesNo) {
            textView.setText(StringIds.yes);
        } else {
            textView.setText(StringIds.no);
        }
    }

    /**
     * Like setPayStatusText for null and 1, but payStatus 2 and 3 show a second hint instead of
     * hiding. Any other value leaves the view unchanged.
     */
    public static void setPayHintText(TextView textView, RescueOrder order) {
        if(order == null){
            textView.setVisibility(View.GONE);
            return ;
        }
        String curState = order.getCurrent_state();
        if ("1".equals(curState) || "2".equals(curState) || "3".equals(curState) || "4".equals(curState)
        ) {
            Integer status = order.getPayStatus();
            if(status == null){
                textView.setVisibility(View.GONE);
            }else if(status == 1){
                textView.setVisibility(View.VISIBLE);
                String text = textView.getContext().getString(StringIds.payStatus1Hint);
                textView.setText(Html.fromHtml(text));
            }else if(status == 2 || status == 3){
                textView.setVisibility(View.VISIBLE);
                String text = textView.getContext().getString(StringIds.payStatus23Hint);
                textView.setText(Html.fromHtml(text));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * photoTitleFormat receives the item name first, then the required or optional label.
     */
    public static void setPhotoTitleText(TextView textView, PhotoItem item) {
        Context context = textView.getContext();
        String message;
        boolean isRequired = item.isRequired();
        message = String.format(context.getString(StringIds.photoTitleFormat), item.getName(), context.getString(isRequired ? StringIds.photoRequired : StringIds.photoOptional));
        textView.setText(message);
    }

    public static void loadAvatar(ImageView imageView, String url, String placeUrl) {

        // An empty url falls back to placeUrl. Failed loads show the avatar placeholder, and the
        // image is centre-cropped before 20-pixel corners are rounded.
        Glide.with(imageView)
                .load(TextUtils.isEmpty(url) ? placeUrl : url)
                .placeholder(AppDrawables.avatarPlaceholder)
                .error(AppDrawables.avatarPlaceholder)
                .apply(
                        new RequestOptions()
                                .transform(
                                        new CenterCrop()
                                        , new RoundedCorners(20)
                                )

                ).into(imageView);

    }

    /**
     * The expected-case flag outranks priorityLevel. Levels "1" to "4" each get their own text and
     * colour, and anything else hides the label. On a selected tab the background takes the
     * defaultBackground colour held in textColor instead of the level colour.
     */
    public static void setPriorityLabel(BeveLabelView priorityLabel, RescueOrder order, Boolean isSelectedTab) {
        boolean selectTab = isSelectedTab != null && isSelectedTab;
        int textColor = ContextCompat.getColor(priorityLabel.getContext(), AppColors.defaultBackground);
        String priority = order.getPriorityLevel();
        // Each visible branch ends with invalidate so the label redraws with its new background
        // and text.
        if (isExpectedCase(order)) {
            priorityLabel.setVisibility(View.VISIBLE);
            priorityLabel.setBgColor(selectTab ? textColor : ContextCompat.getColor(priorityLabel.getContext(), AppColors.priorityExpected));
            priorityLabel.setText(priorityLabel.getContext().getString(StringIds.priorityExpected));
            priorityLabel.invalidate();
        } else if ("1".equals(priority)) {
            priorityLabel.setVisibility(View.VISIBLE);
            priorityLabel.setBgColor(selectTab ? textColor : ContextCompat.getColor(priorityLabel.getContext(), AppColors.priority1));
            priorityLabel.setText(priorityLabel.getContext().getString(StringIds.priority1));
            priorityLabel.invalidate();
        } else if ("2".equals(priority)) {
            priorityLabel.setVisibility(View.VISIBLE);
            priorityLabel.setBgColor(selectTab ? textColor : ContextCompat.getColor(priorityLabel.getContext(), AppColors.priority2));
            priorityLabel.setText(priorityLabel.getContext().getString(StringIds.priority2));
            priorityLabel.invalidate();
        } else if ("3".equals(priority)) {
            priorityLabel.setVisibility(View.VISIBLE);
            priorityLabel.setBgColor(selectTab ? textColor : ContextCompat.getColor(priorityLabel.getContext(), AppColors.priority3));
            priorityLabel.setText(priorityLabel.getContext().getString(StringIds.priority3));
            priorityLabel.invalidate();
        } else if ("4".equals(priority)) {
            priorityLabel.setVisibility(View.VISIBLE);
            priorityLabel.setBgColor(selectTab ? textColor : ContextCompat.getColor(priorityLabel.getContext(), AppColors.priority4));
            priorityLabel.setText(priorityLabel.getContext().getString(StringIds.priority4));
            priorityLabel.invalidate();
        } else {
            priorityLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The state goes through AppUtils.parseInt with 0 as the second argument. States below 4 use
     * the early label, and 4 and above the late one. estimatedTimeFormat receives the time first
     * and the label second, with a dash placeholder for a null time.
     */
    public static void setEstimatedTimeText(TextView timeTextView, String time, RescueOrder order) {
        if (order == null) {
            timeTextView.setText("----");
            return;
        }
        int curState = AppUtils.parseInt(order.getCurrent_state(), 0);
        String text = timeTextView.getContext().getString(curState < 4 ? StringIds.earlyStateLabel : StringIds.lateStateLabel);
        String timeText = time == null ? "---分钟" : time;
        timeTextView.setText(String.format(timeTextView.getContext().getString(StringIds.estimatedTimeFormat), timeText, text));
    }

    /**
     * Same state split as setEstimatedTimeText, but statusTimeFormat receives the label first and
     * the time second.
     */
    public static void setStatusTimeText(TextView tv, String time, RescueOrder order) {
        if (order == null) {
            tv.setText("----");
            return;
        }
        int curState = AppUtils.parseInt(order.getCurrent_state(), 0);
        String text = tv.getContext().getString(curState < 4 ? StringIds.earlyStateLabel : StringIds.lateStateLabel);

        String timeText = time == null ? "---" : time;
        tv.setText(String.format(tv.getContext().getString(StringIds.statusTimeFormat), text, timeText));
    }

    /**
     * Visible only for an item that has a local path and is not yet uploaded. A null item, an
     * empty path or an uploaded item hides the view.
     */
    public static void setShownIfActive(ImageView ivTakePhoto, PhotoItem photoItem) {
        if (photoItem == null) {
            ivTakePhoto.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(photoItem.getPath())) {
            ivTakePhoto.setVisibility(View.GONE);
            return;
        }
        if (photoItem.isUploaded()) {
            ivTakePhoto.setVisibility(View.GONE);
        } else {
            ivTakePhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null time clears the text but does not hide the view.
     */
    public static void setPlanText(TextView textView, String manageTime) {
        if (manageTime == null) {
            textView.setText("");
            return;
        }
        String text = String.format(textView.getContext().getString(StringIds.manageTimeFormat), manageTime);
        textView.setText(text);
    }

    public static void setVisibleIfState3(View view, String orderState) {
        if ("3".equals(orderState)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null flag counts as not selected.
     */
    public static void setSelectedFlag(ShadowLayout card, Boolean bool) {
        card.setSelected(bool != null && bool);
    }

    /**
     * The inverse of setVisibleIfEmpty: a non-empty rep shows the view, and an empty or null one
     * hides it.
     */
    public static void setVisibleIfNotEmpty(ImageView imageView, String rep) {
        if (TextUtils.isEmpty(rep)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inverse of setVisibleIfNotEmpty: the view shows only when rep is empty or null.
     */
    public static void setVisibleIfEmpty(TextView textView, String rep) {
        if (TextUtils.isEmpty(rep)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The memory cache is skipped, so each bind decodes again from the disk cache or the
            // network. No transformation is applied to the image.
            Glide.with(imageView)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
        }
    }
}
