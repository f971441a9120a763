package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import app.rescue.service.TaskRepository;

import o3.c_2;

import s3.e_2;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class ProfileViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> signal = new SingleLiveEvent<>();

    /**
     * signal is inverted: false when the signature path loads and true when the lookup fails. The
     * path value itself is not used.
     */
    public void checkState() {
        addDisposable(TaskRepository.getInstance().getSignImagePath()
                .Q(K3.a_2.b())
                .C(c_2.e())
                .M(new e_2<String>() {
                    @Override
                    public void c(String path) throws Throwable {
                        signal.setValue(false);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void c(Throwable throwable) throws Throwable {
                        signal.setValue(true);
                    }
                }));
    }

    public SingleLiveEvent<Boolean> getSignal() {
        return signal;
    }
}
