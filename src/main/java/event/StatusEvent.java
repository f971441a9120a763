package event;

/** Posted on the event bus when a task's status changes; task lists reload. */
public class StatusEvent {
}
