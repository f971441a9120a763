/*
 * Asks the task repository for the signature image path on an IO thread and publishes the outcome
 * on the main thread through signatureMissing, which getSignatureMissing also exposes.
 */
package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import app.rescue.service.TaskRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Consumer;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class ProfileViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> signatureMissing = new SingleLiveEvent<>();

    /**
     * signatureMissing is false when the signature path loads and true when the lookup fails. The
     * path value itself is not used.
     */
    public void checkSignature() {
        // Each call adds a new subscription to the base class's disposables, and repeated calls
        // are not deduplicated, so overlapping lookups can each set the event.
        addDisposable(TaskRepository.getInstance().getSignImagePath()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Throwable {
                        signatureMissing.setValue(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Any error, whatever its kind, counts as a missing signature, and the
                        // throwable is not reported.
                        signatureMissing.setValue(true);
                    }
                }));
    }

    public SingleLiveEvent<Boolean> getSignatureMissing() {
        return signatureMissing;
    }
}
