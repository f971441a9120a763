/*
 * Connects a rescue order detail screen to a RescueViewModel through the Android data binding
 * runtime. The constructors find views through a slot table, with tagged views in slots 0 to 50
 * and id-mapped views in slots 51 to 134. They pass most views to the base binding, clear their
 * tags, and create ClickHandler instances that call back into onClick. A LiveData change or a new
 * view model sets bits in mDirtyFlags and asks for a rebind. executeBindings then snapshots those
 * bits, re-registers observers, reads the current values and pushes them into views through static
 * adapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.button.MaterialButton;
import com.midedex.yuantong.model.RescueOrder;
import com.midedex.yuantong.widget.ExpandableTextView;

import app.res.ViewIds;
import entity.OrderStatus;
import app.callback.ClickHandler;
import app.rescue.OrderViewBindings;
import app.rescue2.RescueViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapter.BooleanBindingAdapter;

/**
 * Binds the rescue order detail layout to a RescueViewModel. It observes five LiveData fields of
 * the view model and routes seven click sources back to it through ClickHandler.
 */
public class TaskDetailBinding extends TaskDetailBaseBinding implements ClickHandler.ClickCallback {

  /**
   * Maps layout view ids to slots in the bindings array. It holds slots 51 to 134, for views
   * reached by id rather than by binding tag; slots 0 to 50 hold the tagged views. A slot here
   * must not collide with one used by a tagged view.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();

  static {
    // Each key is a layout view id and each value is the array index the constructor reads. Moving
    // a view to another slot means changing its index in the super call as well, or the cast there
    // picks up the wrong view.
    sViewIds.put(ViewIds.scrollView, 51);
    sViewIds.put(ViewIds.guideline1, 52);
    sViewIds.put(ViewIds.guideline2, 53);
    sViewIds.put(ViewIds.guideline3, 54);
    sViewIds.put(ViewIds.guideline4, 55);
    sViewIds.put(ViewIds.guideline5, 56);
    sViewIds.put(ViewIds.guideline6, 57);
    sViewIds.put(ViewIds.guideline7, 58);
    sViewIds.put(ViewIds.detailText38, 59);
    sViewIds.put(ViewIds.noteText19, 60);
    sViewIds.put(ViewIds.noteText12, 61);
    sViewIds.put(ViewIds.separator1, 62);
    sViewIds.put(ViewIds.mapView, 63);
    sViewIds.put(ViewIds.bottomDivider, 64);
    sViewIds.put(ViewIds.footerView, 65);
    sViewIds.put(ViewIds.detailText22, 66);
    sViewIds.put(ViewIds.topDivider, 67);
    sViewIds.put(ViewIds.detailText27, 68);
    sViewIds.put(ViewIds.separator22, 69);
    sViewIds.put(ViewIds.detailText30, 70);
    sViewIds.put(ViewIds.infoRow1, 71);
    sViewIds.put(ViewIds.detailText43, 72);
    sViewIds.put(ViewIds.infoRow3, 73);
    sViewIds.put(ViewIds.detailText23, 74);
    sViewIds.put(ViewIds.infoRow5, 75);
    sViewIds.put(ViewIds.detailText41, 76);
    sViewIds.put(ViewIds.infoRow6, 77);
    sViewIds.put(ViewIds.detailText12, 78);
    sViewIds.put(ViewIds.infoRow7, 79);
    sViewIds.put(ViewIds.detailText34, 80);
    sViewIds.put(ViewIds.infoRow2, 81);
    sViewIds.put(ViewIds.detailText36, 82);
    sViewIds.put(ViewIds.detailText35, 83);
    sViewIds.put(ViewIds.infoRow4, 84);
    sViewIds.put(ViewIds.noteText15, 85);
    sViewIds.put(ViewIds.infoRow8, 86);
    sViewIds.put(ViewIds.noteText17, 87);
    sViewIds.put(ViewIds.noteText16, 88);
    sViewIds.put(ViewIds.separator2, 89);
    sViewIds.put(ViewIds.detailText16, 90);
    sViewIds.put(ViewIds.separator3, 91);
    sViewIds.put(ViewIds.detailText18, 92);
    sViewIds.put(ViewIds.separator4, 93);
    sViewIds.put(ViewIds.noteText8, 94);
    sViewIds.put(ViewIds.separator5, 95);
    sViewIds.put(ViewIds.noteText10, 96);
    sViewIds.put(ViewIds.noteText9, 97);
    sViewIds.put(ViewIds.separator6, 98);
    sViewIds.put(ViewIds.detailText46, 99);
    sViewIds.put(ViewIds.separator7, 100);
    sViewIds.put(ViewIds.noteText3, 101);
    sViewIds.put(ViewIds.separator8, 102);
    sViewIds.put(ViewIds.noteText1, 103);
    sViewIds.put(ViewIds.separator9, 104);
    sViewIds.put(ViewIds.detailText25, 105);
    sViewIds.put(ViewIds.separator10, 106);
    sViewIds.put(ViewIds.separator11, 107);
    sViewIds.put(ViewIds.detailText26, 108);
    sViewIds.put(ViewIds.separator12, 109);
    sViewIds.put(ViewIds.detailText29, 110);
    sViewIds.put(ViewIds.separator13, 111);
    sViewIds.put(ViewIds.summaryText, 112);
    sViewIds.put(ViewIds.separator14, 113);
    sViewIds.put(ViewIds.detailText39, 114);
    sViewIds.put(ViewIds.separator15, 115);
    sViewIds.put(ViewIds.detailText9, 116);
    sViewIds.put(ViewIds.separator16, 117);
    sViewIds.put(ViewIds.detailText7, 118);
    sViewIds.put(ViewIds.separator17, 119);
    sViewIds.put(ViewIds.detailText14, 120);
    sViewIds.put(ViewIds.separator18, 121);
    sViewIds.put(ViewIds.detailText20, 122);
    sViewIds.put(ViewIds.separator19, 123);
    sViewIds.put(ViewIds.detailText11, 124);
    sViewIds.put(ViewIds.separator20, 125);
    sViewIds.put(ViewIds.detailText5, 126);
    sViewIds.put(ViewIds.separator21, 127);
    // Slots 128 to 134 hold the barrier, header, root layout and the four buttons. They go
    // straight to the superclass constructor, and this class attaches no listener or binding to
    // any of them.
    sViewIds.put(ViewIds.barrier, 128);
    sViewIds.put(ViewIds.headerView, 129);
    sViewIds.put(ViewIds.rootLayout, 130);
    sViewIds.put(ViewIds.returnButton, 131);
    sViewIds.put(ViewIds.acceptButton, 132);
    sViewIds.put(ViewIds.finishButton, 133);
    sViewIds.put(ViewIds.emptyRunButton, 134);
  }

  // Dirty bits: 0x1 errorText, 0x2 task, 0x4 checkResult, 0x8 statusText,
  // 0x10 rescueRecord, 0x20 view model, 0x40 full rebind.
  public long mDirtyFlags = -1L;

  /**
   * Read from slot 0, the tagged root. It is kept apart from the ConstraintLayout at slot 130,
   * which is handed to the superclass.
   */
  public final ConstraintLayout rootLayout2;

  /**
   * Read from slot 21 and given the task's send time through the date formatting adapter on every
   * 0x62 pass.
   */
  public final TextView sendTimeText;

  /**
   * Read from slot 22 and given the task's request time string unchanged.
   */
  public final TextView requestTimeText;

  /**
   * ClickHandler with source id 2, attached to noteText18; onClick dials the car owner phone from
   * the current task.
   */
  public final View.OnClickListener carOwnerPhoneListener;

  /**
   * Source id 3, attached to detailText15; onClick calls onPlateNumberClick on the view model.
   */
  public final View.OnClickListener firstActionListener;

  /**
   * Source id 1, attached to detailText37; onClick dials the middle phone from the current task.
   */
  public final View.OnClickListener middlePhoneListener;

  /**
   * Source id 5, attached to noteText11; onClick dials the destination phone from the current
   * task.
   */
  public final View.OnClickListener desPhoneListener;

  /**
   * Source id 7, attached to detailText3; onClick calls onChangeBrandClick.
   */
  public final View.OnClickListener thirdActionListener;

  /**
   * Source id 6, attached to detailText24; onClick calls onDetailActionClick.
   */
  public final View.OnClickListener secondActionListener;

  /**
   * Source id 4, attached to detailText17; onClick calls onFrameNumberClick.
   */
  public final View.OnClickListener fourthActionListener;

  /**
   * Entry point for an inflated layout. mapBindings walks the view tree and fills the array by
   * binding tag and by the ids in sViewIds, then this delegates to the array constructor.
   */
  public TaskDetailBinding(DataBindingComponent component,
      View root) {
    // Sizes the bindings array at 135 so slots 0 to 134 are valid. Adding a view to sViewIds past
    // 134 needs this count raised too.
    this(component, root, ViewDataBinding.mapBindings(component, root, 135, null, sViewIds));
  }

  /**
   * Each cast assumes the layout puts a view of that exact type at that slot. A mismatched type
   * throws ClassCastException while the binding is built, and an empty slot passes null into a
   * field.
   */
  public TaskDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
    // The 5 is the number of observable local field slots, 0 to 4, which the LiveData
    // registrations in executeBindings use. Every index passed to the superclass must exist in the
    // 135-slot array.
    super(component, root, 5
        , (Barrier) bindings[128]
        , (ConstraintLayout) bindings[130]
        , (View) bindings[129]
        , (MaterialButton) bindings[132]
        , (MaterialButton) bindings[133]
        , (MaterialButton) bindings[134]
        , (MaterialButton) bindings[50]
        , (MaterialButton) bindings[131]
        , (MaterialButton) bindings[48]
        , (CheckedTextView) bindings[9]
        , (CheckedTextView) bindings[11]
        , (CheckedTextView) bindings[13]
        , (CheckedTextView) bindings[15]
        , (CheckedTextView) bindings[17]
        , (CheckedTextView) bindings[10]
        , (CheckedTextView) bindings[12]
        , (CheckedTextView) bindings[14]
        , (CheckedTextView) bindings[16]
        , (Group) bindings[49]
        , (Group) bindings[46]
        , (Group) bindings[1]
        , (Group) bindings[47]
        , (Guideline) bindings[52]
        , (Guideline) bindings[53]
        , (Guideline) bindings[54]
        , (Guideline) bindings[55]
        , (Guideline) bindings[56]
        , (Guideline) bindings[57]
        , (Guideline) bindings[58]
        , (View) bindings[62]
        , (View) bindings[89]
        , (View) bindings[91]
        , (View) bindings[93]
        , (View) bindings[95]
        , (View) bindings[98]
        , (View) bindings[100]
        , (View) bindings[102]
        , (View) bindings[104]
        , (View) bindings[106]
        , (View) bindings[107]
        , (View) bindings[109]
        , (View) bindings[111]
        , (View) bindings[113]
        , (View) bindings[115]
        , (View) bindings[117]
        , (View) bindings[119]
        , (View) bindings[121]
        , (View) bindings[123]
        , (View) bindings[125]
        , (View) bindings[127]
        , (View) bindings[69]
        , (View) bindings[71]
        , (View) bindings[81]
        , (View) bindings[73]
        , (View) bindings[84]
        , (View) bindings[75]
        , (View) bindings[77]
        , (View) bindings[79]
        , (View) bindings[86]
        , (TextureMapView) bindings[63]
        , (NestedScrollView) bindings[51]
        , (View) bindings[65]
        , (TextView) bindings[18]
        , (TextView) bindings[43]
        , (TextView) bindings[45]
        , (TextView) bindings[44]
        , (TextView) bindings[126]
        , (TextView) bindings[39]
        , (TextView) bindings[118]
        , (TextView) bindings[38]
        , (TextView) bindings[116]
        , (TextView) bindings[42]
        , (TextView) bindings[124]
        , (TextView) bindings[78]
        , (TextView) bindings[40]
        , (TextView) bindings[120]
        , (TextView) bindings[27]
        , (TextView) bindings[90]
        , (TextView) bindings[28]
        , (TextView) bindings[92]
        , (TextView) bindings[41]
        , (TextView) bindings[122]
        , (TextView) bindings[7]
        , (TextView) bindings[66]
        , (TextView) bindings[74]
        , (TextView) bindings[33]
        , (TextView) bindings[105]
        , (TextView) bindings[108]
        , (TextView) bindings[68]
        , (TextView) bindings[34]
        , (TextView) bindings[110]
        , (TextView) bindings[70]
        , (TextView) bindings[19]
        , (TextView) bindings[4]
        , (TextView) bindings[23]
        , (TextView) bindings[80]
        , (TextView) bindings[83]
        , (TextView) bindings[82]
        , (TextView) bindings[24]
        , (TextView) bindings[59]
        , (TextView) bindings[114]
        , (TextView) bindings[36]
        , (TextView) bindings[76]
        , (TextView) bindings[2]
        , (TextView) bindings[72]
        , (TextView) bindings[20]
        , (TextView) bindings[3]
        , (TextView) bindings[99]
        , (ExpandableTextView) bindings[32]
        , (TextView) bindings[103]
        , (TextView) bindings[31]
        , (TextView) bindings[101]
        , (TextView) bindings[37]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[29]
        , (TextView) bindings[94]
        , (TextView) bindings[97]
        , (TextView) bindings[96]
        , (TextView) bindings[30]
        , (TextView) bindings[61]
        , (TextView) bindings[5]
        , (TextView) bindings[25]
        , (TextView) bindings[85]
        , (TextView) bindings[88]
        , (TextView) bindings[87]
        , (TextView) bindings[26]
        , (TextView) bindings[60]
        , (TextView) bindings[35]
        , (TextView) bindings[112]
        , (View) bindings[64]
        , (View) bindings[67]
        );
    // Clears the binding tags that mapBindings used to find these views, so the tags are not read
    // again as binding markers.
    this.navigateButton.setTag(null);
    this.actionButton.setTag(null);
    this.option1.setTag(null);
    this.option2.setTag(null);
    this.option3.setTag(null);
    this.option4.setTag(null);
    this.option5.setTag(null);
    this.option6.setTag(null);
    this.option7.setTag(null);
    this.option8.setTag(null);
    this.option9.setTag(null);
    this.sectionGroup1.setTag(null);
    this.sectionGroup2.setTag(null);
    this.sectionGroup3.setTag(null);
    this.sectionGroup4.setTag(null);
    // These three views are final fields of this class, not of the base binding, so they are read
    // from the array here instead of through the super call.
    this.rootLayout2 = (ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.sendTimeText = (TextView) bindings[21];
    this.sendTimeText.setTag(null);
    this.requestTimeText = (TextView) bindings[22];
    this.requestTimeText.setTag(null);
    this.detailText1.setTag(null);
    this.detailText2.setTag(null);
    this.detailText3.setTag(null);
    this.detailText4.setTag(null);
    this.detailText6.setTag(null);
    this.detailText8.setTag(null);
    this.detailText10.setTag(null);
    this.detailText13.setTag(null);
    this.detailText15.setTag(null);
    this.detailText17.setTag(null);
    this.detailText19.setTag(null);
    this.detailText21.setTag(null);
    this.detailText24.setTag(null);
    this.detailText28.setTag(null);
    this.detailText31.setTag(null);
    this.detailText32.setTag(null);
    this.detailText33.setTag(null);
    this.detailText37.setTag(null);
    this.detailText40.setTag(null);
    this.detailText42.setTag(null);
    this.detailText44.setTag(null);
    this.detailText45.setTag(null);
    this.descriptionText.setTag(null);
    this.noteText2.setTag(null);
    this.noteText4.setTag(null);
    this.noteText5.setTag(null);
    this.noteText6.setTag(null);
    this.noteText7.setTag(null);
    this.noteText11.setTag(null);
    this.noteText13.setTag(null);
    this.noteText14.setTag(null);
    this.noteText18.setTag(null);
    this.noteText20.setTag(null);
    // Marks the root view as owned by this binding; it must follow the super call, which assigns
    // the inherited view fields.
    setRootTag(root);
    // Each source id here must match a case in onCallbackClick. Ids 1 to 7 are each used exactly
    // once; reusing one would make two views run the same action.
    this.carOwnerPhoneListener = new ClickHandler(this, 2);
    this.firstActionListener = new ClickHandler(this, 3);
    this.middlePhoneListener = new ClickHandler(this, 1);
    this.desPhoneListener = new ClickHandler(this, 5);
    this.thirdActionListener = new ClickHandler(this, 7);
    this.secondActionListener = new ClickHandler(this, 6);
    this.fourthActionListener = new ClickHandler(this, 4);
    // Forces the first executeBindings to take the full-rebind path, which is the only place click
    // listeners are attached.
    invalidateAll();
  }

  /**
   * Only variable id 3, the view model, is accepted; any other id returns false so the caller
   * knows it was not handled.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean handledVariable = true;
    if (3 == variableId) {
      // A value of any other type for id 3 throws ClassCastException at this cast. A null passes
      // the cast and clears the view model, which empties every LiveData registration on the next
      // pass.
      setViewModel((RescueViewModel) variable);
    } else {
      handledVariable = false;
    }
    return handledVariable;
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags locks on this same object, including the change
    // handlers, setViewModel and executeBindings, so bits set on another thread are not lost.
    synchronized(this) {
      // Assigns rather than ORs, because bit 0x40 is part of every mask in executeBindings, so a
      // full rebind already covers any other pending bits.
      mDirtyFlags = 0x40L;
    }
    // Runs outside the lock, so the lock is held only for the flag write. The runtime schedules
    // executeBindings instead of running it here.
    requestRebind();
  }

  /**
   * Reports pending work while any dirty bit is set, including the 0x40 left by the constructor.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checked under the lock so that a bit set by a change handler on another thread is seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The local field id is the index given to updateLiveDataRegistration. 0 is errorText, 1 is
   * task, 2 is checkResult, 3 is statusText and 4 is rescueRecord. An id outside 0 to 4 returns
   * false and triggers no rebind.
   */
  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // The fieldId is not used to choose a handler; it is passed on, and each handler accepts only
    // 0.
    switch (localFieldId) {
      case 0: {
        return onChangeRouteDistance((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      }
      case 1: {
        return onChangeOrder((androidx.lifecycle.MutableLiveData<com.midedex.yuantong.model.RescueOrder>) object, fieldId);
      }
      case 2: {
        return onChangeCheckResult((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      }
      case 3: {
        return onChangeRouteDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      }
      case 4: {
        return onChangeRescueRecord((androidx.lifecycle.MutableLiveData<OrderStatus>) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Handles slot 1, the task LiveData, by setting dirty bit 0x2.
   */
  public final boolean onChangeOrder(androidx.lifecycle.MutableLiveData<RescueOrder> task, int fieldId) {
    // Only field id 0, a change of the whole value, marks the binding dirty. Any other field id
    // returns false so no rebind is scheduled.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x2;
    }
    return true;
  }

  /**
   * Handles slot 4, the rescueRecord LiveData, by setting dirty bit 0x10.
   */
  public final boolean onChangeRescueRecord(androidx.lifecycle.MutableLiveData<OrderStatus> rescueRecord,
      int fieldId) {
    // Same rule as onChangeOrder. For example, a change sets 0x10: 0x10 & 0x72 is non-zero, so the
    // action button refreshes, but 0x10 & 0x62 is zero, so the option and text bindings are
    // skipped.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x10;
    }
    return true;
  }

  /**
   * Handles slot 2, the checkResult LiveData, by setting dirty bit 0x4.
   */
  public final boolean onChangeCheckResult(androidx.lifecycle.MutableLiveData<Boolean> checkResult, int fieldId) {
    // Bit 0x4 appears only in the 0x64 and 0x7f masks. A checkResult change therefore re-reads
    // that one LiveData and refreshes navigateButton alone; the task is not re-read, because 0x4 &
    // 0x7b is zero.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x4;
    }
    return true;
  }

  /**
   * Handles slot 3, the statusText LiveData, by setting dirty bit 0x8.
   */
  public final boolean onChangeRouteDuration(androidx.lifecycle.MutableLiveData<String> routeDuration, int fieldId) {
    // Bit 0x8 falls in the 0x7b and 0x6a masks. A change re-reads the task and this LiveData and
    // refreshes only detailText42.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x8;
    }
    return true;
  }

  /**
   * Handles slot 0, the errorText LiveData, by setting dirty bit 0x1.
   */
  public final boolean onChangeRouteDistance(androidx.lifecycle.MutableLiveData<String> routeDistance, int fieldId) {
    // Bit 0x1 falls in the 0x63 and 0x7b masks. A change re-reads this LiveData and the task and
    // refreshes only noteText5.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1;
    }
    return true;
  }

  /**
   * A new view model sets bit 0x20. That bit is in every field mask, so all five LiveData
   * registrations move to the new model's fields on the next pass.
   */
  public void setViewModel(RescueViewModel viewModel) {
    // The field is written before the dirty bit and the rebind request, so the pass that the bit
    // triggers reads the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20;
    }
    // Uses the same id 3 that setVariable accepts for the view model.
    notifyPropertyChanged(3);
    // Same scheduling call that invalidateAll uses, so a model swap is applied on the next binding
    // pass and not here.
    super.requestRebind();
  }

  /**
   * Runs the action for a ClickHandler source id from the constructor. A null view model makes
   * every case do nothing.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // sourceId is the number given to each ClickHandler in the constructor; callbackArg, the
    // clicked view, is not read in any case.
    switch (sourceId) {
      case 1: {
        // The phone number is read from the task value at click time, so it always reflects the
        // latest order. A null task LiveData or value skips the call.
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          LiveData<RescueOrder> task = viewModel.task;
          if (task != null) {
            RescueOrder taskGetValue = task.getValue();
            if (taskGetValue != null) {
              viewModel.callPhone(taskGetValue.getMiddle_phone());
            }
          }
        }
        break;
      }
      case 2: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          // Same null checks as case 1, but reads the car owner phone.
          LiveData<RescueOrder> task = viewModel.task;
          if (task != null) {
            RescueOrder taskGetValue = task.getValue();
            if (taskGetValue != null) {
              viewModel.callPhone(taskGetValue.getCar_owner_phone());
            }
          }
        }
        break;
      }
      // Only the view model is checked here; no task value is read before the call.
      case 3: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onPlateNumberClick();
        }
        break;
      }
      // Like case 3, this needs only a non-null view model.
      case 4: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onFrameNumberClick();
        }
        break;
      }
      // Same null checks as case 1, but reads the destination phone.
      case 5: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          LiveData<RescueOrder> task = viewModel.task;
          if (task != null) {
            RescueOrder taskGetValue = task.getValue();
            if (taskGetValue != null) {
              viewModel.callPhone(taskGetValue.getDes_phone());
            }
          }
        }
        break;
      }
      // Needs only a non-null view model, like cases 3 and 4.
      case 6: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onDetailActionClick();
        }
        break;
      }
      // Needs only a non-null view model.
      case 7: {
        RescueViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onChangeBrandClick();
        }
        break;
      }
      // An id with no case is ignored without error.
      default:
        break;
    }
  }

  /**
   * Applies only the bindings whose inputs changed, based on the dirty bits snapshotted below.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock. A LiveData change that arrives during binding
    // sets fresh bits and schedules another pass, so it is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every local starts at null, 0 or false, so a read block that is skipped leaves its defaults.
    // Each view block's mask is a subset of the masks of the blocks that read its inputs. For
    // example, 0x6a is a subset of 0x7b, so detailText42 never gets a stale or unread task.
    java.lang.String errorTextGet = null;
    com.midedex.yuantong.model.RescueOrder taskGetValue = null;
    java.lang.Boolean checkResultGetValue = null;
    java.lang.String statusTextGet = null;
    OrderStatus rescueRecordGetValue = null;
    // Read into a local once so the whole pass uses one model, even if setViewModel runs on
    // another thread during the pass.
    RescueViewModel viewModel = this.viewModel;
    LiveData<java.lang.String> errorText = null;
    LiveData<com.midedex.yuantong.model.RescueOrder> task = null;
    LiveData<java.lang.Boolean> checkResult = null;
    LiveData<java.lang.String> statusText = null;
    LiveData<OrderStatus> rescueRecord = null;
    java.lang.Long taskGetValueSendTime = null;
    java.lang.String taskGetValueSource = null;
    java.lang.String taskGetValueBatteryBrand = null;
    java.lang.String taskGetValueCurrentState = null;
    java.lang.String taskGetValueDriveMode = null;
    int taskGetValueIsChangeBrand = 0;
    int taskGetValueIsBrand = 0;
    java.lang.String taskGetValueChangeSpeedMode = null;
    java.lang.String taskGetValuePlateNumber = null;
    long sendTimeLong = 0;
    java.lang.String taskGetValueDesLinkman = null;
    java.lang.String taskGetValueServiceitem = null;
    java.lang.String taskGetValueRequestTime = null;
    java.lang.String taskGetValueDesPhone = null;
    java.lang.String taskGetValueCarOwnerName = null;
    java.lang.String taskGetValuePayFee = null;
    java.lang.String taskGetValueDestAddress = null;
    java.lang.String taskGetValueSourceNumber = null;
    java.lang.String taskGetValueSourceCustome = null;
    java.lang.String taskGetValueFrameNumber = null;
    java.lang.String taskGetValueCustomeRemark = null;
    java.lang.String taskGetValueSourceCustomeRemark = null;
    java.lang.String taskGetValueFaultAddress = null;
    java.lang.String taskGetValueMiddleAddress = null;
    java.lang.String taskGetValueCarBrand = null;
    java.lang.String taskGetValueCarModel = null;
    java.lang.String taskGetValueMiddlePhone = null;
    java.lang.String taskGetValueServiceFeesCredit = null;
    boolean isChangeBrandFlagFormatJavaLangBooleanIsChangeBrandEqualsInt1 = false;
    java.lang.String taskGetValueMiddleLinkman = null;
    java.lang.String taskGetValueCarOwnerPhone = null;
    boolean isBrandFlagFormatJavaLangBooleanIsBrandEqualsInt1 = false;

    // 0x7f is all seven bits. With none set, no LiveData is read or re-registered.
    if ((dirtyFlags & 0x7fL) != 0) {

        // 0x63 is errorText, task, view model or full rebind. The task bit is included because
        // noteText5 below is bound from both errorText and the task.
        if ((dirtyFlags & 0x63L) != 0) {
                // A null view model leaves errorText null. Registering null on slot 0 then removes
                // that observer, and noteText5 receives a null string.
                if (viewModel != null) {
                    errorText = viewModel.routeDistance;
                }
                // Re-registers on every matching pass, so a view model that supplies a new
                // LiveData object gets observed in place of the old one.
                updateLiveDataRegistration(0, errorText);
                if (errorText != null) {
                    errorTextGet = errorText.getValue();
                }
        }

        // 0x7b is every bit except checkResult (0x4). The task value is read for the errorText,
        // statusText and rescueRecord bindings too, since each of them also takes the task.
        if ((dirtyFlags & 0x7bL) != 0) {
                if (viewModel != null) {
                    task = viewModel.task;
                }
                // Registering under slot 1 also replaces the observer when the view model supplies
                // a different task LiveData. A null here drops the registration.
                updateLiveDataRegistration(1, task);
                if (task != null) {
                    taskGetValue = task.getValue();
                }

                // 0x62 is task, view model or full rebind. The fields read here are used only by
                // the matching 0x62 block below. If the task value is null they keep their
                // defaults: null strings, 0 ints and 0L time.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (taskGetValue != null) {
                        taskGetValueMiddleLinkman = taskGetValue.getMiddle_linkman();
                        taskGetValueCarOwnerPhone = taskGetValue.getCar_owner_phone();
                        taskGetValueBatteryBrand = taskGetValue.getBatteryBrand();
                        taskGetValueSendTime = taskGetValue.getSend_time();
                        taskGetValueSource = taskGetValue.getSource();
                        taskGetValueChangeSpeedMode = taskGetValue.getChangeSpeedMode();
                        taskGetValueDesLinkman = taskGetValue.getDes_linkman();
                        taskGetValueServiceitem = taskGetValue.getServiceitem();
                        taskGetValuePlateNumber = taskGetValue.getPlate_number();
                        taskGetValueRequestTime = taskGetValue.getRequestTime();
                        taskGetValueDesPhone = taskGetValue.getDes_phone();
                        taskGetValueCarOwnerName = taskGetValue.getCar_owner_name();
                        taskGetValueIsChangeBrand = taskGetValue.getIsChangeBrand();
                        taskGetValueMiddlePhone = taskGetValue.getMiddle_phone();
                        taskGetValueIsBrand = taskGetValue.getIsBrand();
                        taskGetValueSourceCustomeRemark = taskGetValue.getSourceCustomeRemark();
                        taskGetValuePayFee = taskGetValue.getPayFee();
                        taskGetValueCustomeRemark = taskGetValue.getCustomeRemark();
                        taskGetValueFaultAddress = taskGetValue.getFault_address();
                        taskGetValueDriveMode = taskGetValue.getDriveMode();
                        taskGetValueDestAddress = taskGetValue.getDest_address();
                        taskGetValueMiddleAddress = taskGetValue.getMiddle_address();
                        taskGetValueSourceCustome = taskGetValue.getSourceCustome();
                        taskGetValueFrameNumber = taskGetValue.getFrameNumber();
                        taskGetValueSourceNumber = taskGetValue.getSource_number();
                        taskGetValueCarBrand = taskGetValue.getCarBrand();
                        taskGetValueCarModel = taskGetValue.getCarModel();
                        taskGetValueServiceFeesCredit = taskGetValue.getServiceFeesCredit();
                    }
                    // A null send time unboxes to 0L, so the formatter receives 0 rather than
                    // throwing.
                    sendTimeLong = ViewDataBinding.safeUnbox(taskGetValueSendTime);
                    // Only the exact value 1 counts as true. For example, 0, 2 or a null task (int
                    // left at 0) give false.
                    isBrandFlagFormatJavaLangBooleanIsBrandEqualsInt1 = (taskGetValueIsBrand == 1);
                    isChangeBrandFlagFormatJavaLangBooleanIsChangeBrandEqualsInt1 = (taskGetValueIsChangeBrand == 1);
                }

                // 0x72 adds rescueRecord to 0x62. Because 0x62 is a subset of 0x72, the current
                // state is always loaded whenever the 0x62 block below reads it.
                if ((dirtyFlags & 0x72L) != 0 && taskGetValue != null) {
                    taskGetValueCurrentState = taskGetValue.getCurrent_state();
                }
        }

        // 0x64 is checkResult, view model or full rebind. Only navigateButton uses this value.
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    checkResult = viewModel.checkResult;
                }
                // Registering null, when there is no view model, drops the slot 2 observer, so
                // later checkResult changes cannot set bit 0x4 until a model is set.
                updateLiveDataRegistration(2, checkResult);
                if (checkResult != null) {
                    checkResultGetValue = checkResult.getValue();
                }
        }

        // 0x6a is statusText, task, view model or full rebind. The value is re-read when only the
        // task changed, so statusTextGet is current and not null when detailText42 is rebound.
        if ((dirtyFlags & 0x6aL) != 0) {
                if (viewModel != null) {
                    statusText = viewModel.routeDuration;
                }
                // Slot 3 is the one onFieldChange sends to onChangeRouteDuration, which sets bit
                // 0x8.
                updateLiveDataRegistration(3, statusText);
                if (statusText != null) {
                    statusTextGet = statusText.getValue();
                }
        }

        // 0x72 is rescueRecord, task, view model or full rebind. It is re-read on a task change,
        // so the action button gets the current record along with the new task, not a null
        // default.
        if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    rescueRecord = viewModel.rescueRecord;
                }
                // Slot 4 is the one onFieldChange sends to onChangeRescueRecord, which sets bit
                // 0x10.
                updateLiveDataRegistration(4, rescueRecord);
                if (rescueRecord != null) {
                    rescueRecordGetValue = rescueRecord.getValue();
                }
        }
    }
        // A null checkResult value is passed through unchanged to the adapter.
        if ((dirtyFlags & 0x64L) != 0) {
        BooleanBindingAdapter.setVisible(this.navigateButton, checkResultGetValue);
        }
        // The action button depends on the task, the rescue record and the task's current state. It
        // is refreshed when either LiveData changes.
        if ((dirtyFlags & 0x72L) != 0) {
        OrderViewBindings.setActionButtonText(this.actionButton, taskGetValue, rescueRecordGetValue, taskGetValueCurrentState);
        }
        // Each binding here takes the task or its fields. If the task value is null, each view
        // receives null, 0 or false.
        if ((dirtyFlags & 0x62L) != 0) {
        // Each option gets the whole task plus a fixed code string, and the adapter applies both.
        // Options 6 to 9 reuse codes that options 1 to 5 also use.
        OrderViewBindings.setCheckedByState(this.option1, taskGetValue, "1");
        OrderViewBindings.setCheckedByState(this.option2, taskGetValue, "2");
        OrderViewBindings.setCheckedByState(this.option3, taskGetValue, "3");
        OrderViewBindings.setCheckedByState(this.option4, taskGetValue, "4");
        OrderViewBindings.setCheckedByState(this.option5, taskGetValue, "5");
        OrderViewBindings.setCheckedByState(this.option6, taskGetValue, "1");
        OrderViewBindings.setCheckedByState(this.option7, taskGetValue, "2");
        OrderViewBindings.setCheckedByState(this.option8, taskGetValue, "3");
        OrderViewBindings.setCheckedByState(this.option9, taskGetValue, "5");
        // sectionGroup1 and sectionGroup2 take only the current state string, which is loaded
        // under 0x72, a superset of 0x62, so it is set whenever this runs.
        OrderViewBindings.setVisibleForStates(this.sectionGroup1, taskGetValueCurrentState);
        OrderViewBindings.setVisibleForStates(this.sectionGroup2, taskGetValueCurrentState);
        // sectionGroup3 gets the whole task. sectionGroup4 below is compared with the literal "0",
        // so a null state, as with a null task, is passed to that comparison as null.
        OrderViewBindings.setVisibleIfEligible(this.sectionGroup3, taskGetValue);
        OrderViewBindings.setVisibleIfEquals(this.sectionGroup4, taskGetValueCurrentState, "0");
        // A null send time arrives here as 0L because of the earlier unboxing.
        OrderViewBindings.setFormattedDate(this.sendTimeText, sendTimeLong, null);
        TextViewBindingAdapter.setText(this.requestTimeText, taskGetValueRequestTime);
        TextViewBindingAdapter.setText(this.detailText1, taskGetValueSource);
        // detailText2 receives the raw isBrand int, while detailText4's visibility below uses the
        // derived boolean that is true only for 1.
        OrderViewBindings.setTextByFlag(this.detailText2, taskGetValueIsBrand);
        // detailText3 is shown only when isChangeBrand is exactly 1; the same view carries
        // thirdActionListener.
        BooleanBindingAdapter.setVisible(this.detailText3, isChangeBrandFlagFormatJavaLangBooleanIsChangeBrandEqualsInt1);
        TextViewBindingAdapter.setText(this.detailText4, taskGetValueBatteryBrand);
        // Text and visibility are set on the same view. With isBrand 0 the battery brand text is
        // still written, but the visibility flag passed is false.
        BooleanBindingAdapter.setVisible(this.detailText4, isBrandFlagFormatJavaLangBooleanIsBrandEqualsInt1);
        TextViewBindingAdapter.setText(this.detailText6, taskGetValueCarBrand);
        // Adapters that take the whole task run only when a 0x62 bit is set. A field they read
        // that changes without replacing the task value does not refresh them.
        OrderViewBindings.setCarColor(this.detailText8, taskGetValue);
        TextViewBindingAdapter.setText(this.detailText10, taskGetValueDriveMode);
        TextViewBindingAdapter.setText(this.detailText13, taskGetValueCarModel);
        TextViewBindingAdapter.setText(this.detailText15, taskGetValuePlateNumber);
        TextViewBindingAdapter.setText(this.detailText17, taskGetValueFrameNumber);
        TextViewBindingAdapter.setText(this.detailText19, taskGetValueChangeSpeedMode);
        // Like setCarColor, this gets the task object itself, and with a null task it receives
        // null.
        OrderViewBindings.setReturnCarText(this.detailText21, taskGetValue);
        TextViewBindingAdapter.setText(this.detailText28, taskGetValueServiceFeesCredit);
        TextViewBindingAdapter.setText(this.detailText31, taskGetValueCustomeRemark);
        TextViewBindingAdapter.setText(this.detailText32, taskGetValueMiddleAddress);
        TextViewBindingAdapter.setText(this.detailText33, taskGetValueMiddleLinkman);
        TextViewBindingAdapter.setText(this.detailText37, taskGetValueMiddlePhone);
        OrderViewBindings.setPayHintText(this.detailText40, taskGetValue);
        TextViewBindingAdapter.setText(this.detailText44, taskGetValueSourceNumber);
        TextViewBindingAdapter.setText(this.detailText45, taskGetValueServiceitem);
        TextViewBindingAdapter.setText(this.descriptionText, taskGetValueSourceCustomeRemark);
        TextViewBindingAdapter.setText(this.noteText2, taskGetValueSourceCustome);
        OrderViewBindings.setPayStatusText(this.noteText4, taskGetValue);
        TextViewBindingAdapter.setText(this.noteText6, taskGetValueDestAddress);
        TextViewBindingAdapter.setText(this.noteText7, taskGetValueDesLinkman);
        TextViewBindingAdapter.setText(this.noteText11, taskGetValueDesPhone);
        TextViewBindingAdapter.setText(this.noteText13, taskGetValueFaultAddress);
        TextViewBindingAdapter.setText(this.noteText14, taskGetValueCarOwnerName);
        TextViewBindingAdapter.setText(this.noteText18, taskGetValueCarOwnerPhone);
        TextViewBindingAdapter.setText(this.noteText20, taskGetValuePayFee);
        }
        // The listeners are final and never change, so they are attached only on a full rebind. A
        // view model swap does not re-attach them; the handlers read this.viewModel when clicked.
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached to text views. detailText24 gets one here though no text is
            // bound to it in this pass.
            this.detailText3.setOnClickListener(this.thirdActionListener);
            this.detailText15.setOnClickListener(this.firstActionListener);
            this.detailText17.setOnClickListener(this.fourthActionListener);
            this.detailText24.setOnClickListener(this.secondActionListener);
            this.detailText37.setOnClickListener(this.middlePhoneListener);
            this.noteText11.setOnClickListener(this.desPhoneListener);
            this.noteText18.setOnClickListener(this.carOwnerPhoneListener);
        }
        // 0x6a is statusText, task, view model or full rebind. detailText42 is bound from both
        // statusText and the task.
        if ((dirtyFlags & 0x6aL) != 0) {
        OrderViewBindings.setEstimatedTimeText(this.detailText42, statusTextGet, taskGetValue);
        }
        // Uses the same 0x63 mask as the errorText read above, so both values are current whenever
        // this runs.
        if ((dirtyFlags & 0x63L) != 0) {
        OrderViewBindings.setStatusTimeText(this.noteText5, errorTextGet, taskGetValue);
        }
    }
}
