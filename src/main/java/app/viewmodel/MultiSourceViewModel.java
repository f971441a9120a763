/*
 * Tracks RequestResult entries registered with addSource and turns their error state into events.
 * observeSources subscribes to each distinct LiveData; on every change, errorEvent is cleared and
 * finished is set to whether no entry has an error. checkSources reports the first error among all
 * sources, or chosen ones, as an ErrorCode. checkConditions sets dirty when any watched LiveData
 * no longer equals the value recorded beside it in conditions.
 */
package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.event.SingleLiveEvent;
import app.result.RequestResult;

public class MultiSourceViewModel extends BaseViewModel {
    public final List<RequestResult<?>> sources = new ArrayList<>();
    public final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    public final SingleLiveEvent<ErrorCode> errorEvent = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> dirty = new MutableLiveData<>();
    public final List<Pair<LiveData<?>, Object>> conditions = new ArrayList<>();

    /**
     * Each change it sees re-runs checkConditions, which recomputes dirty.
     */
    public final Observer<Object> reloadObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            triggerCheck(MultiSourceViewModel.this);
        }
    };
    public final Observer<Object> sourceObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object view) {
            // errorEvent is cleared before allSourcesIdle runs, so an error it sets when
            // shouldSetError is true is the one left.
            errorEvent.setValue(null);
            finished.setValue(allSourcesIdle());
        }
    };

    public static void triggerCheck(final MultiSourceViewModel vm) {
        vm.checkConditions();
    }

    /**
     * 检查指定的（未指定时为全部）数据源是否有错误，有错误时发送{@link #errorEvent}事件
     *
     * @return 如果条件全部通过，则返回true，否则返回false
     */
    public final boolean checkSources(LiveData<?>... liveDatas) {
        // With no arguments every entry is checked; otherwise only entries whose getSource() is
        // the same instance as a given LiveData. Example: checkSources(a) passes even when an
        // entry for b has an error.
        if (liveDatas.length == 0) {
            for (RequestResult<?> result : sources) {
                if (result.hasError()) {
                    errorEvent.setValue(new ErrorCode(result.getCode(), result.getDetail()));
                    return false;
                }
            }
        } else {
            for (LiveData liveData : liveDatas) {
                for (RequestResult<?> result : sources) {
                    if (result.getSource() == liveData) {
                        if (result.hasError()) {
                            errorEvent.setValue(new ErrorCode(result.getCode(), result.getDetail()));
                            return false;
                        }
                    }
                }
            }
        }

        // Reached only when no checked entry has an error; the null event tells observers to clear
        // any shown error.
        errorEvent.setValue(null);
        return true;
    }

    /**
     * Returning true makes allSourcesIdle also emit the first error it finds.
     */
    public boolean shouldSetError() {
        return false;
    }

    public static class ErrorCode {
        public final int code;
        public final int detail;

        public ErrorCode(int code, int detail) {
            this.code = code;
            this.detail = detail;
        }

        public int getCode() {
            return code;
        }

        public int getDetail() {
            return detail;
        }
    }

    public void observeSources(LifecycleOwner owner) {
        // Several entries may share one LiveData; this local list keeps this call from observing
        // the same one twice.
        List<LiveData<?>> sources = new ArrayList<>();
        for (RequestResult<?> result : this.sources) {
            if (!sources.contains(result.getSource())) {
                LiveData<?> source = result.getSource();
                source.observe(owner, sourceObserver);
                sources.add(source);
            }
        }
    }

    public void addSource(RequestResult<?> result) {
        sources.add(result);
    }

    // 比较各条件的当前值与记录的值，有不同则标记为已修改
    public final void checkConditions() {
        for (Pair<LiveData<?>, Object> condition : conditions) {
            // A null current value counts as unchanged only when the recorded value is also null.
            // The first difference sets dirty and stops the scan.
            if (condition.first.getValue() == null) {
                if (condition.second != null) {
                    dirty.setValue(true);
                    return;
                }
            } else if (!condition.first.getValue().equals(condition.second)) {
                dirty.setValue(true);
                return;
            }
        }

        dirty.setValue(false);
    }

    public boolean allSourcesIdle() {
        for (RequestResult<?> result : sources) {
            if (result.hasError()) {
                if (shouldSetError()) {
                    errorEvent.setValue(new ErrorCode(result.getCode(), result.getDetail()));
                }
                return false;
            }
        }
        return true;
    }
}
