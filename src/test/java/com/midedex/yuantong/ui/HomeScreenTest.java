/*
 * Drives the app's main activity under Robolectric against a local backend server built from a
 * seed file. Before the activity is built, the server URL, the agreement and login flags and saved
 * credentials go into the default shared preferences, so the activity opens straight onto the home
 * page. Each test works through the home page's bottom navigation, its tab fragments and their
 * data bindings. It clicks views, then polls with waitFor, which runs the paused main looper and
 * sleeps so background requests can finish. Assertions check both the UI and the server's
 * in-memory orders, drivers and messages, and some tests change that server data before posting an
 * event to see a reload. Setup branches on the test method's name prefix, so renaming a test can
 * change the state it starts in.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import app.binding.ProfileDetailBinding;
import app.ui.rescue.MineFragment;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.LocationRecord;
import org.robolectric.shadows.ShadowActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MessageDetailBinding;
import app.binding.HistoryItemBinding;
import app.binding.PageBindingBase;
import app.binding.RefreshListBinding;
import app.binding.GpsTestBinding;
import app.binding.WorkOrderDetailBinding;
import app.common.EventBus;
import event.RefreshEvent;
import event.StatusEvent;
import app.res.StringIds;
import app.rescue.service.ApiClient;
import app.rescue2.TaskViewModel;
import app.ui.rescue.RecordListFragment;
import app.ui.rescue.TaskListFragment;
import backend.BackendServer;
import com.google.gson.JsonParser;
import tabs.StatisticsFragment;

import com.midedex.yuantong.MainActivity;
import com.midedex.yuantong.R;
import com.midedex.yuantong.service.BackgroundService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The home screen and its tabs with a logged-in driver against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * A new server for each test, built from the seed file and stopped in stop(). Tests read and
     * change its orders, drivers and messages maps directly.
     */
    private BackendServer server;
    /**
     * Kept so that stop() can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    /**
     * The fix handed to the application. noFixYet tests hand it over only later in the test body,
     * so the reference is kept in a field.
     */
    private LocationRecord here;
    /**
     * Supplies the running test's method name, which startAtHome reads to choose the starting
     * state. JUnit applies a rule only if it is a public field.
     */
    @Rule
    public final TestName test = new TestName();

    @Before
    public void startAtHome() throws Exception {
        server = BackendServer.start(0, "stubs/backend/seed.json");
        // A "firstStart" test starts with the signature not yet checked and no order under way.
        boolean firstStart = test.getMethodName().startsWith("firstStart");
        // The change goes into the server before the activity is built, so the home page's first
        // fetch already sees it.
        if (firstStart) server.orders.get("20240002").addProperty("current_state", "7");
        // commit() writes synchronously, so the activity built below reads these values.
        // sign_checked is false only for firstStart tests, and that is what makes the signature
        // dialog appear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.BASE_URL_KEY, server.url())
                .putBoolean("agree", true).putBoolean("login", true).putBoolean("sign_checked", !firstStart)
                .putString("userName", "zhang").putString("password", "123456").commit();
        // The tests that expect a route text on a task row depend on these exact coordinates.
        here = new LocationRecord();
        here.setLatitude(31.2350);
        here.setLongitude(121.5050);
        // noFixYet tests start with no location, so a task row can be checked before the first
        // fix.
        if (!test.getMethodName().startsWith("noFixYet")) RescueApplication.getInstance().setLocation(here);
        // setup() takes the activity through create, start, resume and visible in one call.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        // Setup is complete only once navigation reaches nav_customer_register, the destination
        // whose fragment home() casts to HomeFragment.
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.nav_customer_register);
    }

    @After
    public void stop() {
        // Destroying the screen ends its subscriptions to the app-wide event bus.
        screen.pause().stop().destroy();
        server.stop();
    }

    /**
     * Resolved again on every call rather than cached in a field.
     */
    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private HomeFragment home() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the page shown now, so this cast throws
        // ClassCastException once navigation has left the home page.
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the navigation host shows a page of that class and returns it. */
    private <F extends Fragment> F page(Class<F> type) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Polls because the navigation and fragment transactions complete only as the looper is
        // idled.
        waitFor(() -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int position) {
        // Returns null for a tab whose fragment hasn't been created yet. The cast to T is
        // unchecked, so a wrong type fails only at the caller's assignment.
        return (T) home().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds, each with 10 ms of looper time and 10 ms of real sleep, which is
        // roughly 20 s of wall time. Idling runs work posted to the main thread, and the sleep
        // lets background threads such as network calls move on.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that is still false fails the test
        // instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static <B extends ViewDataBinding> B row(RecyclerView list, int position) {
        // Reads the laid-out child at that index, not the adapter position, so it works only for
        // rows on screen. It returns null while the child has no binding, which is why callers
        // first wait for one.
        return DataBindingUtil.getBinding(list.getChildAt(position));
    }

    private static void confirm(AlertDialog dialog) {
        // The click runs the dialog's positive listener the same way a tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeShowsTheTabsAndTheActiveTaskBadge() throws Exception {
        // The bottom navigation must hold exactly five items.
        assertEquals(5, home().binding.bottomNav.getMenu().size());
        // RS20240002 is under way on the driver's car; RS20240001 still waits.
        waitFor(() -> home().binding.bottomNav.getBadge(R.id.navTaskList) != null);
        // The badge's number is checked, not only its presence.
        assertEquals(1, home().binding.bottomNav.getBadge(R.id.navTaskList).getNumber());
    }

    @Test
    public void firstStartWithNoOrderUnderWayShowsTheHistoryTabAndAsksOnceForTheSignature() throws Exception {
        // The dialog may appear some time after setup, so the test waits until it exists and is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.signDialogMessage), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The flag is already true while the dialog is still open. That is what keeps the question
        // from being asked again even if it is never answered.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sign_checked", false));
        // With no order under way, the home page starts on navStatistics instead of the task list,
        // and no badge is set.
        assertEquals(R.id.navStatistics, home().binding.bottomNav.getSelectedItemId());
        assertNull(home().binding.bottomNav.getBadge(R.id.navTaskList));

        confirm(ask);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.signPage);
    }

    @Test
    public void theBannerShowsTheLatestMessageAndOpensTheMessagesTab() throws Exception {
        // The banner belongs to the binding of the task tab, position 0.
        PageBindingBase page = ((TaskListFragment) tab(0)).binding;
        waitFor(() -> "超时提醒".contentEquals(page.tvMessageTitle.getText()));
        // tvRetry is the banner's tap target, and tapping it must select navRecordList.
        page.tvRetry.performClick();
        assertEquals(R.id.navRecordList, home().binding.bottomNav.getSelectedItemId());
    }

    @Test
    public void aTaskChangeFromTheSocketReloadsTheListOnTheTasksTab() throws Exception {
        // Moving to another tab first shows that the task change also brings the home page back to
        // the tasks tab.
        home().binding.bottomNav.setSelectedItemId(R.id.navMine);
        RecyclerView rows = ((TaskListFragment) tab(0)).binding.recyclerView;
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Giving order 20240004 carId 11 changes only the server's data. The list stays at one row
        // until the events below are posted.
        server.orders.get("20240004").addProperty("carId", "11");

        // Both a RefreshEvent and a StatusEvent are posted, and the test checks only their
        // combined effect.
        EventBus.getDefault().post(new RefreshEvent());
        EventBus.getDefault().post(new StatusEvent());
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(R.id.navTaskList, home().binding.bottomNav.getSelectedItemId());
    }

    @Test
    public void aTaskListThatCannotBeLoadedSaysSo() throws Exception {
        RecyclerView rows = ((TaskListFragment) tab(0)).binding.recyclerView;
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // With the server gone, any later request from the app fails.
        server.stop();

        // A StatusEvent alone starts the reload, which now fails and must show the requestError
        // text as a toast.
        EventBus.getDefault().post(new StatusEvent());
        String error = activity.getString(StringIds.requestError);
        // The toast's view is cast to TextView, so the check expects a plain text toast.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && error.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    @Test
    public void acceptingAWaitingOrderOpensItsCaseScreenAndTheServerMarksItAccepted() throws Exception {
        TaskListFragment list = tab(0);
        RecyclerView rows = list.binding.recyclerView;
        // The test waits for the row's binding as well as the count, because row() returns null
        // until the row is bound.
        waitFor(() -> rows.getChildCount() == 1 && DataBindingUtil.getBinding(rows.getChildAt(0)) != null);
        WorkOrderDetailBinding order = row(rows, 0);

        order.acceptButton.performClick();
        // The customer's QR gate comes first; closing it goes on to the customer's notice.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Dismissing the latest popup window closes the QR gate without scanning anything.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the start of the notice text is compared.
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().startsWith("到达现场后"));
        confirm(notice);

        waitFor(() -> nav().getCurrentDestination().getId() == R.id.taskDetail);
        // The test name reads this current_state of "1" as accepted.
        assertEquals("1", server.orders.get("20240001").get("current_state").getAsString());
    }

    @Test
    public void releasingAWaitingOrderAsksFirstThenSendsTheRelease() throws Exception {
        TaskListFragment list = tab(0);
        RecyclerView rows = list.binding.recyclerView;
        waitFor(() -> rows.getChildCount() == 1 && DataBindingUtil.getBinding(rows.getChildAt(0)) != null);
        WorkOrderDetailBinding order = row(rows, 0);
        // A row's statusView shows the order's serial number.
        assertEquals("SN20240001", order.statusView.getText().toString());
        // The way from the truck to the fault, worked out on the row's map.
        waitFor(() -> order.addressView.getText().toString().equals("719米  2分钟"));

        order.rejectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and an idle, the server still holds the car assignment, which shows that
        // the release waits for the confirmation.
        assertTrue(server.orders.get("20240001").has("carId"));
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());

        // Only confirming the dialog sends the release, after which the server drops the order's
        // carId.
        waitFor(() -> !server.orders.get("20240001").has("carId"));
    }

    @Test
    public void noFixYetLeavesTheWayOpenUntilTheTrucksFirstFix() throws Exception {
        RecyclerView rows = ((TaskListFragment) tab(0)).binding.recyclerView;
        waitFor(() -> rows.getChildCount() == 1 && DataBindingUtil.getBinding(rows.getChildAt(0)) != null);
        // The row is laid out but its address view has no route text while no fix exists.
        assertEquals("", ((WorkOrderDetailBinding) row(rows, 0)).addressView.getText().toString());

        // Setting the fix afterwards must update the row already on screen, with no event posted
        // by the test.
        RescueApplication.getInstance().setLocation(here);
        waitFor(() -> rows.getChildCount() == 1 && ((WorkOrderDetailBinding) row(rows, 0)).addressView.getText().toString().equals("719米  2分钟"));
    }

    @Test
    public void theDutyToggleStartsAndStopsTheBackgroundService() throws Exception {
        // Coming on duty when the home screen opens started the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        TaskListFragment list = tab(0);
        // shadowCount acts as the duty toggle, and it asks for confirmation before changing
        // anything.
        list.binding.shadowCount.performClick();
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());

        // After confirming, the view model's status must reach 9, the server must store duty 9 for
        // driver 1001, and BackgroundService must be recorded as stopped.
        waitFor(() -> Integer.valueOf(9).equals(((TaskViewModel) list.viewModel).status.getValue()));
        assertEquals(9, server.drivers.get("1001").get("duty").getAsInt());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theMessagesTabPagesTheDriversMessagesNewestFirst() throws Exception {
        home().binding.bottomNav.setSelectedItemId(R.id.navRecordList);
        RecordListFragment messages = tab(1);
        RecyclerView rows = messages.binding.listView;
        // The test waits for five items and at least one laid-out child, because row() reads
        // laid-out children.
        waitFor(() -> rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0);
        MessageDetailBinding first = row(rows, 0);
        assertEquals("超时提醒", first.titleText.getText().toString());
        assertEquals("任务 RS20240002 即将超时", first.contentText.getText().toString());
        assertFalse(first.timeText.getText().toString().isEmpty());

        // Twenty older ones arrive: a pull shows the first page of 15, the end of the list the rest.
        for (int i = 0; i < 20; i++) {
            // Twenty messages with createTime 0 to 19 join the five seeded ones, for 25 in all.
            server.messages.add(JsonParser.parseString("{userId: '1001', msgTitle: 'old', msgContent: '" + i + "', createTime: " + i + "}").getAsJsonObject());
        }
        ((RefreshListBinding) messages.binding).mCallback9.onRefresh();
        // The refresh reloads from the first page, so the count goes from 5 to one page of 15.
        waitFor(() -> rows.getAdapter().getItemCount() == 15);
        // Forty scrolls of 100 px reach the end of the list and load the next page, the remaining
        // 10 items, for 25.
        for (int i = 0; i < 40; i++) rows.scrollBy(0, 100);
        waitFor(() -> rows.getAdapter().getItemCount() == 25);
    }

    private MineFragment mine() {
        // Selecting navMine first makes sure the tab fragment at position 3 exists before tab()
        // looks it up.
        home().binding.bottomNav.setSelectedItemId(R.id.navMine);
        return tab(3);
    }

    @Test
    public void logoutUnbindsOnTheServerAndReturnsToTheLoginPage() throws Exception {
        ((ProfileDetailBinding) mine().binding).logoutView.performClick();

        waitFor(() -> nav().getCurrentDestination().getId() == R.id.nav_login);
        // Logout must remove car_id from driver 1001 on the server, clear the login flag and leave
        // no back stack entry, so back cannot return to the home page.
        assertFalse(server.drivers.get("1001").has("car_id"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("login", true));
        assertNull(nav().getPreviousBackStackEntry());
    }

    @Test
    public void changingTheCarGoesThroughCarSelectionAndBackToTheNewCarsTracker() throws Exception {
        // topCard opens the car selection page.
        mine().binding.topCard.performClick();
        SelectCarFragment select = page(SelectCarFragment.class);
        RecyclerView cars = select.binding.recyclerView;
        // The seed offers two cars. The second is picked, and pulsatingLayout confirms the choice.
        waitFor(() -> cars.getChildCount() == 2);
        cars.getChildAt(1).performClick();
        select.binding.pulsatingLayout.performClick();

        // page() waits until the home page is shown again.
        page(HomeFragment.class);
        // The app's config now holds car 12, and the mine tab must show that car's plate.
        assertEquals("12", RescueApplication.getInstance().getConfig().getCarId());
        waitFor(() -> "沪B23456".contentEquals(((ProfileDetailBinding) mine().binding).carNoView.getText()));

        // The new car reports its position through its own tracker.
        mine().binding.statusView.performClick();
        GpsTestBinding gps = (GpsTestBinding) page(GpsTestFragment.class).binding;
        // With the new car, the GPS page names the device as the position source.
        // theGpsTestShowsThePhoneAsTheCarsPositionSource expects the phone with the starting car.
        assertEquals(activity.getString(StringIds.gps_source_device), gps.timeText.getText().toString());
        // gpsDeviceType is formatted with the argument 2.
        waitFor(() -> activity.getString(StringIds.gpsDeviceType, 2).contentEquals(gps.countText2.getText()));
    }

    @Test
    public void mineOpensTheSettingsPagesTheAutostartGuideAndTheDriversOwnSignature() throws Exception {
        ProfileDetailBinding profile = (ProfileDetailBinding) mine().binding;
        profile.phoneView.performClick();
        // getNextStartedActivity removes started intents in order, so each click's intent is
        // checked right after that click.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        profile.helpView.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A Huawei phone restricts self-start: a tip, then the vendor's guide.
        ShadowBuild.setManufacturer("HUAWEI");
        profile.trueNameView.performClick();
        // The tip is the latest popup. Its buttonAction opens the guide, which is recognised by
        // the magicIndicator view in the next popup.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.buttonAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.magicIndicator) != null);

        // The driver has no signature yet: the pad opens empty.
        profile.nameView.performClick();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.signPage);
    }

    @Test
    public void aScannedOrderNumberGoesToTheServer() throws Exception {
        ((ProfileDetailBinding) mine().binding).editView.performClick();
        // The scanner is started for a result, so its intent is taken from the pending results and
        // answered by hand below.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanned text RS20240001 goes back to the activity as a successful result.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "RS20240001"));

        // The server records the scanning driver on order 20240001, although the scanned text
        // carries an RS prefix and the order key does not.
        waitFor(() -> server.orders.get("20240001").has("scannedBy"));
        assertEquals("1001", server.orders.get("20240001").get("scannedBy").getAsString());
    }

    @Test
    public void historyListsThePastOrdersAndOpensOne() throws Exception {
        ((ProfileDetailBinding) mine().binding).moreView.performClick();
        // The history page is a StatisticsFragment, and the seed gives it two past orders.
        RecyclerView rows = page(StatisticsFragment.class).binding.recyclerView;
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && DataBindingUtil.getBinding(rows.getChildAt(0)) != null);
        HistoryItemBinding latest = row(rows, 0);
        // The first row is the latest order, SN20240003.
        assertEquals("SN20240003", latest.addressText.getText().toString());

        // Tapping the row's shadowLayout opens the case screen.
        latest.shadowLayout.performClick();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.taskDetail);
    }

    @Test
    public void theGpsTestShowsThePhoneAsTheCarsPositionSource() throws Exception {
        mine().binding.statusView.performClick();
        GpsTestFragment gps = page(GpsTestFragment.class);
        // With the starting car, the GPS page names the phone as the position source.
        assertEquals(activity.getString(StringIds.gps_source_phone), gps.binding.timeText.getText().toString());
    }

    @Test
    public void thePayCodesPageSwitchesBetweenTheTwoCodes() throws Exception {
        mine().binding.bottomCard.performClick();
        PayQrcodeFragment codes = page(PayQrcodeFragment.class);
        assertEquals(activity.getString(StringIds.payQrcodeFirstTitle), codes.binding.titleView.getText().toString());

        // The tab strip sits two levels down inside tabIndicator, and its second child is the
        // second code's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) codes.binding.tabIndicator.getChildAt(0)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(activity.getString(StringIds.payQrcodeSecondTitle), codes.binding.titleView.getText().toString());
    }
}
