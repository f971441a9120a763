/*
 * Abstract binding base that holds a ConfigViewModel presenter and a CarInfo car as public
 * variables; a subclass supplies the views and the binding logic.
 */
package app.binding;

import app.rescue2.ConfigViewModel;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.midedex.yuantong.model.CarInfo;

public abstract class CarInfoBinding extends ViewDataBinding {

    public ConfigViewModel mPresenter;
    public CarInfo mCar;

    public CarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
