/*
 * Drives MainActivity under Robolectric against a BackendServer loaded from
 * stubs/backend/seed.json. setUp writes the server's URL into the default preferences under
 * api_base_url before any activity exists, so every request the app makes reaches that server.
 * Each test calls start with the agreement flag, sometimes after storeLogin has saved credentials,
 * and then follows the app through dialogs, permission requests and navigation. The helpers all
 * poll: waitFor drains the main looper until a condition holds or ten seconds pass. find and
 * waitForText search every window WindowManagerGlobal holds, so dialog and popup views are
 * reachable as well as the activity's.
 */
package com.midedex.yuantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.rescue.FileDownloader;
import app.rescue.LoadingDialog;

import backend.BackendServer;

import com.midedex.yuantong.utils.PopupGuide;
import com.midedex.yuantong.widget.CircleNavigator;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The app's start against the in-process stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The application Robolectric creates for each test; preferences, permissions and system
     * services are all read and set through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and url() then reports it. The preference is
        // written before start, so the app's first request already goes to this server.
        backend = BackendServer.start(0, "stubs/backend/seed.json");
        prefs().edit().putString("api_base_url", backend.url()).commit();
    }

    @After
    public void tearDown() {
        // controller stays null when a test never calls start, as the download test does, so the
        // check keeps tearDown from throwing there before the backend is stopped.
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the launcher activity; the home destination is a plain fragment here. */
    private void start(boolean agreed) {
        // false brings up the agreement dialog that the permission test answers, and true skips
        // it. commit is used instead of apply so the value is written before the activity reads
        // it.
        prefs().edit().putBoolean("agree", agreed).commit();
        controller = Robolectric.buildActivity(MainActivity.class);
        // The factory must be set on the fragment manager before setup creates the fragments. Any
        // class name ending in .ui.HomeFragment is swapped for an empty Fragment, and every other
        // name uses the default lookup.
        controller.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return className.endsWith(".ui.HomeFragment") ? new Fragment() : super.instantiate(classLoader, className);
            }
        });
        // setup runs create, start and resume, and visible attaches the window; without it isShown
        // stays false and findIn would never match a view.
        activity = controller.setup().visible().get();
    }

    private void storeLogin(String account, String password) {
        // With login true and an account stored, start takes the stored-login path. The tests
        // expect it to reach home or car selection without passing through the login screen.
        prefs().edit().putString("userName", account).putString("password", password).putBoolean("login", true).commit();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once, ten seconds ahead. Each pass checks the condition, checks
        // the deadline, runs every due main-looper task, then sleeps 10 ms so the backend's
        // replies on other threads can post their results.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            // Fails the test with "timed out" instead of letting it hang when the condition never
            // comes true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitForDestination(int id) throws InterruptedException {
        // The destination is read again on each pass, because navigation only happens while
        // waitFor drains the looper.
        waitFor(() -> nav().getCurrentDestination().getId() == id);
    }

    /** A shown view with that id under root (walked by hand: a popup's decor hides its content from findViewById). */
    private static View findIn(View root, int id) {
        // A hidden view ends the walk for its whole subtree, so nothing inside a hidden container
        // is ever returned.
        if (!root.isShown()) return null;
        if (root.getId() == id) return root;
        // The ViewGroup test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = findIn(((ViewGroup) root).getChildAt(i), id);
            if (view != null) return view;
        }
        return null;
    }

    /** The first shown view with that id in any window (the activity's, dialogs', popups'), once there is one. */
    private View find(int id) throws InterruptedException {
        // A one-element array, because the lambda can only capture an effectively final local; the
        // lambda writes the match into it.
        View[] found = new View[1];
        waitFor(() -> {
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View view = findIn(windows.getRootView(name), id);
                if (view != null) found[0] = view;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until a shown view with that id shows that text. */
    private void waitForText(int id, String text) throws InterruptedException {
        waitFor(() -> {
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View view = findIn(windows.getRootView(name), id);
                // The matched view is cast to TextView, and its text must equal the expected
                // string exactly.
                if (view != null && text.equals(((TextView) view).getText().toString())) return true;
            }
            return false;
        });
    }

    /**
     * Each find waits for its field, so login only proceeds once the login screen's views are
     * shown; no check on the result is made here.
     */
    private void login(String account, String password) throws InterruptedException {
        ((EditText) find(R.id.usernameInput)).setText(account);
        ((EditText) find(R.id.passwordInput)).setText(password);
        find(R.id.loginButton).performClick();
    }

    @Test
    public void agreeingRunsThePermissionChain() throws Exception {
        start(false);
        // The agreement dialog is the shown dialog that contains R.id.tv_content; get() throws if
        // no such dialog was shown.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_content) != null).findFirst().get();
        // The positive button accepts the agreement, and the next assertion shows that this stores
        // agree as true.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("agree", false));

        // notifications are on, so the chain asks for storage, phone and location next
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the fine-location permission is checked for; the rest of the requested array is
        // granted as a whole below.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains("android.permission.ACCESS_FINE_LOCATION"));
        // Granting on the application makes later permission checks agree with the result
        // delivered below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        // then the battery optimisation tip, whose button opens the system's exemption request
        waitForText(R.id.textMessage, app.getString(R.string.msg_need_close_battery_opt));
        // buttonAction is the tip's button; the click is expected to start an activity for its
        // result.
        find(R.id.buttonAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult exemption = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, exemption.intent.getAction());
        // The package is marked exempt before the result comes back, so the app's check after the
        // return sees the exemption and continues the chain.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(activity).receiveResult(exemption.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // and once, the background service tip
        waitForText(R.id.textMessage, app.getString(R.string.msg_background_service));
        // The flag is read with a default of true, so a missing key fails the assertion; it must
        // have been written false when the background tip was shown.
        assertFalse(prefs().getBoolean("needShowSetBackgroundService", true));
    }

    @Test
    public void updateDialogDownloadsTheNewerBuild() throws Exception {
        // With the agreement already given, the update check runs. The wait expects
        // version_name_info formatted with 1.1.0 in the update dialog.
        start(true);
        waitForText(R.id.tv_version_name, app.getString(R.string.version_name_info, "1.1.0"));
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_version_name) != null).findFirst().get();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The downloaded file is expected in the activity's external cache directory under the
        // name "2". The wait ends when it holds bytes and the static LoadingDialog.progressDialog
        // has been cleared.
        File apk = new File(activity.getExternalCacheDir(), "2");
        waitFor(() -> apk.length() > 0 && LoadingDialog.progressDialog == null);
    }

    @Test
    public void aDownloadTheServerAnswersWithAnErrorFailsAndLeavesNoFile() throws Exception {
        // FileDownloader is used directly, with no activity, and is asked for id 99, which the
        // test expects the server to answer with an error.
        File dir = app.getExternalCacheDir();
        Throwable[] failed = new Throwable[1];
        // Only onError records anything; the test waits for that call and ignores start, progress
        // and success.
        new FileDownloader().download(backend.url() + "/app/download/99", dir.getPath(), "99", new IUpdateHttpService.DownloadCallback() {
            public void onStart() { }
            public void onProgress(float progress, long total) { }
            public void onSuccess(File file) { }
            public void onError(Throwable throwable) { failed[0] = throwable; }
        });
        waitFor(() -> failed[0] != null);
        // After the error no file named "99" may remain in the directory.
        assertFalse(new File(dir, "99").exists());
    }

    @Test
    public void storedLoginWithCarGoesHome() throws Exception {
        // zhang has car 11 in the seed data: the stored login ends at nav_customer_register with
        // carId "11" and GPS type "1".
        storeLogin("zhang", "123456");
        start(true);
        waitForDestination(R.id.nav_customer_register);
        assertEquals("11", prefs().getString("carId", null));
        assertEquals("1", RescueApplication.getInstance().getGpsType());
    }

    @Test
    public void storedLoginWithoutCarGoesToCarSelectionAndBindingGoesHome() throws Exception {
        // li has no car yet, so the stored login stops at carSelect. Binding the single listed car
        // stores "13" both in the preferences and in the application's config.
        storeLogin("li", "654321");
        start(true);
        waitForDestination(R.id.carSelect);
        RecyclerView cars = (RecyclerView) find(R.id.recyclerView);
        // The list is filled from the backend asynchronously, so the test waits for exactly one
        // row before tapping.
        waitFor(() -> cars.getChildCount() == 1);
        find(R.id.pulsatingLayout).performClick();
        waitForDestination(R.id.nav_customer_register);
        assertEquals("13", prefs().getString("carId", null));
        assertEquals("13", RescueApplication.getInstance().getConfig().getCarId());
    }

    @Test
    public void loginShowsErrorsThenGoesHome() throws Exception {
        start(true);
        waitForDestination(R.id.nav_login);
        login("zhang", "");
        // An empty password sets the field's error to passwordRequired.
        assertEquals(app.getString(R.string.passwordRequired), ((EditText) find(R.id.passwordInput)).getError().toString());

        login("zhang", "wrong");
        // A wrong password is expected to produce a toast with loginResultMinusTwo while the
        // destination stays nav_login.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(app.getString(R.string.loginResultMinusTwo), toast.getText().toString());
        assertEquals(R.id.nav_login, nav().getCurrentDestination().getId());

        // The correct password logs in, stores login true and carId "11", and navigates home.
        login("zhang", "123456");
        waitForDestination(R.id.nav_customer_register);
        assertTrue(prefs().getBoolean("login", false));
        assertEquals("11", prefs().getString("carId", null));
    }

    @Test
    public void loginWithoutCarGoesToCarSelection() throws Exception {
        start(true);
        waitForDestination(R.id.nav_login);
        login("li", "654321");
        waitForDestination(R.id.carSelect);
    }

    @Test
    public void changingCarReturnsWithTheNewCar() throws Exception {
        storeLogin("zhang", "123456");
        start(true);
        waitForDestination(R.id.nav_customer_register);
        Bundle args = new Bundle();
        args.putBoolean("changeCar", true);
        // The changeCar argument opens car selection in change mode. The assertions below show
        // that it returns home with change_success true in the entry's saved state handle.
        nav().navigate(R.id.carSelect, args);
        RecyclerView cars = (RecyclerView) find(R.id.recyclerView);
        waitFor(() -> cars.getChildCount() == 2);
        cars.findViewHolderForAdapterPosition(1).itemView.performClick(); // selects car 12
        // Idling between the two taps lets the first tap's selection be applied before the second
        // tap binds the car.
        shadowOf(Looper.getMainLooper()).idle();
        cars.findViewHolderForAdapterPosition(1).itemView.performClick(); // and binds it
        waitForDestination(R.id.nav_customer_register);
        assertEquals(Boolean.TRUE, nav().getCurrentBackStackEntry().getSavedStateHandle().get("change_success"));
        assertEquals("12", prefs().getString("carId", null));
    }

    @Test
    public void vendorGuideFollowsItsPages() throws Exception {
        // The manufacturer is set before start, so the guide built afterwards picks that
        // manufacturer's pages; four pages are expected.
        ShadowBuild.setManufacturer("HUAWEI");
        start(true);
        new PopupGuide(activity).showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) find(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Child 0 of magicIndicator is cast to CircleNavigator, and its selectedIndex must follow
        // the pager to page 2.
        CircleNavigator circles = (CircleNavigator) ((ViewGroup) find(R.id.magicIndicator)).getChildAt(0);
        assertEquals(2, circles.selectedIndex);
    }
}
