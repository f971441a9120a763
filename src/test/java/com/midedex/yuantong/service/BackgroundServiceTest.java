/*
 * Sets up a logged-in driver in the preferences and launches MainActivity. The test then builds
 * BackgroundService from the start intent the app recorded, runs it, and waits until the socket
 * server reports car 11 online. Each test then acts on the server side (assign, cancel, force
 * logout) or feeds in a GPS fix. It observes the results in notifications, the task list,
 * navigation and the database. Teardown destroys every launched screen and the service, resets
 * RxJava's scheduler hooks, and stops both servers.
 */
package com.midedex.yuantong.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import app.rescue.service.ApiClient;
import app.ui.rescue.TaskListFragment;
import backend.BackendServer;
import backend.SocketServer;

import com.midedex.yuantong.MainActivity;
import com.midedex.yuantong.R;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.ui.HomeFragment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The on-duty background work against both stand-in servers on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * A TestScheduler only moves when advanced by hand; one test installs it as the computation
     * scheduler to control the one-minute cycle.
     */
    private final TestScheduler minutes = new TestScheduler();
    private BackendServer backend;
    private SocketServer socket;
    /**
     * Every activity launched is kept, including one reopened from a notification, so teardown can
     * destroy all of them.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private MainActivity activity;
    private ServiceController<BackgroundService> service;

    /** Driver zhang (car 11) at home: coming on duty started the service, which the system runs. */
    @Before
    public void onDutyAtHome() throws Exception {
        socket = SocketServer.start(0);
        backend = BackendServer.start(0, "stubs/backend/seed.json");
        backend.socketPort = socket.getPort();
        backend.pusher = socket::push;
        // Location permissions plus an enabled GPS provider let the service register for fixes
        // that the shadow LocationManager can later deliver.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Agreement, login and stored credentials together make the launch skip the agreement and
        // login screens.
        prefs.edit().putString(ApiClient.BASE_URL_KEY, backend.url())
                .putBoolean("agree", true).putBoolean("login", true).putBoolean("sign_checked", true)
                .putString("userName", "zhang").putString("password", "123456").commit();
        activity = launch(null);
        // Robolectric only records a service start request; the service runs when the test builds
        // it from that recorded intent.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
        // Setup ends only when car 11 shows as online on the socket server, so every test starts
        // with the service's socket connected.
        waitFor(() -> socket.online("11"));
    }

    @After
    public void stop() {
        // Destroying the screens ends their subscriptions to the app-wide event bus.
        for (ActivityController<MainActivity> screen : screens) screen.pause().stop().destroy();
        service.destroy();
        // Removes the computation scheduler hook so the next test gets RxJava's real schedulers.
        RxJavaPlugins.reset();
        socket.stop();
        backend.stop();
    }

    private MainActivity launch(Intent intent) {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 passes; each moves the looper clock forward 20 ms and sleeps 10 ms of real
        // time. That gives about 20 s of looper time before the final assertion decides.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The stored track points (the database refuses the main thread). */
    private static List<LocationRecord> pending() {
        try {
            // Each call uses a new single-thread executor and blocks until the query returns; any
            // failure becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> RescueDB.getInstance().getDao().getPendingList()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFixIsStoredUploadedInTheMinuteCycleAndSentOverTheSocket() throws Exception {
        // From the next start command on, the one-minute cycle runs on the test's clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> minutes);
        // A second start command, with start id 2, picks up the scheduler hook set just above, so
        // the cycle's timer runs on minutes.
        service.startCommand(0, 2);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2401);
        fix.setLongitude(121.4998);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The simulated fix has to appear as one pending point tagged with car 11 before the clock
        // is advanced.
        waitFor(() -> pending().size() == 1);
        assertEquals("11", pending().get(0).getCar_id());

        // Advancing one minute fires the cycle. The point is expected in backend.tracks under car
        // 11 and on the socket server, and the pending list ends up empty.
        minutes.advanceTimeBy(1, TimeUnit.MINUTES);
        waitFor(() -> backend.tracks.containsKey("11"));
        assertEquals(31.2401, backend.tracks.get("11").get(0).get("latitude").getAsDouble(), 1e-9);
        waitFor(() -> !socket.getLocations().isEmpty());
        assertEquals(121.4998, socket.getLocations().get(0).get("longitude").getAsDouble(), 1e-9);
        assertTrue(pending().isEmpty());
    }

    @Test
    public void anOrderAssignedOnTheServerRaisesTheAlertWhoseTapShowsTheNewOrder() throws Exception {
        backend.assign("20240004", "11");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // 0xa is the notification id the alert is expected under; the title is compared with the
        // literal text exactly.
        waitFor(() -> shadowOf(manager).getNotification(0xa) != null);
        Notification alert = shadowOf(manager).getNotification(0xa);
        assertEquals("有新任务", shadowOf(alert).getContentTitle().toString());

        // The tap opens the app afresh; its task list now holds RS20240004 beside RS20240001.
        MainActivity reopened = launch(shadowOf(alert.contentIntent).getSavedIntent());
        waitFor(() -> Navigation.findNavController(reopened, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.nav_customer_register);
        TaskListFragment list = taskList(reopened);
        // After the new assignment, the reopened list is expected to hold two orders.
        waitFor(() -> list.viewModel.getItems().size() == 2);
    }

    @Test
    public void anOrderCancelledOnTheServerLeavesTheTaskListWithAToast() throws Exception {
        TaskListFragment list = taskList(activity);
        // The list starts with the seed's one order; cancelling it on the server must empty the
        // list and show a toast with the literal text.
        waitFor(() -> list.viewModel.getItems().size() == 1);
        backend.cancel("20240001");

        waitFor(() -> list.viewModel.getItems().isEmpty());
        assertEquals("任务已取消", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void anOrderAssignedOnTheServerShowsInTheOpenTaskList() throws Exception {
        TaskListFragment list = taskList(activity);
        waitFor(() -> list.viewModel.getItems().size() == 1);
        backend.assign("20240004", "11");

        waitFor(() -> list.viewModel.getItems().size() == 2);
    }

    private static TaskListFragment taskList(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The task list is found as the home fragment's child tagged f0; the cast fails if another
        // fragment holds that tag.
        return (TaskListFragment) home.getChildFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void aLogoutFromTheServerLogsTheDriverOut() throws Exception {
        // After the server forces the logout, the app must return to nav_login, store login false
        // and stop BackgroundService.
        backend.forceLogout("1001");

        waitFor(() -> Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.nav_login);
        assertFalse(prefs.getBoolean("login", true));
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
