/*
 * Subscribes one list to TaskEvent and another to StatusEvent, then posts a single TaskEvent. It
 * checks that the event lands, as the same instance, only in the TaskEvent list.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import event.StatusEvent;
import event.TaskEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server pushes reach the screens through the bus: each subscriber gets only its event type. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postedEventReachesOnlySubscribersOfItsType() {
        List<TaskEvent> tasks = new ArrayList<>();
        List<StatusEvent> statuses = new ArrayList<>();
        Disposable a = EventBus.getDefault().toObservable(TaskEvent.class).subscribe(tasks::add);
        Disposable b = EventBus.getInstance().ofType(StatusEvent.class).subscribe(statuses::add);

        TaskEvent task = new TaskEvent("title", "cancelled");
        EventBus.getDefault().post(task);

        assertEquals(1, tasks.size());
        assertSame(task, tasks.get(0));
        assertEquals(0, statuses.size());
        // Disposed at the end so these subscribers don't receive events posted by later tests.
        a.dispose();
        b.dispose();
    }
}
