/*
 * Holds two optional global hooks that can replace or wrap schedulers: one receives the Callable
 * that would create a scheduler, the other receives a scheduler that already exists. Each entry
 * point reads its volatile hook once into a local, so a hook swapped concurrently cannot pass the
 * null test and then be used as null.
 */
package rx.plugins;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

public final class SchedulerPlugins {
    public static volatile Function<Callable<Scheduler>, Scheduler> callableSchedulerHook;
    public static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Any Throwable from the hook, checked ones included, is rethrown as whatever
     * Exceptions.propagate returns.
     */
    public static <T, R> R applyHook(Function<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    public static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> callable) {
        // The hook's result is null-checked too, so a hook cannot hand back a missing scheduler.
        Scheduler scheduler = applyHook(hook, callable);
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    public static Scheduler callCallable(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
            return scheduler;
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> hook = callableSchedulerHook;
        return hook == null ? callCallable(callable) : applyCallableHook(hook, callable);
    }

    public static Scheduler applySchedulerHook(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> hook = schedulerHook;
        return hook == null ? scheduler : applyHook(hook, scheduler);
    }
}
