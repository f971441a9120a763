/*
 * Harness that photo-page tests create, start with a task number and stop. start logs in through
 * the task repository against a fresh backend, sets the car and a location, installs Gallery as
 * the media store and resets the PictureSelector click throttle. open then builds a plain
 * AppCompatActivity and hosts the app's navigation graph in a new NavHostFragment, starting at the
 * chosen destination with the order as an argument, and returns the page shown. Static helpers run
 * the paused main looper, wait on background results, make and hand over pictures, search views
 * and popup windows, count watermark pixels and run Room work off the main thread. stop must
 * follow every start, while open may be skipped.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import app.rescue.service.ApiClient;
import app.rescue.service.TaskRepository;

import backend.BackendServer;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.midedex.yuantong.R;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;

import entity.PhotoItem;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the photo page tests share: the stand-in backend with driver zhang logged in on car 11, a
 * fix of the phone's position, a gallery that keeps its pictures as files, the app's graph
 * hosted from a chosen page, and waiting on the paused main looper.
 */
public final class PhotoPages {
    /**
     * Public so tests can read and change the backend's data.
     */
    public BackendServer server;
    /**
     * Fetched in start and passed to each opened page as "task". It is null until start runs.
     */
    public RescueOrder order;
    /**
     * nav and host are set by open and are null before it.
     */
    public NavController nav;
    public NavHostFragment host;
    /**
     * Null until open runs, which is why stop checks it.
     */
    private ActivityController<AppCompatActivity> screen;

    /** The device's media store: pictures inserted into it are files in the cache directory. */
    public static class Gallery extends ContentProvider {
        /**
         * Display names in insert order: the picture with id n has its name at index n - 1.
         */
        private final ArrayList<String> names = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            names.add(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            // The id is the new list size, so ids start at 1 and match the gallery_<id>.jpg name
            // that file() builds.
            return ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns a mode such as "w" or "r" into descriptor flags. Write modes create
            // the file, and a read of a missing file throws FileNotFoundException.
            return ParcelFileDescriptor.open(file(getContext(), uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only URIs ending in a numeric id get an answer, and the collection URI gets null.
            if (!uri.getLastPathSegment().matches("\\d+")) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // Ids count from 1, so id 1 reads index 0. An id never inserted throws
            // IndexOutOfBoundsException.
            cursor.addRow(new Object[]{names.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every entry is reported as JPEG, whatever was inserted.
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        /** The file behind a picture's content URI. */
        public static File file(Context context, Uri uri) {
            // The file depends on the id alone. For example, a URI ending in 3 gives gallery_3.jpg
            // in the cache directory.
            return new File(context.getCacheDir(), "gallery_" + ContentUris.parseId(uri) + ".jpg");
        }
    }

    /**
     * Must run before open, which needs order.
     */
    public PhotoPages start(String taskNumber) throws Throwable {
        server = BackendServer.start(0, "stubs/backend/seed.json");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.BASE_URL_KEY, server.url()).commit();
        // login and queryTask go to the fresh server through the base URL just written. await
        // turns each Flowable's first item into a plain value or fails the test.
        RescueApplication.getInstance().setUser(await(TaskRepository.getInstance().login("zhang", "123456")).getData());
        RescueApplication.getInstance().setConfig(new CarInfo("沪A12345", "11"));
        order = await(TaskRepository.getInstance().queryTask(taskNumber)).getData();
        LocationRecord here = new LocationRecord();
        here.setLatitude(31.1921);
        here.setLongitude(121.4371);
        here.setAddress("上海市徐汇区漕溪北路90号");
        here.setDatetime(System.currentTimeMillis());
        RescueApplication.getInstance().setLocation(here);
        // GPS is marked enabled, so pages that check the provider find it on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registers Gallery under MediaStore's authority, so the media URIs the app inserts into,
        // queries or opens resolve to it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // PictureSelector ignores a call less than 600 ms after its last one, which it keeps
        // from an earlier test in this sandbox; the clock of each test starts at 100 ms.
        java.lang.reflect.Field lastCall = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0);
        // With lastClickTime cleared to 0 and the clock at 100 ms plus 1000 ms, the gap of 1100 ms
        // exceeds the 600 ms limit.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        return this;
    }

    public void stop() {
        // Destroying the screen ends its subscriptions to the app-wide event bus.
        if (screen != null) screen.pause().stop().destroy();
        server.stop();
    }

    /** Shows the graph's page destination with the order as "task" plus args, and returns it. */
    public Fragment open(int destination, Bundle args) {
        // Each call builds a new activity, and screen keeps only the latest one for stop.
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        AppCompatActivity activity = screen.get();
        host = new NavHostFragment();
        // commitNow attaches the host at once, so its controller exists for the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_graph);
        // Changing the start destination lets any page in the graph be opened directly, without
        // navigating through others.
        graph.setStartDestination(destination);
        // args is changed in place, so the caller's bundle gains the task entry. It must not be
        // null.
        args.putSerializable("task", order);
        nav.setGraph(graph, args);
        // Idling runs the start destination's fragment transaction, so current() returns that
        // page.
        idle();
        return current();
    }

    /** The page the graph shows now. */
    public Fragment current() {
        // Null while no page is shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the io threads and the main looper run until the condition holds (10 s at most). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms sleep give the 10 s limit. Each round first idles the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One last idle, so main-thread work started when the condition changed runs before the
        // assertion.
        idle();
        assertTrue(what, condition.getAsBoolean());
    }

    public static <T> T await(Flowable<T> flowable) throws Exception {
        Object[] box = new Object[1];
        Throwable[] error = new Throwable[1];
        // firstElement takes only the first item. A Flowable that completes empty leaves both
        // slots null, so the wait fails with "an answer".
        flowable.firstElement().subscribe(v -> box[0] = v, e -> error[0] = e);
        until("an answer", () -> box[0] != null || error[0] != null);
        if (error[0] != null) {
            // A failure from the Flowable is rethrown as AssertionError with the original as its
            // cause.
            throw new AssertionError(error[0]);
        }
        // RxJava never emits null, so a filled box always means success.
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    /** A photo the camera took: a plain picture in one colour. */
    public static File picture(String name, int color) throws Exception {
        // An 800 by 600 bitmap in a single colour, written as JPEG at quality 95. Reusing a name
        // overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Hands the selector's result listener the picture, as the camera or gallery would. */
    public static void pick(File picture) {
        // Idles first, so work the page posted, such as opening the selector, has run before the
        // result is delivered.
        idle();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The listener is read from the shared selector config, so it is whichever one the last
        // opened selector set there.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    /** How many text views under root show exactly text. */
    public static int texts(View root, String text) {
        // A TextView counts only itself. Buttons and other TextView subclasses count as well.
        if (root instanceof TextView) {
            return text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        }
        int count = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += texts(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return count;
    }

    /** A view of the window shown last (a popup over the page). */
    public static View popupButton(int id) throws Exception {
        idle();
        // WindowManagerGlobal is a hidden platform class reached by reflection. Its mViews list
        // holds the root of each added window in the order added, so the last entry is the newest
        // window.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        View button = find((View) roots.get(roots.size() - 1), id);
        assertTrue("the popup's button", button != null);
        return button;
    }

    /** findViewById that also looks inside the popup window's own root. */
    private static View find(View view, int id) {
        // Depth first, checking a view before its children, so the first match in tree order wins.
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The gallery's name for one of its pictures. */
    public static String displayName(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            // Expects the one-row cursor that Gallery returns, where column 0 is the display name.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** How many pixels in the rectangle are the watermark's yellow. */
    public static int yellow(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = bitmap.getPixel(x, y);
                // Pure yellow (255, 255, 0) counts, while white fails on blue. The loose
                // thresholds still catch JPEG-blurred watermark pixels, and the right and bottom
                // edges are exclusive.
                if (Color.red(p) > 200 && Color.green(p) > 190 && Color.blue(p) < 140) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Runs database work off the main thread, as Room requires. */
    public static <T> T db(java.util.concurrent.Callable<T> work) throws Exception {
        // Each call uses a new single thread and shuts it down afterwards. get() rethrows a
        // failure of the work wrapped in ExecutionException.
        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /** The same, for conditions waited on. */
    public static <T> T dbQuiet(java.util.concurrent.Callable<T> work) {
        try {
            return db(work);
        } catch (Exception e) {
            // Wrapped in an unchecked exception, so it can be called inside the BooleanSupplier
            // lambdas passed to until.
            throw new IllegalStateException(e);
        }
    }

    /** A photo already taken for the order (a stored slot with its file), as the pages find them. */
    public PhotoItem stored(String type, String name, int color) throws Exception {
        PhotoItem item = new PhotoItem();
        item.setSerialNumber(order.getSerial_number());
        item.setType(type);
        item.setName(name);
        item.setCode("1001");
        // The file name combines the type with the hash of the name, so slots of the same type get
        // separate files unless their names hash alike.
        item.setPath(picture(type + "_" + name.hashCode() + ".jpg", color).getAbsolutePath());
        item.setTakenTime(System.currentTimeMillis());
        // The row is inserted through Room off the main thread, and the id it returns is set on
        // the item.
        item.setId(db(() -> RescueDB.getInstance().photoDao().insert(item)));
        return item;
    }
}
