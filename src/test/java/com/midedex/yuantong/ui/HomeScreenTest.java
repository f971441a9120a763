package com.midedex.yuantong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MessageDetailBinding;
import app.binding.PageBindingImpl;
import app.binding.WorkOrderDetailBinding;
import app.rescue.service.ApiClient;
import app.rescue2.TaskViewModel;
import app.ui.rescue.RecordListFragment;
import app.ui.rescue.TaskListFragment;
import backend.BackendServer;

import com.midedex.yuantong.MainActivity;
import com.midedex.yuantong.R;
import com.midedex.yuantong.service.BackgroundService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen and its tabs with a logged-in driver against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void startAtHome() throws Exception {
        androidx.databinding.DataBinderMapperImpl.add(app.res.LayoutIds.fragmentSplash, "layout/fragment_splash_0", app.binding.TwoImageBinding::new); // TEMP until start maps it
        server = BackendServer.start(0, "stubs/backend/seed.json");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.BASE_URL_KEY, server.url())
                .putBoolean("agree", true).putBoolean("login", true)
                .putString("userName", "zhang").putString("password", "123456").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.nav_customer_register);
    }

    @After
    public void stop() {
        server.stop();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private HomeFragment home() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int position) {
        return (T) home().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <B extends ViewDataBinding> B row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(list.getChildAt(position));
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String orderState(String id) {
        return server.orders.get(id).get("current_state").getAsString();
    }

    @Test
    public void homeShowsTheTabsAndTheActiveTaskBadge() throws Exception {
        assertEquals(5, home().binding.bottomNav.getMenu().size());
        // RS20240002 is under way on the driver's car; RS20240001 still waits.
        waitFor(() -> home().binding.bottomNav.getBadge(R.id.navTaskList) != null);
        assertEquals(1, home().binding.bottomNav.getBadge(R.id.navTaskList).getNumber());
    }

    @Test
    public void releasingAWaitingOrderAsksFirstThenSendsTheRelease() throws Exception {
        TaskListFragment list = tab(0);
        RecyclerView rows = ((PageBindingImpl) list.binding).recyclerView;
        waitFor(() -> rows.getChildCount() == 1 && DataBindingUtil.getBinding(rows.getChildAt(0)) != null);
        WorkOrderDetailBinding order = row(rows, 0);
        assertEquals("SN20240001", order.statusView.getText().toString());

        order.rejectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.orders.get("20240001").has("carId"));
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());

        waitFor(() -> !server.orders.get("20240001").has("carId"));
    }

    @Test
    public void theDutyToggleStartsAndStopsTheBackgroundService() throws Exception {
        // Coming on duty when the home screen opens started the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        TaskListFragment list = tab(0);
        ((PageBindingImpl) list.binding).shadowCount.performClick();
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());

        waitFor(() -> Integer.valueOf(9).equals(((TaskViewModel) list.viewModel).status.getValue()));
        assertEquals(9, server.drivers.get("1001").get("duty").getAsInt());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theMessagesTabListsTheDriversMessagesNewestFirst() throws Exception {
        home().binding.bottomNav.setSelectedItemId(R.id.navRecordList);
        RecordListFragment messages = tab(1);
        RecyclerView rows = messages.binding.listView;
        waitFor(() -> rows.getChildCount() == 5);
        MessageDetailBinding first = row(rows, 0);
        assertEquals("超时提醒", first.titleText.getText().toString());
        assertEquals("任务 RS20240002 即将超时", first.contentText.getText().toString());
        assertFalse(first.timeText.getText().toString().isEmpty());
    }
}
