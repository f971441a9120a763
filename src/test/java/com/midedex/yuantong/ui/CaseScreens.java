/*
 * Sets up the app the way the case pages expect it. The backend server is started from its seed
 * file and the API base URL is pointed at it through shared preferences. A driver then logs in,
 * and a vehicle and a current position are stored on the application. open creates a new activity
 * holding a NavHostFragment, inflates the app's graph with the chosen page as start destination,
 * and passes that page the order as the server holds it. waitFor polls a condition while running
 * the main looper, so work that finishes on io threads and posts back is seen. stop destroys the
 * screen and shuts down the server.
 */
package com.midedex.yuantong.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import app.rescue.service.ApiClient;
import app.rescue.service.TaskRepository;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.midedex.yuantong.R;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The case screens as the app runs them: driver zhang logged in against the in-process stand-in
 * backend, with a fresh position, and a page of the real navigation graph opened with its order.
 */
final class CaseScreens {
    /**
     * Tests read and change server.orders directly; open and field always read its current
     * contents.
     */
    final BackendServer server;
    NavController nav;
    NavHostFragment host;
    private ActivityController<FragmentActivity> screen;

    CaseScreens() throws Exception {
        server = BackendServer.start(0, "stubs/backend/seed.json");
        // commit writes synchronously, so the base URL is stored before the login request below
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.BASE_URL_KEY, server.url()).commit();
        AtomicReference<Object> login = new AtomicReference<>();
        // Success and error both set the reference, so waiting ends either way and the login
        // result itself is not checked.
        TaskRepository.getInstance().login("zhang", "123456").subscribe(login::set, login::set);
        waitFor(() -> login.get() != null);
        // The second value, "11", is the vehicle id the empty-run test uses as the key of its
        // track points.
        RescueApplication.getInstance().setConfig(new CarInfo("沪A12345", "11"));
        LocationRecord here = new LocationRecord();
        here.setLatitude(31.2350);
        here.setLongitude(121.5050);
        here.setAddress("上海市浦东新区陆家嘴环路1000号");
        // The position is stamped with the current time.
        here.setDatetime(System.currentTimeMillis());
        RescueApplication.getInstance().setLocation(here);
    }

    /** The order as the server holds it now, read the way the app reads it. */
    RescueOrder order(String id) {
        JsonObject o = server.orders.get(id);
        // Parsing with the app's own Gson applies the same field mapping the app uses for server
        // replies.
        return ApiClient.getInstance().getGson().fromJson(o, RescueOrder.class);
    }

    String field(String orderId, String name) {
        JsonObject o = server.orders.get(orderId);
        // A missing field and a JSON null both give null; a number is returned as its text.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** Opens a destination of the app's graph with the order under "task" and returns its page. */
    @SuppressWarnings("unchecked")
    <F extends Fragment> F open(int destination, String orderId) {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        host = new NavHostFragment();
        // commitNow attaches the host at once, so getNavController below finds it ready.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_graph);
        // Making the requested page the start destination opens it directly, with args as its
        // arguments.
        graph.setStartDestination(destination);
        Bundle args = new Bundle();
        // The order is put under "task" as a Serializable, the way the pages read it from their
        // arguments.
        args.putSerializable("task", order(orderId));
        nav.setGraph(graph, args);
        idle();
        return current();
    }

    /** The page the graph shows now. */
    @SuppressWarnings("unchecked")
    <F extends Fragment> F current() {
        // The host's primary navigation fragment is the page of the current destination; the cast
        // takes the caller's expected type unchecked.
        return (F) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on io threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of idle plus 10 ms sleep, about 20 seconds, give io threads time to
        // post results back to the main looper.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle and check, so a condition met during the final sleep still passes; otherwise
        // the test fails with an AssertionError.
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    void stop() {
        // Destroying the screen ends its subscriptions to the app-wide event bus.
        if (screen != null) screen.pause().stop().destroy();
        server.stop();
    }
}
