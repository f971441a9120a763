/*
 * Drives a StateMessageDisplayer that observes a real BaseViewModel under Robolectric, using a
 * hand-built lifecycle owner. The toast it shows is then read back through ShadowToast.
 */
package ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.res.StringIds;
import app.viewmodel.BaseViewModel;

import exception.AppException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A view model's error reaches the screen as a toast with its text. */
@RunWith(RobolectricTestRunner.class)
public class StateMessageDisplayerTest {

    @Test
    public void errorRaisedWithAStringIdIsShownWithThatString() {
        // The owner's registry is moved straight to RESUMED, so observers attached with this owner
        // are active and receive values as soon as they are posted.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        BaseViewModel viewModel = new BaseViewModel();
        new StateMessageDisplayer(RuntimeEnvironment.getApplication()).observe(viewModel, owner);

        viewModel.postError(new AppException(StringIds.WATERMARK_REJECTED));
        // Running the main looper's pending tasks delivers anything posted there, so the observer
        // has reacted before the toast is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        // The expected text is resolved from the same string id, so the check holds whatever the
        // resource's wording is.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.WATERMARK_REJECTED), view.getText().toString());
    }
}
