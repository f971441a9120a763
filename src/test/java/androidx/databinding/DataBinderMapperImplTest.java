/*
 * Checks both ways the data binding mapper resolves the car item layout. One is
 * DataBindingUtil.inflate by layout id. The other is DataBindingUtil.bind on a view inflated
 * without binding, which finds the class from the root view's tag.
 */
package androidx.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.CarInfoBindingImpl;
import app.res.LayoutIds;

/** A layout is bound by its own binding class, whether it is inflated by id or found by its tag. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void aLayoutGetsItsBindingClassByIdAndByRootTag() {
        // A real activity supplies a themed context to inflate from.
        Activity activity = Robolectric.setupActivity(Activity.class);
        LayoutInflater inflater = LayoutInflater.from(activity);

        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, LayoutIds.itemCar, null, false);
        View plain = inflater.inflate(LayoutIds.itemCar, null, false);

        assertTrue(inflated instanceof CarInfoBindingImpl);
        assertTrue(DataBindingUtil.bind(plain) instanceof CarInfoBindingImpl);
    }
}
