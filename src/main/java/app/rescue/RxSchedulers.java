/*
 * Provides a reusable transformer that subscribes on an io thread and delivers items on the
 * Android main thread.
 */
package app.rescue;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Publisher;

public class RxSchedulers {

    /**
     * Returns a new transformer on each call, typed to the stream it is applied to with compose.
     */
    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<>();
    }

    public static <T> SchedulerTransformer<T> io() {
        // Same as create(); the name does not change the scheduling.
        return create();
    }

    public static class SchedulerTransformer<T> implements FlowableTransformer<T, T> {

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // Uses Schedulers.io() where LocationHelper uses AndroidSchedulers.mainThread(), and
            // the other way round.
            return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

}
