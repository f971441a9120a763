/*
 * Declares a source whose load() delivers items as an RxJava Flowable.
 */
package app.source;

import io.reactivex.rxjava3.core.Flowable;

public interface DataSource<T> {
    Flowable<T> load();
}
