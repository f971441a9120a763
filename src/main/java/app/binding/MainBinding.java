/*
 * Binds a layout with a view pager, a shadow layout and a bottom navigation view, but puts no data
 * into them. No field is observed, and executeBindings only clears the dirty flags. The
 * ProfileViewModel is stored without marking a flag or requesting a rebind, so changing it updates
 * nothing on screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;
import app.rescue2.ProfileViewModel;

public class MainBinding extends MainBindingBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.viewPager, 1);
    sViewsWithIds.put(ViewIds.shadowLayout, 2);
    sViewsWithIds.put(ViewIds.bottomNav, 3);
  }

  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public MainBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root, and 1 to 3 are found through the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  public MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.lihang.ShadowLayout) bindings[2], (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3], (androidx.viewpager2.widget.ViewPager2) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the only flag set here; it keeps hasPendingBindings true until executeBindings
      // clears it.
      mDirtyFlags = 2;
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
    // Variable id 3 is the view model; any other id returns false.
    if (3 == variableId) {
      setViewModel((ProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(ProfileViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
