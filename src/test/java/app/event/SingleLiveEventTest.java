/*
 * Registers one observer, sets a value, registers a second observer on a fresh owner and sets
 * another value, then checks what each observer saw.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** View models raise one-shot events (navigate, show a dialog) that must not fire again. */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    /**
     * A LifecycleOwner already in RESUMED, so LiveData treats its observers as active and delivers
     * at once. It is never moved on, so the observers stay registered for the whole test.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleOwner owner = new LifecycleOwner() {
            // The registry is built in the owner's own initialiser so it can take the owner as its
            // argument.
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void eachValueIsDeliveredOnceAndNotReplayedToANewObserver() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();

        event.observe(resumedOwner(), first::add);
        event.setValue("accept");
        // A screen that comes back observes again; the old value must not fire once more.
        event.observe(resumedOwner(), second::add);
        event.setValue("detail");

        // Each value reaches one observer once: the pending flag is taken by the first.
        assertEquals(Arrays.asList("accept", "detail"), first);
        // Neither the replay of accept on registration nor the later detail reaches the second
        // observer.
        assertEquals(Collections.emptyList(), second);
    }
}
