/*
 * Starts a SocketServer and a BackendServer on free ports and joins them, so the backend can push
 * through the socket. It then launches whatever activity the manifest names as the launcher and
 * drains the main looper for three seconds. After that it prints the navigation destination and
 * every visible text, and draws all open windows into one bitmap saved as target/start.png.
 */
package com.midedex.yuantong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import backend.BackendServer;
import backend.SocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in backend and socket server on loopback, runs the
 * manifest's launcher activity with the app's own application under Robolectric, then prints the
 * destination it reached and the texts on screen and saves a picture of the screen to
 * target/start.png. Not a test of its own: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The socket server starts first because the backend needs its port.
        SocketServer socket = SocketServer.start(0);
        BackendServer backend = BackendServer.start(0, "stubs/backend/seed.json");
        backend.socketPort = socket.getPort();
        // The backend is given the socket server's port and its push method, so pushes from the
        // backend go out through the socket server.
        backend.pusher = socket::push;
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.url()).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the package's launch intent, not from a name in this file.
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // There is no condition to wait for here, so the looper is drained every 50 ms for a fixed
        // three seconds of wall time.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        NavDestination destination = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
        System.out.println("destination: " + app.getResources().getResourceEntryName(destination.getId()) + " " + destination);
        View screen = activity.getWindow().getDecorView();
        // The Config qualifiers fix the screen at 360x640 dp at xhdpi, which is twice the base
        // density, so the decor view should be about 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            printTexts(root);
            // Windows are drawn in the order they are listed. Before each window other than the
            // activity's, a black wash at alpha 0x80 (about half opacity) darkens what was already
            // drawn.
            if (root != screen) canvas.drawColor(0x80000000); // the dim behind a dialog or popup
            canvas.save();
            // Each root is centred on the screen: a window 600 pixels wide on a 720-pixel screen
            // is shifted right by (720 - 600) / 2 = 60.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
        backend.stop();
        socket.stop();
    }

    /**
     * Walks depth first, skips every hidden subtree, and prints only TextViews whose text is not
     * empty.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
