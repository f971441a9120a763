/*
 * Drives the electronic work order pages of order 20240002 with PhotoPages, starting each test
 * from emptied database tables. workDone reports states 3 and 4 and reloads the order, so the next
 * report is 5. draw feeds a synthetic stroke into a SignaturePad, and pixels counts dark or red
 * pixels in a rectangle, so a drawn sheet can be compared with the bare receipt template. The
 * tests cover the form's refusal before the customer signs, the five mark drawings and the
 * driver's signature round trip. They also cover the pad's two refusals, the preview's upload and
 * finish, a refused finish, and the reduced form shown before the customer signs.
 */
package com.midedex.yuantong.ui;

import static com.midedex.yuantong.ui.PhotoPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.WorkOrderItemBindingImpl;
import app.res.AppDrawables;
import app.res.ViewIds;
import app.rescue.service.TaskRepository;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.midedex.yuantong.R;
import com.midedex.yuantong.database.RescueDB;

import entity.OrderState;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The electronic work order of order 20240002: the form, its signatures, the marks and the sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkOrderTest {
    /**
     * The server keys the order by this bare number; start takes it with the RS prefix.
     */
    private static final String ID = "20240002";
    private final PhotoPages pages = new PhotoPages();

    @Before
    public void setUp() throws Throwable {
        pages.start("RS20240002");
        PhotoPages.db(() -> {
            // With all tables cleared after start, no order state is stored, and stored() returns
            // null until a page saves one.
            RescueDB.getInstance().clearAllTables();
            return null;
        });
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    private JsonObject serverOrder() {
        return pages.server.orders.get(ID);
    }

    /** The driver arrived and did the work (states 3 and 4): the next report is the work order's 5. */
    private void workDone() throws Exception {
        // Each report is awaited before the next is sent, so the server sees 3 before 4.
        PhotoPages.await(TaskRepository.getInstance().uploadStatus(ID, 3, null, null));
        PhotoPages.await(TaskRepository.getInstance().uploadStatus(ID, 4, null, null));
        // Reloading replaces pages.order with the server's copy at state 4; the preview test later
        // passes it to the page as the task.
        pages.order = PhotoPages.await(TaskRepository.getInstance().queryTask("RS20240002")).getData();
    }

    private static OrderState stored() throws Exception {
        return PhotoPages.db(() -> RescueDB.getInstance().orderStateDao().findState(ID));
    }

    private static void save(OrderState state) throws Exception {
        PhotoPages.db(() -> {
            RescueDB.getInstance().orderStateDao().save(state);
            return null;
        });
    }

    /** A stroke across the pad, as a finger draws it. */
    static void draw(SignaturePad pad) {
        // All events share the down time t. Moves step 16 ms and 20 px, starting from x 10: twelve
        // moves run from x 30 to 250, dropping 30 px below mid-height on odd steps, then the up
        // comes at 250.
        long t = SystemClock.uptimeMillis();
        float y = pad.getHeight() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 12; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 10 + i * 20, y + (i % 2) * 30, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 250, y, 0));
    }

    /** The preview page shows its drawn sheet (drawing also stores the order's record). */
    private boolean sheetShown() {
        // The drawable check waits for the drawn sheet, not just for the page.
        return pages.current() instanceof WorkOrderGenFragment
                && ((WorkOrderGenFragment) pages.current()).binding.photoView.getDrawable() instanceof BitmapDrawable;
    }

    private static boolean toastShows(String text) {
        // A missing toast counts as not shown; otherwise the text must occur at least once in the
        // toast's view.
        return ShadowToast.getLatestToast() != null && PhotoPages.texts(ShadowToast.getLatestToast().getView(), text) > 0;
    }

    /** Pixels in the rectangle of the given colour kind: 'k' dark, 'r' red. */
    static int pixels(Bitmap bitmap, char kind, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = bitmap.getPixel(x, y);
                // Dark needs alpha above 128 and every channel below 90. Red ignores alpha and
                // needs red above 170 with green and blue below 90. So 0xFF202020 is dark and
                // 0xFFC81010 is red.
                boolean dark = Color.alpha(p) > 128 && Color.red(p) < 90 && Color.green(p) < 90 && Color.blue(p) < 90;
                boolean red = Color.red(p) > 170 && Color.green(p) < 90 && Color.blue(p) < 90;
                // Any kind other than 'k' counts red pixels.
                count += (kind == 'k' ? dark : red) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void formRefusesWithoutTheCustomerSignatureThenSendsTheDrawnSheetAndFinishes() throws Exception {
        // workDone first, so the signed send reports state 5 after 4.
        workDone();
        Bundle args = new Bundle();
        args.putString("goKm", "6.5");
        args.putString("workKm", "3.2");
        args.putString("cashMoney", "120");
        WorkOrderFillFragment form = (WorkOrderFillFragment) pages.open(ViewIds.signPageFragment, args);
        until("the form's record", () -> form.viewModel.detail.getValue() != null);

        // Sending before the customer signs must show the refusal toast and leave the server
        // untouched: no photos, and still state 4.
        form.binding.button.performClick();
        until("the refusal", () -> toastShows("请先签名"));
        assertFalse(serverOrder().has("photos"));
        assertEquals("4", serverOrder().get("current_state").getAsString());

        // The customer signs on the pad the link under the signature opens, agreeing to the terms.
        assertEquals("点击签名", form.binding.hintText.getText().toString());
        // The hint text opens the customer's pad; idle lets that navigation finish before the
        // current page is read.
        form.binding.hintText.performClick();
        PhotoPages.idle();
        WorkOrderSignFragment pad = (WorkOrderSignFragment) pages.current();
        draw(pad.binding.signaturePad);
        // The box is checked because the pad refuses an order's signature without the agreement,
        // as the pad test shows.
        pad.binding.agreeCheckBox.setChecked(true);
        pad.binding.submitButton.performClick();
        until("back on the form", () -> pages.current() instanceof WorkOrderFillFragment);
        WorkOrderFillFragment back = (WorkOrderFillFragment) pages.current();
        until("the signed record", () -> back.viewModel.detail.getValue() != null && back.viewModel.detail.getValue().customerSign != null);
        // The stored file name is built from the order id and the customer type.
        assertTrue(stored().customerSign.endsWith("sign_" + ID + "_customer.png"));

        // The signed send uploads the sheet under typeId 1001 and reports state 5.
        back.binding.button.performClick();
        until("status 5", () -> "5".equals(serverOrder().get("current_state").getAsString()));
        until("the preview page", this::sheetShown);
        JsonObject photo = serverOrder().getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals("1001", photo.get("typeId").getAsString());
        // The photo url is the server's base url, then files/, then the file key. Stripping both
        // prefixes gives the key into server.files.
        byte[] bytes = pages.server.files.get(photo.get("url").getAsString().substring(pages.server.url().length() + "files/".length()));
        Bitmap sheet = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The template is the unfilled background. Each rectangle must hold clearly more matching
        // pixels in the sheet than in the template, by 200 or 100.
        Bitmap template = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), AppDrawables.RECEIPT_TEMPLATE);
        assertEquals(template.getWidth(), sheet.getWidth());
        // The plate in red, the owner's name and the kilometres in black, the customer's signature.
        assertTrue(pixels(sheet, 'r', 1700, 400, 2100, 465) > pixels(template, 'r', 1700, 400, 2100, 465) + 200);
        assertTrue(pixels(sheet, 'k', 430, 570, 700, 635) > pixels(template, 'k', 430, 570, 700, 635) + 200);
        assertTrue(pixels(sheet, 'k', 1700, 570, 1900, 635) > pixels(template, 'k', 1700, 570, 1900, 635) + 100);
        assertTrue(pixels(sheet, 'k', 1220, 3225, 1600, 3365) > pixels(template, 'k', 1220, 3225, 1600, 3365) + 100);
        // After a successful send the local record is marked uploaded.
        assertTrue(stored().uploaded);
    }

    /**
     * Indexes 0 to 4 follow the order the mark files are numbered in.
     */
    private static String[] markPaths(OrderState state) {
        return new String[]{state.headerMar, state.tailMar, state.leftMar, state.rightMar, state.topMar};
    }

    @Test
    public void marksPageSavesFiveDrawingsIntoTheOrdersRecord() throws Exception {
        WorkOrderFillFragment form = (WorkOrderFillFragment) pages.open(ViewIds.signPageFragment, new Bundle());
        until("the form's record", () -> form.viewModel.detail.getValue() != null);
        // checkFour opens the marks page, whose first list item is the label asserted below.
        form.binding.checkFour.performClick();
        PhotoPages.idle();
        WorkOrderMarFragment marks = (WorkOrderMarFragment) pages.current();
        View first = marks.binding.itemList.getLayoutManager().findViewByPosition(0);
        assertEquals("车头", ((WorkOrderItemBindingImpl) DataBindingUtil.getBinding(first)).checkedText.getText().toString());
        for (int i = 0; i < 5; i++) {
            marks.binding.itemList.getLayoutManager().findViewByPosition(i).performClick();
            // Clicking item i saves the drawing left on item i-1, so the wait checks the previous
            // index; the first click has nothing to save. previous is a separate local because the
            // lambda needs an effectively final value.
            int previous = i - 1;
            // Switching saves the drawing of the view left behind.
            until("mark " + previous, () -> previous < 0 || markPaths(PhotoPages.dbQuiet(WorkOrderTest::stored))[previous] != null);
            draw(marks.binding.signaturePad);
        }
        // Submit saves the fifth drawing, which no later click would save, sets isMar and returns
        // to the form.
        marks.binding.submitButton.performClick();
        until("back on the form", () -> pages.current() instanceof WorkOrderFillFragment);

        OrderState state = stored();
        assertTrue(state.isMar);
        String[] paths = markPaths(state);
        for (int i = 0; i < 5; i++) {
            // Each path must end in mar_<id>_<index>.png, and each file must decode with more than
            // 100 dark pixels, so none of the five stayed blank.
            assertTrue(paths[i], paths[i].endsWith("mar_" + ID + "_" + i + ".png"));
            Bitmap mark = BitmapFactory.decodeFile(paths[i]);
            assertTrue(pixels(mark, 'k', 0, 0, mark.getWidth(), mark.getHeight()) > 100);
        }
    }

    @Test
    public void driversOwnSignatureIsUploadedFoundOnTheNextCheckAndReplaced() throws Exception {
        WorkOrderFillFragment form = (WorkOrderFillFragment) pages.open(ViewIds.signPageFragment, new Bundle());
        until("the form's record", () -> form.viewModel.detail.getValue() != null);
        // nextText opens the driver's pad, and it is submitted here without any agreement box
        // being checked.
        form.binding.nextText.performClick();
        PhotoPages.idle();
        WorkOrderSignFragment pad = (WorkOrderSignFragment) pages.current();
        draw(pad.binding.signaturePad);
        pad.binding.submitButton.performClick();
        until("back on the form", () -> pages.current() instanceof WorkOrderFillFragment);
        // The server holds the driver's signature under 1001. The first image name is kept so the
        // replacement can be detected.
        JsonObject sign = pages.server.signs.get("1001");
        String firstName = sign.get("imageName").getAsString();

        // Back on the form, the check finds the signature on the server and keeps a copy.
        WorkOrderFillFragment back = (WorkOrderFillFragment) pages.current();
        until("the driver's signature", () -> back.viewModel.jsSign.getValue() != null);
        assertTrue(back.viewModel.jsSign.getValue().endsWith(firstName));
        // The local copy's bytes must equal the server's file under signs/ byte for byte.
        assertTrue(Arrays.equals(pages.server.files.get("signs/" + firstName), Files.readAllBytes(Paths.get(back.viewModel.jsSign.getValue()))));

        // Signing again replaces that signature under its id.
        back.binding.nextText.performClick();
        PhotoPages.idle();
        WorkOrderSignFragment again = (WorkOrderSignFragment) pages.current();
        // The pad opens already holding the existing signature, so it is not empty before the new
        // stroke.
        assertFalse(again.binding.signaturePad.isEmpty());
        draw(again.binding.signaturePad);
        again.binding.submitButton.performClick();
        until("the replaced signature", () -> !firstName.equals(pages.server.signs.get("1001").get("imageName").getAsString()));
        // Replacing keeps the server record's id while its imageName changes.
        assertEquals(sign.get("id").getAsInt(), pages.server.signs.get("1001").get("id").getAsInt());
    }

    @Test
    public void padRefusesAnEmptySignatureAndAnOrdersSignatureWithoutTheAgreement() throws Exception {
        Bundle args = new Bundle();
        args.putString("type", "jcr");
        WorkOrderSignFragment pad = (WorkOrderSignFragment) pages.open(ViewIds.signPage, args);
        // saveSignature is called directly, not through the button. On an empty pad it must show
        // the refusal toast.
        pad.saveSignature();
        PhotoPages.idle();
        assertTrue(toastShows("请先签名"));
        draw(pad.binding.signaturePad);
        pad.saveSignature();
        PhotoPages.idle();
        // With a stroke but no agreement, the jcr pad refuses with the agreement string. The
        // record is then either absent or has no jcr signature path.
        assertTrue(toastShows(RuntimeEnvironment.getApplication().getString(R.string.agreement_required)));
        assertTrue(stored() == null || stored().jcrSign == null);
    }

    @Test
    public void previewShowsTheSheetThenUploadsItAndFinishesTheOrder() throws Exception {
        workDone();
        // A record holding only the id and goKm is enough for the preview to draw a sheet.
        OrderState form = new OrderState();
        form.taskId = ID;
        form.goKm = "6.5";
        save(form);
        // The case screen opens the preview; needFinish has it report the order finished.
        pages.open(ViewIds.taskDetail, new Bundle());
        Bundle args = new Bundle();
        args.putSerializable("task", pages.order);
        args.putBoolean("needFinish", true);
        pages.nav.navigate(ViewIds.taskDetailFragment, args);
        PhotoPages.idle();
        WorkOrderGenFragment preview = (WorkOrderGenFragment) pages.current();
        until("the sheet shown", () -> preview.binding.photoView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) preview.binding.photoView.getDrawable()).getBitmap();
        // More than 200 red pixels in the plate rectangle show the plate was drawn on the
        // displayed sheet.
        assertTrue(pixels(shown, 'r', 1700, 400, 2100, 465) > 200);

        preview.binding.submitButton.performClick();
        until("status 5", () -> "5".equals(serverOrder().get("current_state").getAsString()));
        assertEquals("1001", serverOrder().getAsJsonArray("photos").get(0).getAsJsonObject().get("typeId").getAsString());
        until("back on the case screen", () -> pages.current() instanceof CaseDetailFragment);
        assertTrue(stored().uploaded);
    }

    @Test
    public void previewStaysWithTheServersMessageWhenTheFinishIsRefused() throws Exception {
        OrderState form = new OrderState();
        form.taskId = ID;
        save(form);
        // State 9 makes the finish report fail with the server's message. The sheet is still
        // uploaded, as the photos check below shows.
        serverOrder().addProperty("current_state", "9");
        Bundle args = new Bundle();
        args.putBoolean("needFinish", true);
        WorkOrderGenFragment preview = (WorkOrderGenFragment) pages.open(ViewIds.taskDetailFragment, args);
        until("the sheet shown", () -> preview.binding.photoView.getDrawable() instanceof BitmapDrawable);
        preview.binding.submitButton.performClick();
        until("the server's message", () -> toastShows("任务已取消"));
        assertTrue(serverOrder().has("photos"));
        assertEquals("9", serverOrder().get("current_state").getAsString());
        // The same instance stays current, so a refused finish neither navigates nor reopens the
        // page.
        assertTrue(pages.current() == preview);
    }

    @Test
    public void formOfAnOrderOnItsWayAsksForTheCustomerThenOnlyPreviews() throws Exception {
        // Without workDone the server order keeps state 2, which the last assertion expects
        // unchanged.
        WorkOrderFillFragment form = (WorkOrderFillFragment) pages.open(ViewIds.signPageFragment, new Bundle());
        until("the form's record", () -> form.viewModel.detail.getValue() != null);
        // Before the customer has signed only the customer's signature and the button show.
        until("the button and the customer's signature", () -> form.binding.hintText.isShown() && form.binding.button.isShown());
        assertFalse(form.binding.checkTwo.isShown() || form.binding.editText.isShown());
        // With no customer signature yet, the button opens the customer's pad instead of sending.
        form.binding.button.performClick();
        until("the customer's pad", () -> pages.current() instanceof WorkOrderSignFragment);
        assertEquals("customer", ((WorkOrderSignFragment) pages.current()).viewModel.signType.getValue());

        // The signature path is written straight into the record. Popping back then makes the form
        // load it and show its full rows.
        OrderState signed = stored();
        signed.customerSign = PhotoPages.picture("customer.png", Color.BLACK).getAbsolutePath();
        save(signed);
        pages.nav.popBackStack();
        until("the signed form", () -> pages.current() instanceof WorkOrderFillFragment
                && ((WorkOrderFillFragment) pages.current()).viewModel.customerSign.getValue() != null);
        WorkOrderFillFragment signedForm = (WorkOrderFillFragment) pages.current();
        until("the form's rows", () -> signedForm.binding.checkTwo.isShown() && signedForm.binding.button.isShown());
        signedForm.binding.editText.setText("左前轮胎漏气");
        // On this order the button only previews: the description is saved locally, nothing is
        // uploaded and the state stays 2.
        signedForm.binding.button.performClick();
        until("the preview", this::sheetShown);
        assertEquals("左前轮胎漏气", stored().otherDesc);
        assertFalse(serverOrder().has("photos"));
        assertEquals("2", serverOrder().get("current_state").getAsString());
    }
}
