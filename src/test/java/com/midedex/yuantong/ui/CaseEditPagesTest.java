/*
 * Runs the pages that edit order 20240002's plate, VIN and fees inside CaseScreens, with the same
 * backend and navigation graph the detail tests use. Each test fills the page's inputs, presses
 * its submit control, and checks the result in the server's JSON or in the local database. The fee
 * test covers two paths: a local save through the view model, and a settlement submission that is
 * refused until the order's required photos are in the database and then sends the computed cash
 * fee and opens the signing page.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.binding.FormPageBinding;
import app.res.ViewIds;

import com.midedex.yuantong.database.RescueDB;

import entity.OrderStatus;
import entity.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pages that edit an order's plate, VIN and fees send what the driver enters. */
@RunWith(RobolectricTestRunner.class)
public class CaseEditPagesTest {
    private CaseScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CaseScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void plateEditReachesTheServerOnlyWhenThePlateIsComplete() throws Exception {
        ChangeCarNoFragment page = screens.open(ViewIds.changeCarNoFragment, "20240002");
        assertEquals("沪E67890", page.binding.keyboardView.getNumber());

        // "沪E678" is an incomplete plate; the test checks after only a main-looper idle that the
        // server still holds the old one.
        page.binding.keyboardView.updateNumber("沪E678");
        page.binding.actionButton.performClick();
        CaseScreens.idle();
        assertEquals("沪E67890", screens.field("20240002", "plate_number"));

        page.binding.keyboardView.updateNumber("苏A99999");
        page.binding.actionButton.performClick();
        CaseScreens.waitFor(() -> "苏A99999".equals(screens.field("20240002", "plate_number")));
    }

    @Test
    public void vinEditReachesTheServer() throws Exception {
        ChangeCarSerialFragment page = screens.open(ViewIds.changeCarSerialFragment, "20240002");

        page.binding.inputText.setText("LFV3A23C8J3012345");
        ((FormPageBinding) page.binding).mboundView2.performClick();
        CaseScreens.waitFor(() -> "LFV3A23C8J3012345".equals(screens.field("20240002", "frameNumber")));
    }

    @Test
    public void feeFormSavesLocallyAndSubmitsForSettlementOnceThePhotosAreComplete() throws Exception {
        FeeFormFragment page = screens.open(ViewIds.taskEditFragment, "20240002");
        // The form fills its fields once the order has loaded, with "0.0" for the outbound
        // kilometres, and the test types over them only after that.
        CaseScreens.waitFor(() -> "0.0".equals(page.binding.gokmEdit.getText().toString()));
        page.binding.gokmEdit.setText("6");
        page.binding.workKmEdit.setText("4");
        page.binding.backKmEdit.setText("2");
        page.binding.passFeeEdit.setText("15");

        page.viewModel.saveFees();
        CaseScreens.waitFor(() -> page.viewModel.savedEvent.getValue() != null);
        OrderStatus row = PhotoPages.db(() -> RescueDB.getInstance().orderStatusDao().findByOrderId("20240002"));
        // The save writes the typed values to the local status row as numbers, so "6" and "15"
        // compare exactly.
        assertEquals(6, row.getGoKm(), 0);
        assertEquals(15, row.getPassFee(), 0);

        page.binding.submitButton.performClick();
        // No required photos are stored yet, so the submission fails validation and nothing
        // reaches the server.
        CaseScreens.waitFor(() -> page.viewModel.validationFailed.getValue() != null);
        // The refused submission ends on the main thread after the check; a submit before that is ignored.
        CaseScreens.waitFor(() -> page.viewModel.pendingTask.isDisposed());
        assertNull(screens.field("20240002", "serviceFeesCash"));

        // The two required photos are stored without setUploaded, so their presence alone lets the
        // next submission pass.
        for (String type : new String[]{"car", "res"}) {
            PhotoItem photo = new PhotoItem();
            photo.setSerialNumber("SN20240002");
            photo.setType(type);
            photo.setRequired(true);
            photo.setPath("/sdcard/" + type + ".jpg");
            PhotoPages.db(() -> RescueDB.getInstance().photoDao().insert(photo));
        }
        page.binding.submitButton.performClick();
        // 12 per km cash for 6 + 4 + 2 km, plus the toll.
        CaseScreens.waitFor(() -> "159.0".equals(screens.field("20240002", "serviceFeesCash")));
        CaseScreens.waitFor(() -> screens.nav.getCurrentDestination().getId() == ViewIds.signPageFragment);
        // The signing page receives the same cash amount as a string argument.
        assertEquals("159.0", screens.nav.getBackStackEntry(ViewIds.signPageFragment).getArguments().getString("cashMoney"));
    }
}
