/*
 * Runs addWatermarkToPhotos on one photo at a time: first a file on disk, then a picture saved
 * through a test gallery provider. Each one is expected to be refused with the WATERMARK_REJECTED
 * message.
 */
package app.rescue;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import app.res.StringIds;

import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.ui.PhotoPages;

import entity.PhotoItem;

import exception.AppException;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app refuses to watermark a picture it watermarked before, by file or by gallery name. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkUtilsTest {

    private static void assertRefused(PhotoItem item) {
        // An empty RescueOrder is passed. The stream gets 5 seconds to end in an AppException
        // whose localized message equals the app's rejection text.
        WatermarkUtils.addWatermarkToPhotos(RuntimeEnvironment.getApplication(), new RescueOrder(), Collections.singletonList(item))
                .test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof AppException
                        && RuntimeEnvironment.getApplication().getString(StringIds.WATERMARK_REJECTED).equals(e.getLocalizedMessage()));
    }

    @Test
    public void refusesAPictureItWatermarkedBefore() throws Exception {
        // Both pictures have names that start with ytwm_image_.
        File own = PhotoPages.picture("ytwm_image_1.jpg", Color.BLUE);
        PhotoItem byFile = new PhotoItem();
        byFile.setPath(own.getAbsolutePath());
        assertRefused(byFile);
        // A refused file is left on disk.
        assertTrue(own.exists());

        // A gallery picture is known by the name the gallery gives it.
        Robolectric.setupContentProvider(PhotoPages.Gallery.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ytwm_image_2.jpg");
        Uri saved = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        PhotoItem byName = new PhotoItem();
        // The path is that content Uri, not a file path, so only the display name stored with it
        // identifies the picture.
        byName.setPath(saved.toString());
        assertRefused(byName);
    }
}
