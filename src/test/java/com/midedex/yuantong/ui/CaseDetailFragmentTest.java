/*
 * Drives the order detail page through each step of an order in Robolectric, using a CaseScreens
 * instance that supplies a running backend, a logged-in session and the app's navigation graph.
 * Each test first writes order 20240001's state and driver into the server's JSON, then opens the
 * page on it. It then taps a button, answers the AlertDialog that opens, and waits until the
 * server record, the reloaded view model or the navigation destination shows the result. Small
 * helpers find the newest AlertDialog, press its buttons and read fields back from the server.
 * setUp builds a new CaseScreens for every test and tearDown stops it and resets Glide, so no
 * server, screen or bus subscription carries over into the next test.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.EventBus;
import app.res.StringIds;
import app.res.ViewIds;

import com.amap.api.maps.TextureMapView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.midedex.yuantong.database.RescueDB;

import entity.OrderStatus;
import entity.PhotoItem;

import event.StatusEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The case screen works an order step by step against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailFragmentTest {
    /**
     * Rebuilt in setUp for every test; it holds the server whose orders the tests change and the
     * NavController the pages run in.
     */
    private CaseScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CaseScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
        // Glide keeps a process-wide singleton, and tearDown resets it so image loads from one
        // test do not reach the next one.
        Glide.tearDown();
    }

    /** The last dialog shown, leaving out the loading dialogs. */
    private static AlertDialog dialog() {
        // Loading dialogs are plain Dialogs, so only AlertDialog instances count; the loop keeps
        // the last one shown, and the result is null when none has been shown yet, which is why
        // callers test for null before isShowing.
        AlertDialog last = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) {
                last = (AlertDialog) shown;
            }
        }
        return last;
    }

    private static void press(int button) {
        // Idling runs only the main-thread work of the click; server requests run on io threads,
        // so callers that need their result go on to waitFor.
        dialog().getButton(button).performClick();
        CaseScreens.idle();
    }

    private String state() {
        // The server's value as a string, or null when the field is missing or JSON null.
        return screens.field("20240001", "current_state");
    }

    /** Until the server holds the state and the screen has reloaded the order in it. */
    private void reached(CaseDetailFragment page, String state) throws Exception {
        // Both sides must agree: a server that accepted the step is not enough, because a page
        // that has not reloaded would run its next button against the old state.
        CaseScreens.waitFor(() -> state.equals(state())
                && state.equals(page.viewModel.task.getValue().getCurrent_state()));
    }

    /** Order 20240001 as the driver took it and worked it up to the state, on the case screen. */
    private CaseDetailFragment openIn(String state) throws Exception {
        // The seed JSON is changed in place before open, because open reads the order from the
        // server at that moment and passes it to the page under "task".
        JsonObject o = screens.server.orders.get("20240001");
        o.addProperty("current_state", state);
        o.addProperty("driverId", "1001");
        // time1 is set to one minute before now; the empty-run test's track points, at 50 and 40
        // seconds before now, both fall after it.
        o.addProperty("time1", System.currentTimeMillis() - 60_000);
        CaseDetailFragment page = screens.open(ViewIds.taskDetail, "20240001");
        // The page's step buttons depend on rescueRecord, so tests start only after it has loaded.
        CaseScreens.waitFor(() -> page.viewModel.rescueRecord.getValue() != null);
        return page;
    }

    /** A required photo of order 20240001's type, taken and sent, as the photo pages store it. */
    private static void takenPhoto(String type) throws Exception {
        PhotoItem photo = new PhotoItem();
        photo.setSerialNumber("SN20240001");
        photo.setType(type);
        photo.setRequired(true);
        photo.setPath("/sdcard/" + type + ".jpg");
        photo.setUploaded(true);
        // The photo is tied to the order by serial number SN20240001 and its type, and is marked
        // both required and uploaded; tests insert these before openIn so the page sees them when
        // it loads.
        PhotoPages.db(() -> RescueDB.getInstance().photoDao().insert(photo));
    }

    /** Taps the step button and confirms the dialog it opens. */
    private static void step(CaseDetailFragment page) throws Exception {
        // Used for steps whose dialog needs no input; steps that take input open the dialog
        // themselves and fill it before pressing.
        page.binding.actionButton.performClick();
        CaseScreens.waitFor(() -> dialog() != null && dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The arguments of the page a step opened, once it is shown. */
    private Bundle opened(int destination) throws Exception {
        // Navigation follows an asynchronous server reply, so the destination id is polled first;
        // getBackStackEntry throws when the destination is not on the back stack.
        CaseScreens.waitFor(() -> screens.nav.getCurrentDestination().getId() == destination);
        return screens.nav.getBackStackEntry(destination).getArguments();
    }

    @Test
    public void anAcceptedOrderShowsItsCardAndTheRouteToTheFault() throws Exception {
        CaseDetailFragment page = openIn("1");

        // These values come from the seed data for the order.
        assertEquals("沪D56789", page.binding.detailText15.getText().toString());
        assertEquals("上海市浦东新区世纪大道100号", page.binding.noteText13.getText().toString());
        assertTrue(page.binding.option1.isChecked());
        // The route is drawn only after the route search returns, so the test waits for a polyline
        // before checking the distance text.
        CaseScreens.waitFor(() -> !page.binding.mapView.getMap().getPolylines().isEmpty());
        assertEquals("719米", page.viewModel.routeDistance.getValue());
        assertTrue(page.binding.detailText42.getText().toString().contains("分钟"));

        // A status event from the socket reloads the order from the server.
        screens.server.orders.get("20240001").addProperty("plate_number", "沪D56780");
        // An empty StatusEvent is enough to make the page fetch the order again, so the changed
        // plate shows up without a new open.
        EventBus.getDefault().post(new StatusEvent());
        CaseScreens.waitFor(() -> "沪D56780".equals(page.binding.detailText15.getText().toString()));
    }

    @Test
    public void leavingForTheRoutePageReleasesTheMapOfTheLeftView() throws Exception {
        CaseDetailFragment page = openIn("1");
        // The map view is kept here because the page's binding belongs to the view that leaving
        // destroys.
        TextureMapView map = page.binding.mapView;
        CaseScreens.waitFor(() -> !map.getMap().getPolylines().isEmpty());

        page.navigateToCarRoute();
        opened(ViewIds.carRouteFragment);
        // Polylines gone from the kept map show that leaving released it.
        assertTrue(map.getMap().getPolylines().isEmpty());
    }

    @Test
    public void departingSendsStatusTwoAndKeepsTheStartAddress() throws Exception {
        CaseDetailFragment page = openIn("1");

        // One confirmed step moves state "1" to "2".
        step(page);
        reached(page, "2");
        OrderStatus row = PhotoPages.db(() -> RescueDB.getInstance().statusDao().findByOrderId("20240001"));
        // The start address saved in the local status row equals the address of the position
        // CaseScreens sets.
        assertEquals("上海市浦东新区陆家嘴环路1000号", row.getStartAddress());
    }

    @Test
    public void arrivingWithACaseSendsThePositionAndOpensTheArrivalPage() throws Exception {
        CaseDetailFragment page = openIn("2");

        step(page);
        // With a caseId present, the arrival page gets isArriveQtd false and the server receives
        // position10 at the longitude CaseScreens set, 121.5050.
        assertFalse(opened(ViewIds.taskArrivedFragment).getBoolean("isArriveQtd"));
        JsonObject at = screens.server.orders.get("20240001").getAsJsonObject("position10");
        assertEquals(121.5050, at.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void arrivingWithoutACaseStartsTheRescueWithStatusThree() throws Exception {
        // Removing caseId before openIn makes arrival take the other path, with isArriveQtd true
        // and state "3" sent.
        screens.server.orders.get("20240001").remove("caseId");
        CaseDetailFragment page = openIn("2");

        step(page);
        assertTrue(opened(ViewIds.taskArrivedFragment).getBoolean("isArriveQtd"));
        assertEquals("3", state());
    }

    @Test
    public void towingAsksForTheDestinationAndSendsIt() throws Exception {
        CaseDetailFragment page = openIn("4");

        page.binding.actionButton.performClick();
        CaseScreens.waitFor(() -> dialog() != null && dialog().isShowing());
        EditText address = dialog().findViewById(ViewIds.edit_address);
        // The destination field is filled in advance with the address of the current position; the
        // test replaces it before confirming.
        assertEquals("上海市浦东新区陆家嘴环路1000号", address.getText().toString());
        address.setText("上海市浦东新区张杨路520号");
        press(DialogInterface.BUTTON_POSITIVE);
        opened(ViewIds.taskCarFragment);
        assertEquals("上海市浦东新区张杨路520号", screens.field("20240001", "dest_address"));
    }

    @Test
    public void towingWithTheCarAndWorkPhotosTakenOpensTheDeliveryPhotos() throws Exception {
        // With both car and res photos stored, towing opens the delivery photo page instead of the
        // destination dialog and the car page used in the test above.
        takenPhoto("car");
        takenPhoto("res");
        CaseDetailFragment page = openIn("4");

        step(page);
        opened(ViewIds.taskCheckinFragment);
    }

    @Test
    public void departingBackSendsSixAndFinishingSendsSeven() throws Exception {
        CaseDetailFragment page = openIn("5");

        page.binding.returnButton.performClick();
        // From state "5" the return button sends "6"; reached waits for the page to reload before
        // the finish button is tapped, since that button acts on the reloaded order.
        press(DialogInterface.BUTTON_POSITIVE);
        reached(page, "6");

        page.binding.finishButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        CaseScreens.waitFor(() -> "7".equals(state()));
    }

    @Test
    public void aStepTheServerRefusesShowsItsReasonAndLeavesTheState() throws Exception {
        CaseDetailFragment page = openIn("6");

        page.binding.returnButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The server refuses a return from state "6"; the page shows the server's reason as a
        // toast and the state stays as it was.
        CaseScreens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("任务状态已变更，请刷新", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("6", state());
    }

    @Test
    public void theVinDialogRefusesAShortVinAndSendsAValidOne() throws Exception {
        CaseDetailFragment page = openIn("3");

        page.binding.actionButton.performClick();
        CaseScreens.waitFor(() -> dialog() != null && dialog().isShowing());
        ((EditText) dialog().findViewById(ViewIds.vinEdit)).setText(" AB12 ");
        press(DialogInterface.BUTTON_POSITIVE);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(page.getString(StringIds.vin_length_error), toast.getText().toString());
        assertNull(screens.field("20240001", "frameNumber"));

        page.binding.actionButton.performClick();
        // The refused dialog has closed, so the second tap opens a new dialog, which dialog()
        // returns as the newest one.
        CaseScreens.waitFor(() -> dialog().isShowing());
        ((EditText) dialog().findViewById(ViewIds.vinEdit)).setText("LSVAB2BM5GN099999");
        press(DialogInterface.BUTTON_POSITIVE);
        CaseScreens.waitFor(() -> "LSVAB2BM5GN099999".equals(screens.field("20240001", "frameNumber")));
    }

    @Test
    public void callingTheOwnerReportsTheCallThenDials() throws Exception {
        // CALL_PHONE is granted, yet the page still starts a dial intent, which the test checks
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CaseDetailFragment page = openIn("1");

        page.binding.noteText18.performClick();
        // The call is reported to the server first, with the owner's phone, and only then is the
        // dial activity started.
        CaseScreens.waitFor(() -> screens.server.orders.get("20240001").has("calls"));
        JsonObject call = screens.server.orders.get("20240001").getAsJsonArray("calls").get(0).getAsJsonObject();
        assertEquals("13900000001", call.get("carOwnerPhone").getAsString());
        AtomicReference<Intent> dial = new AtomicReference<>();
        // getNextStartedActivity takes the intent off the queue, so it is stored once and not
        // polled again.
        CaseScreens.waitFor(() -> {
            if (dial.get() == null) {
                dial.set(shadowOf(page.requireActivity()).getNextStartedActivity());
            }
            return dial.get() != null;
        });
        assertEquals(Intent.ACTION_DIAL, dial.get().getAction());
        assertEquals("tel:13900000001", dial.get().getDataString());
    }

    @Test
    public void thePaymentDialogShowsTheFeesTheServerComputedAndItsPayCode() throws Exception {
        CaseDetailFragment page = openIn("1");

        page.binding.noteText4.performClick();
        // The dialog shows only after the server has computed the fees, so both the field and the
        // dialog are awaited.
        CaseScreens.waitFor(() -> screens.field("20240001", "serviceFeesCash") != null && dialog() != null);
        TextView credit = dialog().findViewById(ViewIds.priceText1);
        TextView cash = dialog().findViewById(ViewIds.priceText2);
        assertEquals(screens.field("20240001", "serviceFeesCredit"), credit.getText().toString());
        assertEquals(screens.field("20240001", "serviceFeesCash"), cash.getText().toString());
        ImageView code = dialog().findViewById(ViewIds.codeImage);
        // The pay code image is loaded asynchronously and fills in after the dialog appears.
        CaseScreens.waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void anEmptyRunIsReportedWithItsKilometresAndContact() throws Exception {
        CaseDetailFragment page = openIn("1");
        long now = System.currentTimeMillis();
        // Two points for vehicle "11", the id CaseScreens gives the car, at the same longitude
        // with latitudes 0.009° apart, about 1.0 km at roughly 111 km per degree, which the dialog
        // shows as "1.0".
        for (double[] p : new double[][]{{121.5050, 31.2350, now - 50_000}, {121.5050, 31.2440, now - 40_000}}) {
            JsonObject pt = new JsonObject();
            pt.addProperty("longitude", p[0]);
            pt.addProperty("latitude", p[1]);
            pt.addProperty("time", (long) p[2]);
            screens.server.tracks.computeIfAbsent("11", k -> new ArrayList<>()).add(pt);
        }

        page.binding.emptyRunButton.performClick();
        CaseScreens.waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("1.0", ((EditText) dialog().findViewById(ViewIds.nameEdit)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        // Without a contact phone the dialog refuses with a toast and the page stays on the detail
        // destination.
        assertEquals(page.getString(StringIds.error_telephone_no), toast.getText().toString());
        assertEquals(ViewIds.taskDetail, screens.nav.getCurrentDestination().getId());

        page.binding.emptyRunButton.performClick();
        CaseScreens.waitFor(() -> dialog().isShowing());
        ((EditText) dialog().findViewById(ViewIds.phoneEdit)).setText("13700000009");
        press(DialogInterface.BUTTON_POSITIVE);
        Bundle args = opened(ViewIds.outBoundFragment);
        assertEquals("1.0", args.getString("km"));
        assertEquals("13700000009", args.getString("otherDesc"));
    }

    @Test
    public void withTheVinKnownAndTheCarPhotosSentTheCardPickerSavesTheChoice() throws Exception {
        screens.server.orders.get("20240001").addProperty("frameNumber", "LSVAB2BM5GN099999");
        takenPhoto("car");
        CaseDetailFragment page = openIn("3");

        page.binding.actionButton.performClick();
        CaseScreens.waitFor(() -> dialog() != null && dialog().isShowing());
        Spinner cards = dialog().findViewById(ViewIds.spinner1);
        // Index 2 of the card list is the entry expected to be saved under the name checked below.
        cards.setSelection(2);
        press(DialogInterface.BUTTON_POSITIVE);
        CaseScreens.waitFor(() -> "事故拖车".equals(screens.field("20240001", "card")));
    }
}
