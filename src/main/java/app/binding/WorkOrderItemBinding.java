/*
 * Abstract binding base for a mark-type item. It holds an OrderRemarkViewModel presenter and a
 * MarkTypeItem item as public variables, plus a final ShadowLayout reference stored by the
 * constructor.
 */
package app.binding;

import app.rescue2.OrderRemarkViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.midedex.yuantong.ui.WorkOrderMarFragment.MarkTypeItem;

public abstract class WorkOrderItemBinding extends ViewDataBinding {

    public OrderRemarkViewModel mPresenter;
    public MarkTypeItem mItem;

    @NonNull
    public final ShadowLayout shadowLayout;

    public WorkOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShadowLayout shadowLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowLayout = shadowLayout;
    }
}
