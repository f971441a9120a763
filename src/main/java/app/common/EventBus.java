/*
 * Routes every posted object through one shared subject and hands each subscriber only the events
 * of the class it asked for.
 */
package app.common;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app's event bus: posted events go to the subscribers of their type that are subscribed at
 * that moment.
 */
public final class EventBus {
    /**
     * Eagerly built single instance, returned by both getDefault and getInstance.
     */
    private static final EventBus DEFAULT = new EventBus();

    /**
     * A PublishSubject keeps nothing, so an event posted before a subscription is never seen by
     * it; toSerialized lets several threads post without overlapping onNext calls.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus getInstance() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also passes instances of subclasses of the given type.
        return bus.ofType(type);
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return toObservable(type);
    }

    public <T> Observable<T> on(Class<T> type) {
        return toObservable(type);
    }
}
