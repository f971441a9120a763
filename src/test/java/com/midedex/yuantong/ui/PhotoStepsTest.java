/*
 * Drives the on-site, work and card photo steps of order RS20240002 through PhotoPages. Each test
 * stores one photo of a given type, opens the step's page, submits, and waits until the upload
 * reaches pages.server. It then checks what follows the upload: the position and local check-in,
 * the change to state 4 with a finish time, or the card and mode dialogs leading to the fee form.
 * setUp and tearDown start and stop PhotoPages around every test, and submit holds the sequence
 * the three tests share.
 */
package com.midedex.yuantong.ui;

import static com.midedex.yuantong.ui.PhotoPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.res.ViewIds;

import com.google.gson.JsonObject;
import com.midedex.yuantong.database.RescueDB;

import entity.OrderStatus;
import entity.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The on-site, work and card photo steps: after their photos are up, each runs its own step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoStepsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own PhotoPages, started in
     * setUp and stopped in tearDown.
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

    private JsonObject serverOrder() {
        // The server keys orders by the bare number, while start takes it with the RS prefix.
        return pages.server.orders.get("20240002");
    }

    /** Opens the step's page over a photo already taken for it and submits. */
    private EmptyDrivePictureFragment submit(int destination, String type) throws Exception {
        // Storing the photo before opening the page is what lets the page load it. The wait below
        // then expects two adapter entries before the submit is clicked.
        PhotoItem taken = pages.stored(type, "车辆全景", Color.GRAY);
        EmptyDrivePictureFragment page = (EmptyDrivePictureFragment) pages.open(destination, new Bundle());
        until("the stored photo", () -> page.adapter.getData().size() == 2);
        page.binding.submitButton.performClick();
        // Completion is read from the first entry's uploaded flag. Then the server's first photo
        // must carry the stored photo's name as itemName.
        until("the upload", () -> page.adapter.getData().get(0).isUploaded());
        assertEquals(taken.getName(), serverOrder().getAsJsonArray("photos").get(0).getAsJsonObject().get("itemName").getAsString());
        return page;
    }

    @Test
    public void arrivalPhotosReportThePositionAndMarkTheOrderArrived() throws Exception {
        // The route is sent but the arrival not checked in (1), so the page takes the arrival photos.
        OrderStatus status = new OrderStatus();
        status.setOrderId("20240002");
        // With the arrival count at 1, the submit must raise it to 2, which the last poll waits
        // for.
        status.setArriveQtd(1);
        PhotoPages.db(() -> {
            RescueDB.getInstance().getOrderDao().insert(status);
            return null;
        });

        submit(ViewIds.taskArrivedFragment, "car1");

        // Polls until the server order gains the position11 object, then compares both coordinates
        // within 1e-6.
        until("the position", () -> serverOrder().has("position11"));
        JsonObject at = serverOrder().getAsJsonObject("position11");
        assertEquals(121.4371, at.get("longitude").getAsDouble(), 1e-6);
        assertEquals(31.1921, at.get("latitude").getAsDouble(), 1e-6);
        // Checked in: the case screen's next tap starts the rescue.
        until("the check-in", () -> PhotoPages.dbQuiet(() -> RescueDB.getInstance().getOrderDao().findByOrderId("20240002").getArriveQtd()) == 2);
    }

    @Test
    public void workPhotosFinishTheWork() throws Exception {
        // The server starts at state 3 so that the work-photo step can be seen moving it to 4.
        serverOrder().addProperty("current_state", "3");

        submit(ViewIds.taskCarFragment, "res");

        until("status 4", () -> "4".equals(serverOrder().get("current_state").getAsString()));
        // The order's local record keeps when the work was done.
        until("the completion time", () -> PhotoPages.dbQuiet(() -> RescueDB.getInstance().getOrderDao().findByOrderId("20240002")) != null);
        // The poll before this only waits for the row to exist; the finish time is checked only
        // for being above zero.
        assertTrue(PhotoPages.db(() -> RescueDB.getInstance().getOrderDao().findByOrderId("20240002")).getFinishTime() > 0);
    }

    @Test
    public void cardPhotosLeadToTheCardChoiceAndItsMode() throws Exception {
        submit(ViewIds.taskCheckinFragment, "card");

        // The customer's cards are offered after a prompt; the driver picks one.
        until("the card dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewIds.card_spinner) != null);
        AlertDialog cards = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = cards.findViewById(ViewIds.card_spinner);
        // Four spinner entries are expected. The entry at position 2 is the one whose card name
        // the server must hold after the positive button.
        assertEquals(4, spinner.getAdapter().getCount());
        spinner.setSelection(2);
        cards.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the card", () -> serverOrder().has("card"));
        assertEquals("事故拖车", serverOrder().get("card").getAsString());

        // A card without a mode yet asks for it; the first answer is mode 0.
        until("the mode dialog", () -> ShadowDialog.getLatestDialog() != cards);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // cardMode is polled on its own because it is only sent once the second dialog is
        // answered.
        until("the mode", () -> serverOrder().has("cardMode"));
        assertEquals(0, serverOrder().get("cardMode").getAsInt());
        // Then the order's fee form follows.
        until("the fee form", () -> pages.nav.getCurrentDestination().getId() == ViewIds.taskEditFragment);
    }
}
