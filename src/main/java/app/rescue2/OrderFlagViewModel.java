package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.RescueOrder;

import app.viewmodel.BaseViewModel;

/**
 * Holds only the agreement flag, an order and the sign type for binding; it has no behaviour of its own.
 */
public class OrderFlagViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> agreementRequired = new MutableLiveData<>();
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<String> signType = new MutableLiveData<>();
}
