/*
 * Exercises the photo overview of order RS20240002 at state 5, with one stored photo each of types
 * car, res and card; only car and card are marked uploaded in the database. The first test checks
 * that each grid shows its photo plus an empty cell. It then adds a work photo through the popup
 * and a gallery pick, and expects both res photos on the server and marked uploaded. The second
 * test clears the res photo's path, opens its cell into ExampleFragment and picks a gallery image.
 * It expects the overview to come back with the new path in the grid and in the database.
 */
package com.midedex.yuantong.ui;

import static com.midedex.yuantong.ui.PhotoPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailBaseBinding;
import app.res.ViewIds;

import com.google.gson.JsonArray;
import com.midedex.yuantong.database.RescueDB;

import entity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The order's photo overview, and the single re-take it opens for a photo the phone no longer has. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPictureFragmentTest {
    private final PhotoPages pages = new PhotoPages();
    /**
     * Kept as fields so setUp and the tests can change them and write them back through
     * photoDao.update.
     */
    private PhotoItem car;
    private PhotoItem res;
    private PhotoItem card;

    @Before
    public void setUp() throws Throwable {
        pages.start("RS20240002");
        // The order is past the card step, so every grid may be worked on.
        pages.order.setCurrent_state("5");
        car = pages.stored("car", "车辆全景", Color.GRAY);
        res = pages.stored("res", "施救过程", Color.DKGRAY);
        card = pages.stored("card", "交车照片", Color.LTGRAY);
        // The on-site and card photos were sent before; the work photo never got to the server.
        car.setUploaded(true);
        card.setUploaded(true);
        PhotoPages.db(() -> {
            RescueDB.getInstance().photoDao().update(car);
            RescueDB.getInstance().photoDao().update(card);
            return null;
        });
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    private ViewPictureFragment openOverview() throws Exception {
        ViewPictureFragment page = (ViewPictureFragment) pages.open(ViewIds.photoPageFragment, new Bundle());
        // Only the card adapter's size is awaited: two entries, its one photo and the empty cell.
        // The other grids are read after this without a wait of their own.
        until("the three grids", () -> page.cardAdapter.getData().size() == 2);
        return page;
    }

    /**
     * Keeps adapter order, so two lists compare entry by entry.
     */
    private static List<String> names(List<PhotoItem> items) {
        List<String> names = new ArrayList<>();
        for (PhotoItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void showsTheThreeGridsAndUploadsWhatTheServerLacks() throws Exception {
        ViewPictureFragment page = openOverview();
        DetailBaseBinding binding = page.binding;

        // Each grid holds its photos and an empty cell to add one.
        assertEquals("车辆全景", page.photoAdapter.getData().get(0).getName());
        assertEquals("施救过程", page.resAdapter.getData().get(0).getName());
        assertEquals("交车照片", page.cardAdapter.getData().get(0).getName());
        RecyclerView resGrid = binding.secondListView;
        // Child counts check that the views are laid out, not just that the adapters are filled:
        // one photo cell and one empty cell per grid.
        assertEquals(2, resGrid.getChildCount());
        assertEquals(2, binding.listView.getChildCount());
        assertEquals(2, binding.thirdListView.getChildCount());

        // A work photo taken into the empty cell goes up together with the one the server lacks.
        resGrid.getChildAt(1).performClick();
        // Confirming the popup leads to a pick, which PhotoPages answers with a freshly made image
        // file.
        PhotoPages.popupButton(ViewIds.button_confirm).performClick();
        PhotoPages.pick(PhotoPages.picture("IMG_0002.jpg", Color.rgb(0, 120, 0)));
        // Two server photos are expected: the res photo left unsent in setUp, and the new one,
        // whose url holds ytwm_. Car and card are not sent again because they are marked uploaded.
        until("the uploads", () -> pages.server.orders.get("20240002").has("photos")
                && pages.server.orders.get("20240002").getAsJsonArray("photos").size() == 2);
        JsonArray photos = pages.server.orders.get("20240002").getAsJsonArray("photos");
        assertEquals("施救过程", photos.get(0).getAsJsonObject().get("itemName").getAsString());
        assertTrue(photos.get(1).getAsJsonObject().get("url").getAsString().contains("ytwm_"));
        // The new entry at index 1 gaining its flag shows the page's list was updated. The
        // database row read next shows the older res photo's flag was saved.
        until("the upload marks", () -> page.resAdapter.getData().get(1).isUploaded());
        assertTrue(PhotoPages.db(() -> RescueDB.getInstance().photoDao().getPhotos("SN20240002", "res")).get(0).isUploaded());
        // Three entries: the two res photos and the empty cell.
        assertEquals(3, page.resAdapter.getData().size());
    }

    @Test
    public void aReTakenPhotoComesBackToTheOverview() throws Exception {
        // The work photo's file is gone from the phone.
        res.setPath(null);
        // With its path cleared, the cell opens the single re-take instead of the add popup.
        PhotoPages.db(() -> {
            RescueDB.getInstance().photoDao().update(res);
            return null;
        });
        ViewPictureFragment page = openOverview();

        // Its cell opens the single re-take for it, which takes the photo from the gallery.
        page.binding.secondListView.getChildAt(0).performClick();
        // idle lets the navigation run before the current page is read.
        PhotoPages.idle();
        ExampleFragment retake = (ExampleFragment) pages.current();
        // The re-take is bound to the same photo row, compared by id.
        assertEquals(res.getId(), retake.viewModel.photoItem.getValue().getId());
        retake.binding.galleryButton.performClick();
        PhotoPages.pick(PhotoPages.picture("IMG_0003.jpg", Color.rgb(120, 0, 120)));

        // Watermarked, saved, and handed back: the overview shows it in the work grid.
        until("the overview again", () -> pages.current() instanceof ViewPictureFragment);
        ViewPictureFragment back = (ViewPictureFragment) pages.current();
        until("the returned photo", () -> back.resAdapter.getData().get(0).getLocalPath() != null);
        String path = back.resAdapter.getData().get(0).getLocalPath();
        // The returned path is a URI whose display name starts with ytwm_, and the database row
        // must hold the same path.
        assertTrue(PhotoPages.displayName(android.net.Uri.parse(path)).startsWith("ytwm_"));
        assertEquals(path, PhotoPages.db(() -> RescueDB.getInstance().photoDao().getPhotos("SN20240002", "res")).get(0).getPath());
        // The overview that comes back is a different page instance, so its res list is compared
        // with the first one by names.
        assertEquals(names(page.resAdapter.getData()), names(back.resAdapter.getData()));
    }
}
