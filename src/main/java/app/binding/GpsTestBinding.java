/*
 * Observes one LiveData of a DeviceInfoViewModel through local field 0 and shows its value in
 * countText2 through OrderViewBindings.setDeviceTypeText. A LiveData change sets bit 0x1 in
 * onChangeCount, setViewModel sets 0x2, and invalidateAll sets 0x4. Any of these makes
 * executeBindings re-register the LiveData and redraw the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import app.rescue.OrderViewBindings;
import app.rescue2.DeviceInfoViewModel;

/**
 * Binds viewModel.count into countText2; the other views are only located. Dirty bits: 0x1 count
 * value, 0x2 view model, 0x4 invalidate all.
 */
public class GpsTestBinding extends RefreshListBindingBase {
  /**
   * Id-located views and their slots in the 9-entry bindings array. Slot 0 is the refresh layout
   * and slot 1 is the tagged countText2.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    // Id-located views fill slots 2-8; slots 0 and 1 are found from their binding tags when
    // mapBindings walks the tree.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.bottomDivider, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
    sViewsWithIds.put(ViewIds.timeText, 4);
    sViewsWithIds.put(ViewIds.firstDivider, 5);
    sViewsWithIds.put(ViewIds.countText, 6);
    sViewsWithIds.put(ViewIds.secondDivider, 7);
    sViewsWithIds.put(ViewIds.subtitleText, 8);
  }

  public final TextView countText2;

  private static final int LIVE_DATA_COUNT = 0;

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces this with 4.
   */
  public long mDirtyFlags = -1L;

  public GpsTestBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  public GpsTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots go to the base in its own parameter order, which does not follow slot order. The
    // 1 means one observed local field.
    super(bindingComponent, root, 1, (View) bindings[5], (View) bindings[7], (SwipeRefreshLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[4], (View) bindings[2]);
    this.countText2 = (TextView) bindings[1];
    this.countText2.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned, not OR-ed: 4 falls inside the 0x7 mask, so the next pass redoes every step
      // anyway.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 3 is the same id as BaseFragment.VIEW_MODEL_VARIABLE. Any other id returns false, so the
    // caller knows the variable was not taken.
    if (3 == variableId) {
      setViewModel((DeviceInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(DeviceInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this binding's own property 3, then schedules a rebind; the 0x2 bit
    // makes that pass run.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case LIVE_DATA_COUNT :
        return onChangeCount((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }

  /**
   * Only fieldId 0, the whole-value change, marks 0x1 and asks for a rebind.
   */
  public final boolean onChangeCount(MutableLiveData<Integer> Count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are read and zeroed in one locked step. A change that arrives during the pass sets
    // new bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer countValue = null;
    DeviceInfoViewModel viewModel = mViewModel;
    LiveData<java.lang.Integer> count = null;

    // 0x7 covers all three bits, so a changed value, a new view model and a full invalidate each
    // run the same reads.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.count
        count = viewModel.deviceType;
      }
      // Re-targets the observed LiveData on each pass. Passing null when the view model is absent
      // stops observing the previous one.
      updateLiveDataRegistration(LIVE_DATA_COUNT, count);

      if (count != null) {
        // read viewModel.count.getValue()
        countValue = count.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // countValue is null when the view model, the LiveData or its value is missing, and
      // setDeviceTypeText receives that null.
      OrderViewBindings.setDeviceTypeText(this.countText2, countValue);
    }
  }
}
