/*
 * Registers a do-nothing binding for a platform layout so BaseFragment can bind it, then attaches
 * a PlainFragment to an activity. It checks that a stream composed with lifecycleProvider passes
 * items while the view lives. It also checks that the stream is disposed once the fragment is
 * removed.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.viewmodel.BaseViewModel;

/** A screen's streams composed with its lifecycle provider stop with the screen's view. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Binding with no variables or fields: every hook is a no-op or returns false, which is enough
     * for BaseFragment to inflate and hold it.
     */
    public static class PlainBinding extends ViewDataBinding {
        public PlainBinding(DataBindingComponent component, View root) {
            // Zero local fields to observe.
            super(component, root, 0);
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
    }

    public static class PlainFragment extends BaseFragment<BaseViewModel, PlainBinding> {
        @Override
        public int getLayoutId() {
            // A platform layout, so the test needs none of the app's own resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public Class<? extends BaseViewModel> getViewModelClass() {
            return BaseViewModel.class;
        }
    }

    @Test
    public void destroyingTheViewDisposesTheScreensSubscriptions() {
        // Maps the layout id and its tag to PlainBinding before the fragment's view is created.
        DataBinderMapperImpl.add(android.R.layout.simple_list_item_1, "layout/simple_list_item_1_0", PlainBinding::new);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PlainFragment fragment = new PlainFragment();
        // commitNow runs the transaction at once, so the view exists before the subscription is
        // made.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PublishSubject<Integer> events = PublishSubject.create();
        List<Integer> received = new ArrayList<>();
        events.compose(fragment.<Integer>lifecycleProvider()).subscribe(received::add);

        events.onNext(1);
        // Removing the fragment destroys its view, so the item sent after this must not arrive.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        events.onNext(2);

        assertEquals(Arrays.asList(1), received);
        // No observers left means the subscription was disposed, not just filtered.
        assertFalse(events.hasObservers());
    }
}
