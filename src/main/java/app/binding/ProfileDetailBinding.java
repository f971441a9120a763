/*
 * Binds the profile detail layout to a TaskViewModel. Three LiveData fields of the model (user
 * info, status and car info) are observed, and their values drive the avatar, name, plate, time
 * and bottom card views, while eight views send clicks back to model methods. onFieldChange sets
 * one bit in mDirtyFlags for each changed source, and setViewModel and invalidateAll set their own
 * bits. executeBindings takes and clears the flags under the lock, then re-reads and re-registers
 * only the LiveData whose masks match and updates only the matching views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The click callback interface lets the constructor pass this binding to each ClickHandler, along
 * with an id that onClick switches on.
 */
public class ProfileDetailBinding extends app.binding.ProfileBaseBinding implements app.callback.ClickHandler.ClickCallback {

    // view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices 13 to 17 are filled by view id. Slots 0 to 12 are left for views that
        // mapBindings finds by their binding tags, which is why those views get setTag(null)
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ViewIds.backView, 13);
        sViewsWithIds.put(app.res.ViewIds.photoView, 14);
        sViewsWithIds.put(app.res.ViewIds.nameView, 15);
        sViewsWithIds.put(app.res.ViewIds.statusView, 16);
        sViewsWithIds.put(app.res.ViewIds.trueNameView, 17);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    public final android.widget.TextView phoneView;
    public final android.widget.TextView editView;
    public final android.widget.TextView logoutView;
    public final android.widget.TextView carNoView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView moreLink;
    public final android.widget.TextView moreView;
    public final android.widget.TextView helpView;
    // listeners
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback1;

    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, one slot for each index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot each to userInfo, status and carInfo,
        // matching ids 0 to 2 in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.midedex.yuantong.widget.NiceImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (com.lihang.ShadowLayout) bindings[3]
            , (com.lihang.ShadowLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneView = (android.widget.TextView) bindings[10];
        this.phoneView.setTag(null);
        this.editView = (android.widget.TextView) bindings[11];
        this.editView.setTag(null);
        this.logoutView = (android.widget.TextView) bindings[12];
        this.logoutView.setTag(null);
        this.carNoView = (android.widget.TextView) bindings[4];
        this.carNoView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[6];
        this.timeView.setTag(null);
        this.moreLink = (android.widget.TextView) bindings[7];
        this.moreLink.setTag(null);
        this.moreView = (android.widget.TextView) bindings[8];
        this.moreView.setTag(null);
        this.helpView = (android.widget.TextView) bindings[9];
        this.helpView.setTag(null);
        // Base-class views that carry bound values or listeners also lose their binding tags.
        this.avatarView.setTag(null);
        this.topCard.setTag(null);
        this.bottomCard.setTag(null);
        this.balanceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new app.callback.ClickHandler(this, 7);
        // Each handler's id selects its case in onClick: 1 topCard, 2 bottomCard, 3 moreLink, 4
        // moreView, 5 helpView, 6 phoneView, 7 editView, 8 logoutView, as wired in
        // executeBindings.
        mCallback5 = new app.callback.ClickHandler(this, 5);
        mCallback3 = new app.callback.ClickHandler(this, 3);
        mCallback1 = new app.callback.ClickHandler(this, 1);
        mCallback6 = new app.callback.ClickHandler(this, 6);
        mCallback4 = new app.callback.ClickHandler(this, 4);
        mCallback2 = new app.callback.ClickHandler(this, 2);
        mCallback8 = new app.callback.ClickHandler(this, 8);
        // Called last so that all eight listeners exist before the first executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidateAll bit. Every mask in executeBindings includes 0x10, so
                // the next pass re-reads all three LiveData and reattaches the listeners. Writing
                // rather than OR-ing discards the all-ones initial value.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((app.rescue2.TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(app.rescue2.TaskViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x1c masks, so a new model re-registers and
            // re-reads all three LiveData. It leaves the click listeners alone, because they look
            // up this.viewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 userInfo, 1 status, 2
        // carInfo. Returning true makes the base class schedule a rebind; returning false means
        // the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((MutableLiveData<com.midedex.yuantong.model.UserInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCarInfo((MutableLiveData<com.midedex.yuantong.model.CarInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(MutableLiveData<com.midedex.yuantong.model.UserInfo> ViewModelUserInfo, int fieldId) {
        // LiveData observers report fieldId 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(MutableLiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarInfo(MutableLiveData<com.midedex.yuantong.model.CarInfo> ViewModelCarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change flagged while views are
            // being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midedex.yuantong.model.UserInfo viewModelUserInfoGetValue = null;
        java.lang.String viewModelCarInfoCarNo = null;
        java.lang.String viewModelUserInfoTrueName = null;
        java.lang.String viewModelUserInfoPhotoUrl = null;
        java.lang.Integer viewModelStatusGetValue = null;
        LiveData<com.midedex.yuantong.model.UserInfo> viewModelUserInfo = null;
        com.midedex.yuantong.model.CarInfo viewModelCarInfoGetValue = null;
        LiveData<java.lang.Integer> viewModelStatus = null;
        app.rescue2.TaskViewModel viewModel = this.viewModel;
        LiveData<com.midedex.yuantong.model.CarInfo> viewModelCarInfo = null;

        // 0x1f covers every flag, so this block runs whenever anything is pending. Each inner mask
        // adds the viewModel bit (0x8) and the invalidateAll bit (0x10) to one LiveData bit.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: a status change alone leaves dirtyFlags at 0x2, and 0x2 & 0x19 is 0. User
            // info is therefore not re-read, and the avatar and name setters at the end are
            // skipped too.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.userInfo;
                    }
                    // Registering the current LiveData, or null when there is no model, swaps the
                    // slot 0 observer, so changes from a replaced model stop reaching this
                    // binding.
                    updateLiveDataRegistration(0, viewModelUserInfo);

                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                    }

                    // A null LiveData or a null value leaves both strings null, and the setters
                    // below receive null.
                    if (viewModelUserInfoGetValue != null) {
                        viewModelUserInfoTrueName = viewModelUserInfoGetValue.getTrue_name();
                        viewModelUserInfoPhotoUrl = viewModelUserInfoGetValue.getPhoto_url();
                    }
            }
            // Runs for a status change (0x2), a new model (0x8) or invalidateAll (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.status;
                    }
                    updateLiveDataRegistration(1, viewModelStatus);

                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // This LiveData comes from the model's config field and is observed in slot 2,
                    // whose changes set the 0x4 bit.
                    if (viewModel != null) {
                        // read viewModel.config
                        viewModelCarInfo = viewModel.config;
                    }
                    updateLiveDataRegistration(2, viewModelCarInfo);

                    if (viewModelCarInfo != null) {
                        // read viewModel.carInfo.getValue()
                        viewModelCarInfoGetValue = viewModelCarInfo.getValue();
                    }

                    if (viewModelCarInfoGetValue != null) {
                        // read viewModel.carInfo.getValue().carNo
                        viewModelCarInfoCarNo = viewModelCarInfoGetValue.getCarNo();
                    }
                }
        }
        // Listeners are set only on invalidateAll, which the constructor calls, so they are
        // attached once per full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.phoneView.setOnClickListener(mCallback6);
            this.editView.setOnClickListener(mCallback7);
            this.logoutView.setOnClickListener(mCallback8);
            this.moreLink.setOnClickListener(mCallback3);
            this.moreView.setOnClickListener(mCallback4);
            this.helpView.setOnClickListener(mCallback5);
            this.topCard.setOnClickListener(mCallback1);
            this.bottomCard.setOnClickListener(mCallback2);
        }
        // Each view update uses the same mask as the block that computed its value, so values left
        // null in skipped blocks are never written.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carNoView, viewModelCarInfoCarNo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both the time text and the bottom card background depend on the Integer status,
            // which may be null when unset.
            app.rescue.OrderViewBindings.setTypeText(this.timeView, viewModelStatusGetValue);
            app.rescue.OrderViewBindings.setLayoutBackgroundByType(this.bottomCard, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // avatarView gets the photo URL and balanceView gets the true name, both from the same
            // UserInfo.
            app.rescue.OrderViewBindings.loadImage(this.avatarView, viewModelUserInfoPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceView, viewModelUserInfoTrueName);
        }
    }

    // dispatches clicks by the id given to each ClickHandler
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, so a click before setViewModel, or after the model is
        // set to null, does nothing.
        switch (sourceId) {
            case 1: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTopCardClick();
                }
                break;
            }
            case 2: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBottomCardClick();
                }
                break;
            }
            case 3: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTopCardClick();
                }
                break;
            }
            case 4: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onMoreClick();
                }
                break;
            }
            case 5: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onHelpClick();
                }
                break;
            }
            case 6: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPhoneClick();
                }
                break;
            }
            case 7: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onEditClick();
                }
                break;
            }
            case 8: {
                app.rescue2.TaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLogoutClick();
                }
                break;
            }
            // Ids outside 1 to 8 are ignored.
            default:
                break;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel.carInfo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
