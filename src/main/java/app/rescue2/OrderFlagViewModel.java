package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.RescueOrder;

import app.viewmodel.BaseViewModel;

/**
 * Holds only a flag, an order and content text for binding; it has no behaviour of its own.
 */
public class OrderFlagViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> flag = new MutableLiveData<>();
    public final MutableLiveData<RescueOrder> order = new MutableLiveData<>();
    public final MutableLiveData<String> content = new MutableLiveData<>();
}
