/*
 * Holds a single observable Boolean, enabled, whose value is never set in this class.
 */
package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

public class ToggleViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
}
