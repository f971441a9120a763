/*
 * Binds a photo card to a TaskStatusViewModel. executeBindings reads the model's photoItem
 * LiveData and pushes its image, icon, serial number and mileage into the inherited views. It also
 * attaches three click listeners that call back into the model. setViewModel and LiveData updates
 * set a dirty bit and ask for a rebind; executeBindings then takes and clears the bits under the
 * lock and updates only what they cover. onClick reads the current model at tap time, so listeners
 * set once keep working after the model is replaced.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickHandler;
import entity.PhotoItem;
import app.rescue.OrderViewBindings;
import app.rescue2.TaskStatusViewModel;

/**
 * Shows the cardData LiveData of a TaskStatusViewModel. Dirty bits: 0x1 cardData value, 0x2 view
 * model, 0x4 invalidate all.
 */
public class PhotoRetakeBinding extends WorkOrderBindingBase implements ClickHandler.ClickCallback {
  /**
   * Null because every bound view is found by its binding tag and none is looked up by id.
   */
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Held here rather than in the base class; it is the only view this class declares itself.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Local field slot for cardData. The 1 passed to super makes this the only slot.
   */
  private static final int LIVE_DATA_CARD_DATA = 0;
  /**
   * These are the numbers onClick switches on: 1 navigates, 2 opens the gallery and 3 opens the
   * camera.
   */
  private static final int CALLBACK_0_CLICK = 1;
  private static final int CALLBACK_1_CLICK = 2;
  private static final int CALLBACK_2_CLICK = 3;

  public final View.OnClickListener callbackOne;

  public final View.OnClickListener callbackTwo;

  public final View.OnClickListener callbackThree;

  /**
   * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x4.
   */
  public long mDirtyFlags = -1L;

  public PhotoRetakeBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is the size of the bindings array, slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  public PhotoRetakeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 5 are cast and passed in the base constructor's parameter order; slot 0, the root
    // layout, is kept here.
    super(bindingComponent, root, 1, (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    // Clearing each tag removes the marker that mapBindings matched, leaving the view's tag free
    // for other use.
    this.galleryButton.setTag(null);
    this.cameraButton.setTag(null);
    this.photoImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.serialNumberText.setTag(null);
    this.mileageText.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // The ids are shuffled against the names. galleryButton gets id 2 (gallery), cameraButton
    // id 3 (camera) and photoImage id 1 (navigate).
    callbackOne = new ClickHandler(this, CALLBACK_1_CLICK);
    callbackTwo = new ClickHandler(this, CALLBACK_2_CLICK);
    callbackThree = new ClickHandler(this, CALLBACK_0_CLICK);
    // Runs last so the first executeBindings sees 0x4 and attaches the listeners created just
    // above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, because 0x4 alone already passes both the 0x4 and the 0x7
      // checks in executeBindings, so earlier bits add nothing.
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
    // Only variable id 3 is accepted; any other id returns false so the caller knows this layout
    // has no such variable.
    if (3 == variableId) {
      setViewModel((TaskStatusViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(TaskStatusViewModel ViewModel) {
    // The field is stored before the dirty bit is set, so the rebind it requests reads the new
    // model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case LIVE_DATA_CARD_DATA :
        // Only slot 0 is registered, so any other id falls through and returns false.
        return onChangeCardData((MutableLiveData<PhotoItem>) object, fieldId);
    }
    return false;
  }

  /**
   * fieldId 0 is the whole-value notice that LiveData sends. Any other id returns false, so no
   * rebind is asked for.
   */
  public final boolean onChangeCardData(MutableLiveData<PhotoItem> CardData, int fieldId) {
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
    long dirtyFlags = 0;
    // Taking and zeroing the flags in one locked step means a change that arrives during the pass
    // sets fresh bits and is picked up by the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String cardDataJavaLangStringIcon = null;
    java.lang.String cardDataImageUrl = null;
    java.lang.String stringSerialNumberTextAndroidStringCallTemplateCardDataValueSerialNumber = null;
    java.lang.String stringMileageTextAndroidStringMileageTemplateCardDataValueMileage = null;
    // Read once into a local so the whole pass uses one model even if setViewModel runs meanwhile.
    TaskStatusViewModel viewModel = mViewModel;
    PhotoItem cardDataValue = null;
    LiveData<PhotoItem> cardData = null;

    // 0x7 covers all three bits, so a new value, a new view model or a full invalidate each
    // re-read cardData.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.photoItem
        cardData = viewModel.photoItem;
      }
      // Moves observation to the current view model's LiveData, or drops it when there is none, so
      // updates from a replaced model stop arriving. LiveData is observed only once the binding
      // has a lifecycle owner.
      updateLiveDataRegistration(LIVE_DATA_CARD_DATA, cardData);

      if (cardData != null) {
        // read viewModel.cardData.getValue()
        cardDataValue = cardData.getValue();
      }

      // With no value every field stays null and the views are cleared.
      if (cardDataValue != null) {
        cardDataJavaLangStringIcon = cardDataValue.getIcon();
        stringSerialNumberTextAndroidStringCallTemplateCardDataValueSerialNumber = cardDataValue.getSerialNumber();
        cardDataImageUrl = cardDataValue.getImageUrl();
        stringMileageTextAndroidStringMileageTemplateCardDataValueMileage = cardDataValue.getMileage();
      }
    }
    // Listeners are attached only on a full invalidate; because onClick reads mViewModel when
    // tapped, a new model needs no new listeners.
    if ((dirtyFlags & 0x4L) != 0) {
      this.galleryButton.setOnClickListener(callbackOne);
      this.cameraButton.setOnClickListener(callbackTwo);
      this.photoImage.setOnClickListener(callbackThree);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Passes the image URL and the icon together; both are null when there is no card data.
      OrderViewBindings.loadAvatar(this.photoImage, cardDataImageUrl, cardDataJavaLangStringIcon);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumberText, stringSerialNumberTextAndroidStringCallTemplateCardDataValueSerialNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mileageText, stringMileageTextAndroidStringMileageTemplateCardDataValueMileage);
    }
  }

  /**
   * The clicked view is ignored; only the callback number picks the action.
   */
  @Override
  public final void onClick(int _internalCallbackNumber, android.view.View callbackArg_0) {
    // A null view model drops the click in every case.
    switch(_internalCallbackNumber) {
      case 1: {
        TaskStatusViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.triggerNavigate();
        }
        break;
      }
      case 2: {
        TaskStatusViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.triggerGallery();
        }
        break;
      }
      case 3: {
        TaskStatusViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.triggerCamera();
        }
        break;
      }
    }
  }
}
