/*
 * Shares the currently selected RescueOrder through selectedTask, and a one-shot navigation-start
 * signal through startNaviEvent, which getStartNaviEvent also returns.
 */
package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.RescueOrder;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class SelectionViewModel extends BaseViewModel {

    public final MutableLiveData<RescueOrder> selectedTask = new MutableLiveData<>();
    public SingleLiveEvent<Boolean> startNaviEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getStartNaviEvent() {
        return startNaviEvent;
    }
}
