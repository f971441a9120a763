/*
 * Tests the empty-run photo page that the detail page opens, using PhotoPages for its backend, its
 * database and the navigation to the page, with order RS20240002. The tests cover the photo slots
 * configured by the server, taking a photo through the popup and camera, and the watermarked
 * gallery copy that replaces the taken file. They also cover saving that copy to the database and
 * uploading it, previewing a stored photo, an empty kilometre argument, and cancelling the report.
 * Native graphics mode draws real pixels, which the watermark test needs to count coloured pixels
 * in the saved picture.
 */
package com.midedex.yuantong.ui;

import static com.midedex.yuantong.ui.PhotoPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpandableDetailBinding;
import app.binding.ItemCardBinding;

import app.res.StringIds;
import app.res.ViewIds;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.midedex.yuantong.database.RescueDB;

import entity.PhotoItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The empty-run photo page (the base of the photo steps) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmptyDrivePictureFragmentTest {
    /**
     * JUnit creates a new test instance per test, so each test gets a new PhotoPages that setUp
     * starts and tearDown stops.
     */
    private final PhotoPages pages = new PhotoPages();

    @Before
    public void setUp() throws Throwable {
        pages.start("RS20240002");
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    private EmptyDrivePictureFragment openPage() throws Exception {
        Bundle args = new Bundle();
        // These are the two arguments the detail page's empty-run dialog passes: the kilometres
        // and the contact text.
        args.putString("km", "12.5");
        args.putString("otherDesc", "车主已自行离开");
        EmptyDrivePictureFragment page = (EmptyDrivePictureFragment) pages.open(ViewIds.outBoundFragment, args);
        // The list holds one configured slot and one blank slot for adding a photo.
        until("the slots", () -> page.adapter.getData().size() == 2);
        return page;
    }

    @Test
    public void showsTheSlotsTheServerConfiguresForTheOrdersCustomer() throws Exception {
        EmptyDrivePictureFragment page = openPage();

        // Customer 5's empty-run slot (the page asks for its 4th set), then a blank slot to add to.
        List<PhotoItem> slots = page.adapter.getData();
        assertEquals("空驶现场", slots.get(0).getName());
        assertTrue(slots.get(0).isRequired());
        // The slot's code comes from the server's configuration and is later sent with the upload
        // as typeId.
        assertEquals("1038", slots.get(0).getCode());
        assertEquals(page.getString(app.res.StringIds.new_photo_name), slots.get(1).getName());
        RecyclerView list = page.binding.recyclerView;
        assertEquals(2, list.getChildCount());
        // Required slots show their name with a suffix marking them as required.
        assertEquals(1, PhotoPages.texts(list, "空驶现场（必拍）"));
        // The page names the order's customer and the first slot.
        assertEquals(1, PhotoPages.texts(page.binding.getRoot(), "平安保险"));
        assertEquals("空驶现场", ((ExpandableDetailBinding) page.binding).mboundView3.getText().toString());
    }

    @Test
    public void aPickedPhotoIsWatermarkedSavedListedAndUploaded() throws Exception {
        EmptyDrivePictureFragment page = openPage();
        PhotoItem slot = page.adapter.getData().get(0);
        RecyclerView list = page.binding.recyclerView;

        // Tap the slot's picture, take the camera in the popup, and the camera hands back a photo.
        ((ItemCardBinding) DataBindingUtil.getBinding(list.getChildAt(0))).icon1.performClick();
        PhotoPages.popupButton(ViewIds.button_confirm).performClick();
        // The picture is one colour with no yellow in it, so any yellow pixels found later come
        // from the watermark.
        File taken = PhotoPages.picture("IMG_0001.jpg", Color.rgb(40, 60, 200));
        PhotoPages.pick(taken);
        until("the watermarked photo", () -> slot.getPath() != null && slot.getPath().startsWith("content://"));

        // The photo now lives in the gallery as the app's own watermarked file, and the original is gone.
        Uri saved = Uri.parse(slot.getPath());
        File file = PhotoPages.Gallery.file(RuntimeEnvironment.getApplication(), saved);
        assertTrue(PhotoPages.displayName(saved).startsWith("ytwm_"));
        assertTrue(!taken.exists());
        // The customer's layout (case time and address, position, driver, plate, phone) is drawn
        // in its colour (#FFEB3B) down from the top right; it asks for no version line, so the
        // rest of the picture is untouched.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(800, bitmap.getWidth());
        // The top-right region, x 400 to 800 and y 0 to 200, must hold more than 1000 yellow
        // pixels, while the region below it, y 200 to 600, must hold none.
        assertTrue(PhotoPages.yellow(bitmap, 400, 0, 800, 200) > 1000);
        assertEquals(0, PhotoPages.yellow(bitmap, 0, 200, 800, 600));
        // Saved in the database and shown in the list.
        List<PhotoItem> rows = PhotoPages.db(() -> RescueDB.getInstance().photoDao().getPhotos("SN20240002", "card"));
        assertEquals(slot.getPath(), rows.get(0).getPath());
        assertTrue(page.adapter.getData().contains(slot));

        // Submitting uploads it, and the server holds the same file for the order.
        page.binding.submitButton.performClick();
        until("the upload", slot::isUploaded);
        JsonArray photos = pages.server.orders.get("20240002").getAsJsonArray("photos");
        assertEquals(1, photos.size());
        JsonObject photo = photos.get(0).getAsJsonObject();
        assertEquals("1038", photo.get("typeId").getAsString());
        assertEquals("空驶现场", photo.get("itemName").getAsString());
        String url = photo.get("url").getAsString();
        // The URL's part after "/files/", which skips those 7 characters, is the key of the
        // uploaded bytes in server.files, and those bytes must equal the saved file's bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), pages.server.files.get(url.substring(url.indexOf("/files/") + 7))));
    }

    @Test
    public void aTakenPhotoIsPreviewedFromItsFile() throws Exception {
        // The photo is stored before the page opens, so the page loads it as an already taken
        // photo.
        PhotoItem taken = pages.stored("card", "空驶现场", Color.rgb(40, 60, 200));
        EmptyDrivePictureFragment page = (EmptyDrivePictureFragment) pages.open(ViewIds.outBoundFragment, new Bundle());
        RecyclerView list = page.binding.recyclerView;
        until("the taken photo", () -> list.getChildCount() > 0);

        ((ItemCardBinding) DataBindingUtil.getBinding(list.getChildAt(0))).iconImage.performClick();
        PhotoPages.idle();
        Intent preview = shadowOf(page.requireActivity()).getNextStartedActivity();
        // The preview runs in the picture selector library's activity, which reads the stored path
        // from the selector's config.
        assertTrue(preview.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        assertEquals(taken.getPath(), SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath());
    }

    @Test
    public void aClearedKilometreFieldSendsNoReport() throws Exception {
        Bundle args = new Bundle();
        args.putString("km", "");
        EmptyDrivePictureFragment page = (EmptyDrivePictureFragment) pages.open(ViewIds.outBoundFragment, args);

        // An empty kilometre value makes the page send no report, so no subscription is created.
        page.onPhotosSubmitted();
        assertNull(page.viewModel.subscription);
    }

    @Test
    public void cancellingTheReportAsksWhetherToStopIt() throws Exception {
        EmptyDrivePictureFragment page = openPage();

        page.onPhotosSubmitted();
        // Cancelling the report's dialog does not stop the report at once; it opens a dialog
        // asking whether to stop it.
        page.messageDisplayer.dialog.cancel();
        PhotoPages.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(StringIds.cancel_task_message), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming that question disposes the report's subscription.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(page.viewModel.subscription.isDisposed());
    }
}
