/*
 * Each apply adds doOnSubscribe to the upstream, so the disposable is added at subscribe time
 * rather than when compose(...) is called. A stream that is composed but never subscribed adds
 * nothing. One instance serves all five stream types.
 */
package app.base;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Publisher;

/**
 * Given to compose(...): ties a stream to its owner's lifetime. Every subscription made through
 * it is collected in the owner's CompositeDisposable, which the owner clears when it is destroyed,
 * so nothing is delivered to a screen that is gone.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
    /**
     * Owned by the activity or fragment that made this transformer; it is never cleared here.
     */
    public final CompositeDisposable disposables;

    public LifecycleTransformer(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // If the set has already been disposed, add() disposes the new subscription at once. The
        // bases only call clear(), so that does not happen there.
        return upstream.doOnSubscribe(disposables::add);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Flowable hands over a Subscription instead of a Disposable. Wrapping it means that
        // disposing the set cancels the subscription.
        return upstream.doOnSubscribe(subscription -> disposables.add(Disposable.fromSubscription(subscription)));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.doOnSubscribe(disposables::add);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.doOnSubscribe(disposables::add);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.doOnSubscribe(disposables::add);
    }
}
