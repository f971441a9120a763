package rx.plugins;

import java.util.Objects;
import java.util.concurrent.Callable;

import errors.ExceptionWrapper;

import mapping.Mapper;

import scheduling.TaskScheduler;

public final class SchedulerPlugins {
    /**
     * Both hooks are volatile and are read once into a local before use. This keeps a concurrent
     * reset from turning a non-null check into a null call.
     */
    public static volatile Mapper<Callable<TaskScheduler>, TaskScheduler> callableSchedulerHook;
    public static volatile Mapper<TaskScheduler, TaskScheduler> schedulerHook;

    /**
     * Any Throwable from the hook, checked ones included, is rethrown as whatever
     * ExceptionWrapper.wrap returns.
     */
    public static <T, R> R applyHook(Mapper<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable error) {
            throw ExceptionWrapper.wrap(error);
        }
    }

    public static TaskScheduler applyCallableHook(Mapper<Callable<TaskScheduler>, TaskScheduler> hook, Callable<TaskScheduler> callable) {
        TaskScheduler scheduler = applyHook(hook, callable);
        // A hook may not return null. Doing so fails with NullPointerException.
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    public static TaskScheduler callCallable(Callable<TaskScheduler> callable) {
        try {
            TaskScheduler scheduler = callable.call();
            Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
            return scheduler;
        } catch (Throwable error) {
            throw ExceptionWrapper.wrap(error);
        }
    }

    public static TaskScheduler createScheduler(Callable<TaskScheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        Mapper<Callable<TaskScheduler>, TaskScheduler> hook = callableSchedulerHook;
        // Without a hook, the callable's own scheduler is used, under the same non-null rule.
        return hook == null ? callCallable(callable) : applyCallableHook(hook, callable);
    }

    public static TaskScheduler applySchedulerHook(TaskScheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Mapper<TaskScheduler, TaskScheduler> hook = schedulerHook;
        return hook == null ? scheduler : applyHook(hook, scheduler);
    }
}
