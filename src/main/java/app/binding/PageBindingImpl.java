/*
 * Binds a TaskViewModel's LiveData to the views of one page and sends the page's clicks and
 * pull-to-refresh back to the view model. The constructor finds each view in the inflated root by
 * slot index, hands most of them to PageBindingBase, creates the listener objects and invalidates
 * everything. Changes are recorded as bits in mDirtyFlags: setViewModel sets 0x40, each observed
 * LiveData sets its own bit through onFieldChange, and invalidateAll sets 0x80. executeBindings
 * takes and clears those bits, re-reads and re-registers only the LiveData whose mask matches, and
 * then writes the values into the views. Every flag change, and the read-and-clear, happens inside
 * synchronized(this).
 */
package app.binding;

import com.midedex.yuantong.R;
import app.callback.ClickHandler;
import app.callback.RefreshListener;
import app.rescue.OrderViewBindings;
import app.rescue2.TaskViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.PagedListViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.Message;
import com.midedex.yuantong.model.UserInfo;
import com.midedex.yuantong.widget.NiceImageView;

import java.util.List;

/**
 * Implementing both callback interfaces lets the listener objects created in the constructor call
 * back here with a numeric source id.
 */
public class PageBindingImpl extends PageBindingBase implements ClickHandler.ClickCallback, RefreshListener.RefreshCallback {

    /**
     * Maps a view's resource id to its slot in the bindings array. These are views that are found
     * by id alone and get no bound values, and they fill slots 13 to 22. Slots 0 to 12 are filled
     * from the views' binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header_left, 13);

        sViewsWithIds.put(R.id.iv_banner, 14);

        sViewsWithIds.put(R.id.view_divider, 15);

        sViewsWithIds.put(R.id.iv_icon_top, 16);

        sViewsWithIds.put(R.id.shadow_top, 17);

        sViewsWithIds.put(R.id.iv_icon_bottom, 18);

        sViewsWithIds.put(R.id.iv_header_right, 19);

        sViewsWithIds.put(R.id.tv_subtitle, 20);

        sViewsWithIds.put(R.id.tv_true_name, 21);

        sViewsWithIds.put(R.id.recycler_view, 22);
    }

    /**
     * The root layout, at slot 0; it gets no bound values here.
     */
    public final CoordinatorLayout coordinator;

    /**
     * Slot 4; written from viewModel.config in the 0xc2 pass.
     */
    public final TextView tvCarNo;

    /**
     * Slot 6; written from viewModel.status in the 0xe0 pass.
     */
    public final TextView tvUnread;

    /**
     * All four listeners are created once and attached only in the pass that carries flag 0x80.
     */
    public final View.OnClickListener clickListenerRetry;

    public final View.OnClickListener clickListenerCount;

    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public final View.OnClickListener clickListenerAction;

    /**
     * The view hierarchy must already be inflated. This constructor only maps that hierarchy; it
     * does not inflate it.
     */
    public PageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an array of 23 entries, one per slot from 0 to 22, using
        // sViewsWithIds for the slots that are looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    public PageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots, 0 to 5, matching the cases in onFieldChange. Each
        // cast depends on the layout putting that exact view type in that slot; a mismatch fails
        // here with ClassCastException.
        super(bindingComponent, root, 6
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (ImageView) bindings[19]
            , (ImageView) bindings[18]
            , (ImageView) bindings[16]
            , (ShadowLayout) bindings[17]
            , (Group) bindings[8]
            , (Group) bindings[11]
            , (NiceImageView) bindings[1]
            , (RecyclerView) bindings[22]
            , (ShadowLayout) bindings[3]
            , (ShadowLayout) bindings[5]
            , (View) bindings[15]
            , (SwipeRefreshLayout) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (TextView) bindings[21]
            );
        // Clearing the tags that were used to find these views leaves the views' tags free for
        // other code.
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.tvCarNo = (TextView) bindings[4];
        this.tvCarNo.setTag(null);
        this.tvUnread = (TextView) bindings[6];
        this.tvUnread.setTag(null);
        this.groupList.setTag(null);
        this.groupMore.setTag(null);
        this.imgAvatar.setTag(null);
        this.shadowAction.setTag(null);
        this.shadowCount.setTag(null);
        this.swipeRefresh.setTag(null);
        this.tvMessageTime.setTag(null);
        this.tvMessageTitle.setTag(null);
        this.tvRetry.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        this.clickListenerRetry = new ClickHandler(this, 3);
        // Source ids 3, 2 and 1 match the cases in onClick, and 4 is the refresh listener's id.
        // Changing one of these ids without changing the matching case silently drops that event.
        this.clickListenerCount = new ClickHandler(this, 2);
        this.refreshListener = new RefreshListener(this, 4);
        this.clickListenerAction = new ClickHandler(this, 1);
        // Starting with flag 0x80 makes the first executeBindings() attach the listeners. Because every block
        // mask includes 0x80, it also evaluates every expression.
        invalidateAll();
    }

    /**
     * Marks the whole binding dirty and schedules a pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment replaces any pending bits. Nothing is lost, because 0x80
                // alone already selects every block.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes made in a row share one pass.
        requestRebind();
    }

    /**
     * True while any flag is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * fieldId 0 means the LiveData's value itself changed. That sets bit 0x1 and returns true so
     * the base class requests a rebind; any other id changes nothing and returns false.
     */
    public final boolean onChangeUser(androidx.lifecycle.MutableLiveData<UserInfo> UserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1: it sets 0x2, which selects the car-number block.
     */
    public final boolean onChangeCarInfo(androidx.lifecycle.MutableLiveData<CarInfo> CarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which selects the primary-record title and time.
     */
    public final boolean onChangeMessage(androidx.lifecycle.MutableLiveData<Message> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the loadingState LiveData; it sets 0x8, which drives the refresh spinner.
     */
    private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<Boolean> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which recomputes the record count and both group visibilities.
     */
    public final boolean onChangeMessageList(androidx.lifecycle.MutableLiveData<List<Message>> MessageList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which re-reads status for tvUnread and shadowCount.
     */
    public final boolean onChangeStatus(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles only variable id 3. For any other id it returns false, so the caller can tell the
     * variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 3 is the variable id of viewModel
            if (3 == variableId) {
                setViewModel((TaskViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x40 is part of every block mask, so the next pass re-reads and re-registers all six
     * LiveData from the new model. With a null model, each slot is registered with null, and the
     * views get null text, time 0 and false flags.
     */
    public void setViewModel(TaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateLiveDataRegistration; an
     * unknown slot returns false and causes no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeUser((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 1 :
            return onChangeCarInfo((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 2 :
            return onChangeMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 3 :
            return onChangeLoadingState((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 4 :
            return onChangeMessageList((androidx.lifecycle.MutableLiveData) object, fieldId);
        case 5 :
            return onChangeStatus((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * The runs of this method depend on mDirtyFlags; with no bits set, no view is touched.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // then sets fresh bits and causes another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works with a single model even if setViewModel runs during
        // it.
        TaskViewModel viewModel = mViewModel;
        // These defaults stay in place whenever the model, the LiveData or its value is null, so
        // the views receive null text, 0 time or false.
        java.lang.String viewModelMessageMsgTitle = null;
        long viewModelMessageCreateTime = 0;
        boolean refreshingValue = false;
        boolean recordsNotEmpty = false;
        boolean recordsMoreThanOne = false;
        java.lang.String viewModelConfigValueCarNo = null;
        java.lang.String viewModelUserValueTrueName = null;
        java.lang.String viewModelUserValuePhotoUrl = null;
        java.lang.Integer viewModelStatusValue = null;

        if ((dirtyFlags & 0xffL) != 0) {
            // Example: after a user change, dirtyFlags is 0x1. 0x1 & 0xc1 is non-zero, so this
            // block runs, while 0x1 & 0xc2 is 0, so the car block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<UserInfo> viewModelUser = null;
                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUser = viewModel.userInfo;
                }
                // Registration runs on every pass of this block, so the observer always follows
                // the LiveData that the current model holds; slot 0 routes its changes to
                // onChangeUser.
                updateLiveDataRegistration(0, viewModelUser);

                UserInfo viewModelUserValue = null;
                if (viewModelUser != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserValue = viewModelUser.getValue();
                }

                if (viewModelUserValue != null) {
                    // read viewModel.userInfo.getValue().getTrue_name()
                    viewModelUserValueTrueName = viewModelUserValue.getTrue_name();
                    // read viewModel.userInfo.getValue().getPhoto_url()
                    viewModelUserValuePhotoUrl = viewModelUserValue.getPhoto_url();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<CarInfo> viewModelConfig = null;
                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.config;
                }
                updateLiveDataRegistration(1, viewModelConfig);

                CarInfo viewModelConfigValue = null;
                if (viewModelConfig != null) {
                    // read viewModel.config.getValue()
                    viewModelConfigValue = viewModelConfig.getValue();
                }

                if (viewModelConfigValue != null) {
                    // read viewModel.config.getValue().getCarNo()
                    viewModelConfigValueCarNo = viewModelConfigValue.getCarNo();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Message> viewModelPrimaryRecord = null;
                if (viewModel != null) {
                    // read viewModel.primaryRecord
                    viewModelPrimaryRecord = viewModel.primaryRecord;
                }
                updateLiveDataRegistration(2, viewModelPrimaryRecord);

                Message viewModelPrimaryRecordValue = null;
                if (viewModelPrimaryRecord != null) {
                    // read viewModel.primaryRecord.getValue()
                    viewModelPrimaryRecordValue = viewModelPrimaryRecord.getValue();
                }

                java.lang.Long viewModelMessageCreateTime1 = null;
                if (viewModelPrimaryRecordValue != null) {
                    // read viewModel.primaryRecord.getValue().getMsgTitle()
                    viewModelMessageMsgTitle = viewModelPrimaryRecordValue.getMsgTitle();
                    // read viewModel.primaryRecord.getValue().getCreateTime()
                    viewModelMessageCreateTime1 = viewModelPrimaryRecordValue.getCreateTime();
                }

                // safeUnbox turns a null Long into 0, for example when there is no primary record.
                viewModelMessageCreateTime = ViewDataBinding.safeUnbox(viewModelMessageCreateTime1);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelRefreshing = null;
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelRefreshing = viewModel.loadingState;
                }
                updateLiveDataRegistration(3, viewModelRefreshing);

                // A null LiveData, or a null value, unboxes to false, so the spinner is turned
                // off.
                refreshingValue = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<List<Message>> viewModelRecords = null;
                if (viewModel != null) {
                    // read viewModel.records
                    viewModelRecords = viewModel.records;
                }
                updateLiveDataRegistration(4, viewModelRecords);

                List<Message> viewModelRecordsValue = null;
                if (viewModelRecords != null) {
                    // read viewModel.records.getValue()
                    viewModelRecordsValue = viewModelRecords.getValue();
                }

                int viewModelRecordsSizeInt = 0;
                if (viewModelRecordsValue != null) {
                    // read viewModel.records.getValue().size()
                    viewModelRecordsSizeInt = viewModelRecordsValue.size();
                }

                // Example: 0 records gives false and false; 1 record gives true and false; 3
                // records gives true and true.
                recordsNotEmpty = viewModelRecordsSizeInt > 0;
                recordsMoreThanOne = viewModelRecordsSizeInt > 1;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Integer> viewModelStatus = null;
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.status;
                }
                updateLiveDataRegistration(5, viewModelStatus);

                if (viewModelStatus != null) {
                    // read viewModel.status.getValue()
                    viewModelStatusValue = viewModelStatus.getValue();
                }
            }
        }

        // Each write uses the same mask as the block that computed its values, so a view is only
        // written in a pass that just read them.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.tvCarNo, viewModelConfigValueCarNo);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The status value is passed on as read, including null when the model or its value is
            // missing.
            OrderViewBindings.setTypeText(this.tvUnread, viewModelStatusValue);
            OrderViewBindings.setLayoutBackgroundByType(this.shadowCount, viewModelStatusValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // groupList depends on having more than one record, and groupMore on having at least
            // one.
            OrderViewBindings.setVisibleIf(this.groupList, recordsMoreThanOne);
            OrderViewBindings.setVisibleIf(this.groupMore, recordsNotEmpty);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            OrderViewBindings.loadImage(this.imgAvatar, viewModelUserValuePhotoUrl);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelUserValueTrueName);
        }
        // Only invalidateAll sets 0x80, so listeners are attached in the first pass and again
        // after any later invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            this.shadowAction.setOnClickListener(clickListenerAction);
            this.shadowCount.setOnClickListener(clickListenerCount);
            this.swipeRefresh.setOnRefreshListener(refreshListener);
            this.tvRetry.setOnClickListener(clickListenerRetry);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The spinner follows loadingState, including the false default when nothing is bound.
            this.swipeRefresh.setRefreshing(refreshingValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // When there is no primary record, createTime is 0, and that 0 is still passed on to
            // be formatted.
            OrderViewBindings.setFormattedDate(this.tvMessageTime, viewModelMessageCreateTime, null);
            TextViewBindingAdapter.setText(this.tvMessageTitle, viewModelMessageMsgTitle);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId chooses the action: 3 comes from tvRetry, 2 from shadowCount and 1 from
        // shadowAction. Any other id does nothing.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                TaskViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // With no model bound, the click is dropped rather than failing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRetryEvent();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TaskViewModel viewModel = mViewModel;

                // shadowCount's click becomes a status-toggle event on the model.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setStatusToggleEvent();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                TaskViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // shadowAction's click becomes a change-car event on the model.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setChangeCarEvent();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked, because refreshListener is the only listener that calls this
     * method. mViewModel is read through its PagedListViewModel type, and refresh is called on it.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        PagedListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A pull-to-refresh with no model bound does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel.config
        flag 2 (0x4L): viewModel.primaryRecord
        flag 3 (0x8L): viewModel.refreshing
        flag 4 (0x10L): viewModel.records
        flag 5 (0x20L): viewModel.status
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial binding (listeners)
    flag mapping end*/
}
