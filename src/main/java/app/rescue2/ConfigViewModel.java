/*
 * Holds two observable slots, one CarInfo and one list of CarInfo, for observers to read; nothing
 * in this class ever sets either value.
 */
package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.CarInfo;

import java.util.List;

import app.viewmodel.BaseViewModel;

public class ConfigViewModel extends BaseViewModel {

    public final MutableLiveData<CarInfo> configLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<CarInfo>> configListLiveData = new MutableLiveData<>();
}
