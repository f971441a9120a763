/*
 * Stamps order photos with text lines and re-saves them as gallery JPEGs; separately, fills a
 * receipt template image with order fields, damage pictures and signatures. addWatermarkToPhotos
 * checks the first photo's name against the prefix saveImageToGallery gives its output, then asks
 * TaskRepository for a watermark layout. For each photo it builds text lines, decodes the image,
 * draws the lines with drawTextOverlay, saves the result with saveImageToGallery (or overwrites
 * the original file if that fails) and inserts or updates the photo row. drawTextOverlay and
 * drawReceiptSheet draw on a Canvas, so they get a mutable bitmap from makeMutableCopy when the
 * decoded one is immutable. scaleBitmapToFit keeps overlay input within 1920 pixels per side.
 */
package app.rescue;

import app.res.AppDrawables;
import app.res.StringIds;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.model.ReportRow;
import com.midedex.yuantong.model.UserInfo;

import entity.PhotoItem;
import entity.OrderState;
import entity.OrderStatus;
import exception.AppException;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorReporter;
import app.rescue.service.TaskRepository;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only static helpers; no instance or static state is kept between calls.
 */
public class WatermarkUtils {

    /**
     * Delegates to decodeUriStream, so it yields null when the URI cannot be opened or its bytes
     * are not a decodable image.
     */
    public static Bitmap readBitmap(Context context, Uri imgUri) {
        return decodeUriStream(context, imgUri);
    }

    /**
     * Delegates to saveImageToGallery; AppException and IOException from the save reach the caller
     * unchanged.
     */
    public static Uri saveBitmapToUri(Bitmap bitmap, Context context, int quality) throws AppException, IOException {
        return saveImageToGallery(bitmap, context, quality);
    }

    /**
     * 左上角，右上角，左下角，右下角
     */
    public static Bitmap drawTextOverlay(Context context, Bitmap bitmap, List<String> topStr, List<String> rightStr, List<String> bottomLeft, List<String> bottomStr, int color) {
        // Fixed 1920 x 1920 box; larger images are shrunk to fit inside it before text is drawn,
        // so text size does not depend on camera resolution.
        int expectWidth = 1920;
        int expectHeight = 1920;
        // For a 4000x3000 photo, scale is min(1920/4000, 1920/3000) = 0.48, giving 1920x1440; a
        // photo already inside the box comes back as the same instance.
        Bitmap result = scaleBitmapToFit(bitmap, expectWidth, expectHeight);
        if (result == null) return null;
        try {
            int width = result.getWidth();
            int height = result.getHeight();
            // Portrait images size text from width/30, others from height/25; for 1920x1440,
            // textSize = 1440/25 = 57, margin = 28 and line space = 5.
            int textSize = height > width ? width / 30 : height / 25;//字体大小
            int textMargin = textSize / 2;
            int lineSpace = textSize / 10;//行间距
            // A Canvas can only draw on a mutable bitmap; makeMutableCopy recycles the bitmap it
            // is given, which is the caller's own bitmap when no scaling happened.
            boolean isMutable = result.isMutable();
            if (!isMutable) {
                result = WatermarkUtils.makeMutableCopy(context, result);
            }
            Canvas canvas = new Canvas(result);
            TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setTypeface(Typeface.create("syst", Typeface.NORMAL));
            mTextPaint.setColor(color);
            //1.左上方的文字
            int top = lineSpace;
            //2.右上方的文字
            int right = textMargin;
            //3.左下方的文字
            int bottomLeftOffset = textMargin;
            //4.右下方的文字
            int bottom = textMargin;
            // The measured height of a sample string is subtracted from the usable width together
            // with three margins, leaving room beside every corner block.
            Rect rectMini = new Rect();
            String temp = "hello world!";
            mTextPaint.getTextBounds(temp, 0, temp.length(), rectMini);

            // For 1920 px wide with a 57 px font: 1920 - 84 - the sample text height; every
            // StaticLayout below wraps at this width.
            int textMaxWidth = width - textMargin * 3 - rectMini.height();
            //1.左上方的文字
            if (topStr != null) {
                // Top-left lines stack downward from y = lineSpace, each advancing top by its
                // wrapped height plus lineSpace, so a long line that wraps pushes later lines
                // down.
                for (int index = 0; index < topStr.size(); index++) {
                    String text = topStr.get(index);
                    // save/restore around each translate keeps offsets from accumulating between
                    // lines.
                    canvas.save();
                    StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                    canvas.translate(textMargin, top);
                    layout.draw(canvas);
                    top += layout.getHeight() + lineSpace;
                    canvas.restore();
                }
            }
            //2.右上方的文字
            if (rightStr != null) {
                // Right-aligned lines stack downward from y = textMargin and advance the separate
                // right offset, so left and right columns do not push each other.
                for (int index = 0; index < rightStr.size(); index++) {
                    String text = rightStr.get(index);
                    canvas.save();
                    Rect rect = new Rect();
                    mTextPaint.getTextBounds(text, 0, text.length(), rect);
                    // A line wider than the limit is wrapped and its block placed by the layout
                    // width, which equals textMaxWidth; a shorter line is shifted by its measured
                    // width so its end sits at the right margin.
                    if (rect.width() > textMaxWidth) {
                        StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                        canvas.translate(width - textMargin - layout.getWidth(), right);
                        layout.draw(canvas);
                        right += layout.getHeight() + lineSpace;
                    } else {
                        StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                        canvas.translate(width - textMargin - rect.width(), right);
                        layout.draw(canvas);
                        right += layout.getHeight() + lineSpace;
                    }
                    canvas.restore();
                }
            }
            //3.左下方的文字
            if (bottomLeft != null) {
                // Bottom lines are walked from last to first, so the last list item lands at the
                // very bottom and earlier items are stacked above it.
                for (int index = bottomLeft.size() - 1; index >= 0; index--) {
                    String text = bottomLeft.get(index);
                    canvas.save();
                    StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                    // Each block's top is height minus its own height minus everything already
                    // stacked below it.
                    canvas.translate(textMargin, height - layout.getHeight() - bottomLeftOffset);
                    layout.draw(canvas);
                    bottomLeftOffset += layout.getHeight() + lineSpace;
                    canvas.restore();
                }
            }
            //4.右下方的文字
            if (bottomStr != null) {
                // Bottom-right mirrors the right column: wrapped or shifted by measured width,
                // stacked upward from the last item.
                for (int index = bottomStr.size() - 1; index >= 0; index--) {
                    String text = bottomStr.get(index);
                    canvas.save();
                    Rect rect = new Rect();
                    mTextPaint.getTextBounds(text, 0, text.length(), rect);
                    if (rect.width() > textMaxWidth) {
                        StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                        canvas.translate(width - textMargin - layout.getWidth(), height - layout.getHeight() - bottom);
                        layout.draw(canvas);
                        bottom += layout.getHeight() + lineSpace;
                    } else {
                        StaticLayout layout = new StaticLayout(text, mTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                        canvas.translate(width - textMargin - rect.width(), height - layout.getHeight() - bottom);
                        layout.draw(canvas);
                        bottom += layout.getHeight() + lineSpace;
                    }
                    canvas.restore();
                }
            }
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap may be a new scaled or mutable copy, so callers must use it rather
        // than their input.
        return result;
    }

    /**
     * Returns true at once for an empty list and false when the first entry is null; only the
     * first photo is checked for the prefix.
     */
    public static Flowable<Boolean> addWatermarkToPhotos(Context context, RescueOrder order, List<PhotoItem> photos) {
        if (photos.isEmpty()) return Flowable.just(true);
        PhotoItem first = photos.get(0);
        if (first == null) return Flowable.just(false);
        // A photo path may be a plain file path or a URI string, since a previous successful run
        // stores the saved image's URI as the path.
        File file = new File(first.getPath());
        if (file.exists()) {
            // saveImageToGallery names its output with this prefix, so a match means the photo was
            // already stamped and the whole batch is rejected.
            if (file.getName().startsWith("ytwm_")) {
                return Flowable.error(new AppException(StringIds.WATERMARK_REJECTED));
            }
        } else {
            Uri uri = Uri.parse(first.getPath());
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // For content URIs the name comes from the resolver's display name, because the
                // URI string itself does not carry the file name.
                String displayName = new UriNameQuery(RescueApplication.getInstance().getContentResolver(), uri).getDisplayName();
                if (displayName != null && displayName.startsWith("ytwm_")) {
                    return Flowable.error(new AppException(StringIds.WATERMARK_REJECTED));
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                String path = uri.getPath();
                if (path != null) {
                    File fileOrderImg = new File(path);
                    if (fileOrderImg.getName().startsWith("ytwm_")) {
                        return Flowable.error(new AppException(StringIds.WATERMARK_REJECTED));
                    }
                }
            }
        }
        // The layout query and the mapping both run on the io scheduler, which matters because the
        // mapping decodes, encodes, writes files and touches the database synchronously. The first
        // photo's driver name is used for the whole batch.
        return TaskRepository.getInstance().queryWatermark(order, first.getDriverName()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<ApiResponse<ReportRow>, Boolean>() {
            @Override
            public Boolean apply(ApiResponse<ReportRow> response) throws Throwable {
                // A failed response gives a null layout, which selects the built-in text below
                // instead of failing the batch.
                ReportRow type = response.isSuccess() ? response.getData() : null;
                UserInfo userInfo = RescueApplication.getInstance().user;
                // Name falls back from the order's own name to the logged-in user's true name,
                // then to an empty string when no user is set.
                String jhName = TextUtils.isEmpty(order.getJhName()) ? (userInfo != null ? userInfo.getTrue_name() : "") : order.getJhName();
                // One formatter serves the batch; each photo gets the time at which it is
                // processed, not its capture time.
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(StringIds.DATE_FORMAT), Locale.getDefault());
                for (PhotoItem photoItem : photos) {
                    List<String> topStr = new ArrayList<>();
                    // Built-in layout: one line of time, name and title (marked when reuploaded),
                    // then the remark if present, then coordinates only when both latitude and
                    // longitude are non-empty.
                    if (type == null) {
                        String text = dateFormat.format(new Date()) + "  " + jhName + "  " + photoItem.getTitle();
                        if (photoItem.isReupload()) {
                            text += "(补传)";
                        }
                        topStr.add(text);
                        if (!TextUtils.isEmpty(photoItem.getRemark())) {
                            topStr.add(photoItem.getRemark());
                        }
                        if (!TextUtils.isEmpty(photoItem.getLatitude()) && !TextUtils.isEmpty(photoItem.getLongitude())) {
                            topStr.add(String.format(context.getString(StringIds.LOCATION_FORMAT), photoItem.getLatitude(), photoItem.getLongitude()));
                        }
                    } else {
                        // Layout from the server: its first two content items share the first
                        // line, the photo title is appended only when photoType >= 0, and items
                        // from index 2 on each get their own line. For [a, b, c, d] with photoType
                        // 0: "a b title", "c", "d".
                        List<String> tmp = type.getContent(context, order, photoItem);
                        String text = "";
                        if (!tmp.isEmpty()) {
                            text += tmp.get(0);
                        }
                        if (tmp.size() > 1) {
                            text += " " + tmp.get(1);
                        }
                        if (type.getType() != null && type.getType().photoType != null && type.getType().photoType >= 0) {
                            text += " " + photoItem.getTitle();
                            if (photoItem.isReupload()) {
                                text += "(补传)";
                            }
                        }
                        topStr.add(text);
                        for (int i = 2; i < tmp.size(); i++) {
                            topStr.add(tmp.get(i));
                        }
                    }
                    List<String> bottomStr = new ArrayList<>();
                    // The version line is added under the built-in layout, or when the server
                    // layout sets appVersion to 0 or more.
                    if (type == null || (type.getType() != null && type.getType().appVersion != null && type.getType().appVersion >= 0)) {
                        bottomStr.add(String.format(context.getString(StringIds.APP_VERSION_FORMAT), AppUtils.getAppVersion(context)));
                    }
                    // Red unless the layout carries a color; an unparseable color string is logged
                    // and red is kept.
                    int color = Color.RED;
                    if (type != null && type.getType() != null) {
                        try {
                            color = Color.parseColor(type.getType().color);
                        } catch (IllegalArgumentException e) {
                            ErrorReporter.logError(e.getLocalizedMessage());
                        }
                    }

                    // First tries the path as a file; if that fails and the path is a content URI,
                    // reads through the resolver. Other schemes end in the load error below.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoItem.getPath());
                    if (bitmap == null) {
                        Uri uri = Uri.parse(photoItem.getPath());
                        String scheme = uri.getScheme();
                        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                            bitmap = readBitmap(context, uri);
                        }
                    }
                    // Throwing inside map ends the Flowable with this error; photos earlier in the
                    // list have already been saved and recorded.
                    if (bitmap == null) {
                        throw new AppException(StringIds.BITMAP_LOAD_FAILED);
                    }
                    // The top lines go in the right-aligned top slot and the version line in the
                    // bottom-right slot; the left-side slots stay empty.
                    bitmap = drawTextOverlay(context, bitmap, null, topStr, null, bottomStr, color);
                    if (bitmap == null) {
                        throw new AppException(StringIds.BITMAP_RENDER_FAILED);
                    }
                    // Gallery save failures are only printed and leave res null, which selects the
                    // overwrite fallback below.
                    Uri res = null;
                    try {
                        res = saveBitmapToUri(bitmap, context, 80);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Deletes the original only when the path names an existing file; a URI string
                    // does not name one, so content-backed originals are left alone.
                    File photoFile = new File(photoItem.getPath());
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    // On success the photo now points at the stamped copy, whose name carries the
                    // prefix that blocks a second stamping.
                    if (res != null) {
                        photoItem.setPath(res.toString());
                    } else {
                        try {
                            // Fallback writes the stamped JPEG at the original path just deleted,
                            // so the record keeps its old path.
                            photoFile.createNewFile(); // 如果存在就覆盖
                            FileOutputStream fos = new FileOutputStream(photoFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            // Neither copy was written at this point, so the error is rethrown and
                            // the photo fails instead of being recorded.
                            e.printStackTrace();
                            // Neither copy was written: the photo fails instead of being recorded.
                            throw e;
                        }
                    }
                    // Id 0 marks a photo not yet stored; insert returns the new row id, which is
                    // kept on the item so later runs update it.
                    if (photoItem.getId() == 0) {
                        photoItem.setId(RescueDB.getInstance().photoDao().insert(photoItem));
                    } else {
                        RescueDB.getInstance().photoDao().update(photoItem);
                    }
                }
                // True is emitted only after every photo has been stamped, saved and recorded.
                return true;
            }
        });
    }

    /**
     * Shrinks with one factor, the smaller of the two ratios, so aspect ratio is kept and both
     * sides end up within the bounds. For 3000x4000 into 1920x1920: min(0.64, 0.48) = 0.48, giving
     * 1440x1920. Smaller images are returned as the same instance and never enlarged; the input is
     * not recycled.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, double maxWidth, double maxHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (width > maxWidth || height > maxHeight) {
            float scaleWidth = (float) maxWidth / width;
            float scaleHeight = (float) maxHeight / height;
            float scale = Math.min(scaleWidth, scaleHeight);
            ErrorReporter.logDebug("BitmapUtils", "before[" + width + ", " + height +
                    "] max[" + maxWidth + ", " + maxHeight + "] scale:" + scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        } else {
            return bitmap;
        }
    }

    /**
     * Builds a mutable ARGB_8888 copy by passing the pixels through a memory-mapped cache file:
     * pixels are written to the file, the source is recycled, then the new bitmap is filled from
     * the file. The caller must not use the input bitmap afterwards.
     */
    public static Bitmap makeMutableCopy(Context context, Bitmap bitmap) {
        try {
            // A fixed file name in the cache directory; any leftover is deleted so the mapping
            // starts from a fresh file.
            File file = new File(context.getCacheDir(), "tmp.txt");
            if (file.exists()) {
                file.delete();
            }
            File parent = file.getParentFile();
            parent.mkdirs();
            RandomAccessFile rand = new RandomAccessFile(file, "rw");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Four bytes per pixel matches ARGB_8888; the long arithmetic keeps large images from
            // overflowing int. 1920x1440 needs 11,059,200 bytes.
            long size = 4L * ((long) width * height);//每像素4字节
            FileChannel channel = rand.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            bitmap.copyPixelsToBuffer(buffer); //将原始图片拷贝至缓冲区
            bitmap.recycle();

            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // copyPixelsToBuffer advanced the position to the end; rewinding lets
            // copyPixelsFromBuffer read from the first pixel.
            buffer.position(0);//回到缓冲区开头
            newBitmap.copyPixelsFromBuffer(buffer); //从缓冲区中拷贝数据到新图片中
            channel.close();
            rand.close();
            // The temporary file is removed once its pixels are in the new bitmap.
            file.delete();
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fills a template image at fixed pixel coordinates, so those coordinates only line up with
     * the template's decoded size. Returns null when the template cannot be decoded, otherwise the
     * possibly replaced mutable bitmap.
     */
    public static Bitmap drawReceiptSheet(Context context, RescueOrder order, OrderState orderState, OrderStatus orderStatus) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), AppDrawables.RECEIPT_TEMPLATE);
        if (bitmap == null) return null;
        boolean isMutable = bitmap.isMutable();
        if (!isMutable) {
            bitmap = WatermarkUtils.makeMutableCopy(context, bitmap);
        }
        Canvas mCanvas = new Canvas(bitmap);
        TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
        mTextPaint.setTextSize(50f);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setColor(Color.BLACK);
        TextPaint redTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
        redTextPaint.setTextSize(50f);
        redTextPaint.setTypeface(Typeface.DEFAULT);
        redTextPaint.setColor(Color.RED);
        TextPaint whiteTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
        whiteTextPaint.setTextSize(50f);
        whiteTextPaint.setTypeface(Typeface.DEFAULT);
        whiteTextPaint.setColor(Color.WHITE);
        Calendar cal = Calendar.getInstance();
        // send_time is in seconds and Calendar wants milliseconds; the month is printed +1 because
        // Calendar.MONTH counts from 0.
        cal.setTimeInMillis(order.getSend_time() * 1000L);
        mCanvas.drawText(String.valueOf(cal.get(Calendar.YEAR)), 440, 450, mTextPaint);
        mCanvas.drawText(String.valueOf(cal.get(Calendar.MONTH) + 1), 700, 450, mTextPaint);
        mCanvas.drawText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 920, 450, mTextPaint);

        // Vehicle label and source number are drawn in red; most other fields are black.
        mCanvas.drawText(getVehicleLabel(order), 1710, 450, redTextPaint);
        mCanvas.drawText(nullToEmpty(order.getSource_number()), 440, 535, redTextPaint);
        mCanvas.drawText(nullToEmpty(order.getCarTypeCn()), 1710, 535, mTextPaint);
        mCanvas.drawText(nullToEmpty(order.getCar_owner_name()), 440, 621, mTextPaint);
        mCanvas.drawText(nullToEmpty(orderState.goKm), 1710, 621, mTextPaint);
        mCanvas.drawText(nullToEmpty(order.getCar_owner_phone()), 555, 715, mTextPaint);
        mCanvas.drawText(nullToEmpty(orderState.workKm), 1710, 715, mTextPaint);

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date departureTime = null;
        try {
            // A missing time becomes an empty string, which fails to parse and so falls through to
            // the status-based time.
            departureTime = ft.parse(nullToEmpty(order.getDepartureTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Fallback to the timestamp kept on the order status; with no status, the hour and minute
        // boxes stay blank.
        if (departureTime == null) {
            if (orderStatus != null) {
                departureTime = new Date(orderStatus.getDepartureMillis());
            }
        }
        if (departureTime != null) {
            // The same Calendar is reused; only hour and minute are drawn here.
            cal.setTime(departureTime);
            mCanvas.drawText(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 490, 800, mTextPaint);
            mCanvas.drawText(String.valueOf(cal.get(Calendar.MINUTE)), 700, 800, mTextPaint);
        }
        Date arriveTime = null;
        try {
            arriveTime = ft.parse(nullToEmpty(order.getArriveTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Arrival time follows the same parse-then-status fallback as departure.
        if (arriveTime == null) {
            if (orderStatus != null) {
                arriveTime = new Date(orderStatus.getArriveMillis());
            }
        }
        if (arriveTime != null) {
            cal.setTime(arriveTime);
            mCanvas.drawText(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 1744, 800, mTextPaint);
            mCanvas.drawText(String.valueOf(cal.get(Calendar.MINUTE)), 1983, 800, mTextPaint);
        }
        String departure = order.getDepartureAddress();
        // An empty departure address on the order falls back to the one on the status.
        if (TextUtils.isEmpty(departure)) {
            if (orderStatus != null) {
                departure = orderStatus.getDepartureAddress();
            }
        }
        mCanvas.drawText(nullToEmpty(departure), 430, 905, redTextPaint);
        mCanvas.drawText(nullToEmpty(order.getFault_address()), 430, 995, redTextPaint);
        mCanvas.drawText(nullToEmpty(order.getDest_address()), 430, 1085, redTextPaint);
        mCanvas.drawText(order.getServiceitem(), 430, 1196, mTextPaint);

        // A white box first covers the template's printed option, then the chosen word is written
        // over it in red, so only one of day/night and one of clean/dirty is marked.
        if (orderState.isDay) {
            mCanvas.drawRect(1565, 1150, 1676, 1202, whiteTextPaint);
            mCanvas.drawText("白天", 1580, 1196, redTextPaint);
        } else {
            mCanvas.drawRect(1714, 1150, 1818, 1202, whiteTextPaint);
            mCanvas.drawText("夜间", 1716, 1196, redTextPaint);
        }
        if (orderState.isClean) {
            mCanvas.drawRect(2105, 1150, 2214, 1202, whiteTextPaint);
            mCanvas.drawText("干净", 2109, 1196, redTextPaint);
        } else {
            mCanvas.drawRect(2265, 1150, 2326, 1202, whiteTextPaint);
            mCanvas.drawText("脏", 2267, 1196, redTextPaint);
        }

        // Damage section: the description is flattened to one line because drawText does not break
        // on newlines.
        if (orderState.isMar) {
            mCanvas.drawText(nullToEmpty(orderState.marDesc).replaceAll("\n", ""), 463, 2123, mTextPaint);

            if (!TextUtils.isEmpty(orderState.headerMar)) { // 左上
                Bitmap right = BitmapFactory.decodeFile(orderState.headerMar);
                if (right != null) {
                    // The value named width is the target box height and the one named height is
                    // the scaled width. A 4000x3000 picture at 382 tall becomes 4000 / (3000 /
                    // 382) ≈ 509 wide, keeping aspect ratio.
                    float width = 382;
                    float height = right.getWidth() / (right.getHeight() / width);
                    RectF rectF = new RectF(158, 1278, height + 158, width + 1278);
                    mCanvas.drawBitmap(right, null, rectF, null);
                    // Each decoded picture is recycled right after drawing to free its pixels
                    // before the next decode.
                    right.recycle();
                }
            }
            // Same fit-to-height placement as above, with a 430 px tall box.
            if (!TextUtils.isEmpty(orderState.tailMar)) { // 左下
                Bitmap rightBottom = BitmapFactory.decodeFile(orderState.tailMar);
                if (rightBottom != null) {
                    float width = 430;
                    float height = rightBottom.getWidth() / (rightBottom.getHeight() / width);
                    RectF rectF = new RectF(147, 1649, height + 147, width + 1649);
                    mCanvas.drawBitmap(rightBottom, null, rectF, null);
                    rightBottom.recycle();
                }
            }
            // Same placement with a 386 px tall box.
            if (!TextUtils.isEmpty(orderState.leftMar)) { // 中上
                Bitmap right = BitmapFactory.decodeFile(orderState.leftMar);
                if (right != null) {
                    float width = 386;
                    float height = right.getWidth() / (right.getHeight() / width);
                    RectF rectF = new RectF(1274, 1274, height + 1274, width + 1274);
                    mCanvas.drawBitmap(right, null, rectF, null);
                    right.recycle();
                }
            }
            // Same placement with a 426 px tall box.
            if (!TextUtils.isEmpty(orderState.rightMar)) { // 中下
                Bitmap left = BitmapFactory.decodeFile(orderState.rightMar);
                if (left != null) {
                    float width = 426;
                    float height = left.getWidth() / (left.getHeight() / width);
                    RectF rectF = new RectF(1260, 1646, height + 1260, width + 1646);
                    mCanvas.drawBitmap(left, null, rectF, null);
                    left.recycle();
                }
            }
            // Same placement with a 433 px tall box.
            if (!TextUtils.isEmpty(orderState.topMar)) { // 右下
                Bitmap rightBottom = BitmapFactory.decodeFile(orderState.topMar);
                if (rightBottom != null) {
                    float width = 433;
                    float height = rightBottom.getWidth() / (rightBottom.getHeight() / width);
                    RectF rectF = new RectF(1814, 1647, height + 1814, width + 1647);
                    mCanvas.drawBitmap(rightBottom, null, rectF, null);
                    rightBottom.recycle();
                }
            }
        }
        String serviceNotes = nullToEmpty(orderState.otherDesc);
        mCanvas.save();
        Rect rect = new Rect();
        redTextPaint.getTextBounds(serviceNotes, 0, serviceNotes.length(), rect);
        int textMaxWidth = 2000;
        // Other notes wrap at 2000 px so long text runs onto further lines below (289, 2182)
        // instead of off the sheet.
        StaticLayout layout = new StaticLayout(serviceNotes, redTextPaint, textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        mCanvas.translate(289, 2182);
        layout.draw(mCanvas);
        mCanvas.restore();

        if (!TextUtils.isEmpty(orderState.jsSign)) {
            // This signature is scaled to 75 px tall and drawn twice, at two separate positions.
            Bitmap sign1 = BitmapFactory.decodeFile(orderState.jsSign);
            if (sign1 != null) {
                float width = 75;
                float height = sign1.getWidth() / (sign1.getHeight() / width);
                mCanvas.drawBitmap(sign1, null, new RectF(470, 3030, height + 470, width + 3030), null);
                mCanvas.drawBitmap(sign1, null, new RectF(560, 3240, height + 560, width + 3240), null);
                sign1.recycle();
            }
        }
        // Footer text is drawn with its baseline at (1994, 3179).
        mCanvas.drawText(nullToEmpty(orderState.footerText), 1994, 3179, mTextPaint);

        if (!TextUtils.isEmpty(orderState.customerSign)) {
            // Customer and the other signature are both fit to 140 px tall at fixed spots on the
            // same row.
            Bitmap sign = BitmapFactory.decodeFile(orderState.customerSign);
            if (sign != null) {
                float width = 140;
                float height = sign.getWidth() / (sign.getHeight() / width);
                mCanvas.drawBitmap(sign, null, new RectF(1220, 3225, height + 1220, width + 3225), null);
                sign.recycle();
            }
        }
        if (!TextUtils.isEmpty(orderState.jcrSign)) {
            Bitmap sign = BitmapFactory.decodeFile(orderState.jcrSign);
            if (sign != null) {
                float width = 140;
                float height = sign.getWidth() / (sign.getHeight() / width);
                mCanvas.drawBitmap(sign, null, new RectF(1911, 3225, height + 1911, width + 3225), null);
                sign.recycle();
            }
        }
        // Images whose path is empty or that fail to decode are skipped, so the sheet is still
        // returned with those areas blank.
        return bitmap;
    }

    /**
     * For the three listed service items the label is frame number followed by plate; for others
     * it is the plate, or "车架号" plus the frame number when the plate is empty. Example: no plate
     * and frame "X1" gives "车架号X1"; a null order gives "".
     */
    public static String getVehicleLabel(RescueOrder order) {
        if (order == null) return "";
        String serviceItem = order.getServiceitem();
        if ("二手车".equals(serviceItem) || "新车运送".equals(serviceItem) || "移库".equals(serviceItem)) {
            return nullToEmpty(order.getFrameNumber()) + nullToEmpty(order.getPlate_number());
        } else {
            String plateNumber = nullToEmpty(order.getPlate_number());
            return !TextUtils.isEmpty(plateNumber) ? plateNumber : "车架号" + nullToEmpty(order.getFrameNumber());
        }
    }

    /**
     * Names the file with the prefix that addWatermarkToPhotos later checks, plus a millisecond
     * timestamp to keep names apart.
     */
    public static Uri saveImageToGallery(Bitmap bmp, Context context, int quality) throws AppException, IOException {
        String fileName = "ytwm_image_" + System.currentTimeMillis() + ".jpg";
        // From Android Q on, the image is inserted through MediaStore and written via the resolver
        // instead of a direct file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // 设置文件名
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // 设置文件类型
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // 设置日期
            long addTime = System.currentTimeMillis() / 1000L;
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching
            // MediaStore's units for each column.
            values.put(MediaStore.Images.Media.DATE_ADDED, addTime);
            long taken = System.currentTimeMillis();
            values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
            ContentResolver contentResolver = context.getContentResolver();
            Uri insertUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            try {
                OutputStream outputStream = contentResolver.openOutputStream(insertUri);
                if (outputStream != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);// 进行保存
                    outputStream.close();
                } else {
                    // A null output stream is turned into an AppException so the caller does not
                    // get back a URI with no image written.
                    throw new AppException("保存失败，无法打开输出流");
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            return insertUri;
        } else {
            // Before Q the JPEG goes straight into the public Pictures directory, which is created
            // if missing.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File appDir = new File(path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            // The scan registers the new file with the media library asynchronously; the file URI
            // is returned without waiting for it.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);//插入媒体库
            return Uri.fromFile(file);
        }
    }

    /**
     * Lets drawText, parsing and concatenation receive "" where the model returns null.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * try-with-resources closes the stream; an open failure such as a missing file yields null,
     * the same as undecodable data.
     */
    public static Bitmap decodeUriStream(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

}
