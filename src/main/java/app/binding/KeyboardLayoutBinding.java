/*
 * Wires the keyboard layout's views into KeyboardBinding by view id and accepts a
 * FeedbackViewModel as its only variable. Unlike the card and message bindings, it binds no data:
 * executeBindings only clears dirtyFlags, and setHandler stores the handler without marking
 * anything dirty.
 */
package app.binding;

import app.res.ViewIds;
import app.rescue2.FeedbackViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.parkingwang.keyboard.view.InputView;

public class KeyboardLayoutBinding extends KeyboardBinding {
  /**
   * The indices 1 to 8 must match the casts in the three-argument constructor; for example,
   * action_button at 8 becomes actionButton.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the mapped bindings array
  static {
    sViewsWithIds.put(ViewIds.divider_left, 1);
    sViewsWithIds.put(ViewIds.key_label_2, 2);
    sViewsWithIds.put(ViewIds.key_label_1, 3);
    sViewsWithIds.put(ViewIds.divider_top, 4);
    sViewsWithIds.put(ViewIds.keyboard_view, 5);
    sViewsWithIds.put(ViewIds.divider_bottom, 6);
    sViewsWithIds.put(ViewIds.divider_right, 7);
    sViewsWithIds.put(ViewIds.action_button, 8);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public KeyboardLayoutBinding(DataBindingComponent component, @NonNull View root) {
    // Nine slots: the root at index 0 plus the eight id-mapped views.
    this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
  }

  public KeyboardLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (MaterialButton) bindings[8],
        (InputView) bindings[5], (View) bindings[4]
        , (View) bindings[6], (TextView) bindings[3]
        , (TextView) bindings[2], (View) bindings[1]
        , (View) bindings[7]);
    // Only the root has its tag cleared, since the other eight views are mapped through their ids.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setHandler((FeedbackViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // After the constructor runs, hasPendingBindings reports true until the first
      // executeBindings clears this bit.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setHandler(@Nullable FeedbackViewModel handler) {
    this.handler = handler;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is all a pass does, so hasPendingBindings returns false afterwards.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }
}
