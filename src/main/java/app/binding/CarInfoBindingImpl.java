/*
 * Binds a car to a shadow layout and a text view. The text shows the car's carNo, and both views
 * are marked selected when the presenter's configLiveData holds this same car. Setters and
 * LiveData notifications set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. configLiveData is
 * observed in local field slot 0, which is why onFieldChange handles only slot 0.
 */
package app.binding;

import app.rescue.OrderViewBindings;
import app.rescue2.ConfigViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.CarInfo;

public class CarInfoBindingImpl extends CarInfoBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = null;

    }

    public final ShadowLayout shadowLayout;
    public final TextView carNoText;

    // 0x1: selected car LiveData, 0x2: car, 0x4: presenter, 0x8: initial bind
    public long dirtyFlags = -1;

    public CarInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so both slots come from tags: the constructor reads index 0 as
        // the shadow layout and index 1 as the car number text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    public CarInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 1
                );

        this.shadowLayout = (ShadowLayout) bindings[0];
        this.shadowLayout.setTag(null);
        this.carNoText = (TextView) bindings[1];
        this.carNoText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting exactly 8 replaces any pending bits, and 8 falls inside both the 0xf and 0xa
            // masks, so a full rebind refreshes the text and the selected state.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((MutableLiveData<CarInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onModelChanged(MutableLiveData<CarInfo> LiveData, int fieldId) {
        // Only field id 0, a change of the whole value, marks the selected-car bit; any other id
        // is reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 3 map to car and presenter; any other id returns false, so the caller knows
        // the value was not consumed.
        if (1 == variableId) {
            setCar((CarInfo) variable);
        }
        else if (3 == variableId) {
            setPresenter((ConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCar(@Nullable CarInfo Car) {
        this.mCar = Car;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setPresenter(@Nullable ConfigViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.rescue2.ConfigViewModel presenter = mPresenter;
        com.midedex.yuantong.model.CarInfo car = mCar;
        java.lang.String carCarNo = null;
        boolean selected = false;
        com.midedex.yuantong.model.CarInfo value = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setCar alone, dirtyFlags is 0x2, and 0x2 & 0xa is nonzero, so carNo
            // is read and set. After a LiveData change alone (0x1), this read and the text update
            // below are both skipped.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (car != null) {
                        // read car.carNo
                        carCarNo = car.getCarNo();
                    }
            }
            LiveData<com.midedex.yuantong.model.CarInfo> presenterSelectedCarGetValue = null;
            if (presenter != null) {
                presenterSelectedCarGetValue = presenter.configLiveData;
            }
            // Registering on every pass moves the observer to whatever LiveData the current
            // presenter holds, or drops it when the presenter is null.
            updateLiveDataRegistration(0, presenterSelectedCarGetValue);
            if (presenterSelectedCarGetValue != null) {
                value = presenterSelectedCarGetValue.getValue();
            }


            // the car is selected when it is the presenter's current car
            selected = (value) == (car);
        }
        // Both views get the same flag. Because selected compares references, an equal but
        // distinct CarInfo instance leaves them unselected.
        if ((dirtyFlags & 0xfL) != 0) {

            OrderViewBindings.setViewSelected(this.shadowLayout, selected);
            OrderViewBindings.setViewSelected(this.carNoText, selected);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.carNoText, carCarNo);
        }
    }
}
