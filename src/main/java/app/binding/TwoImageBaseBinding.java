/*
 * Keeps final references to two image views and a LoginViewModel slot for a subclass; the
 * constructor stores the views unchanged and forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.binding;

import app.rescue2.LoginViewModel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * 两张照片布局
 */
public abstract class TwoImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    public LoginViewModel mViewModel;

    public TwoImageBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageFirst, ImageView imageSecond) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }
}
