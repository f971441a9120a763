/*
 * Wraps every observer so that it fires only while the pending flag raised by setValue is still
 * true, and clears the flag when it does.
 */
package app.event;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData for one-shot events: each value set or posted is delivered once, so an
 * observer that comes back (e.g. after a configuration change) does not see it again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // With several observers, only the first to run takes the value; the rest find the
                // flag already cleared.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // Set before super.setValue, which delivers to active observers at once and so must find
        // the flag raised; postValue also ends in setValue.
        pending.set(true);
        super.setValue(value);
    }
}
