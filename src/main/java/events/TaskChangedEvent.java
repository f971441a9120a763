package events;

/** Posted on the event bus when the server changes a task; the home screen shows the task list. */
public class TaskChangedEvent {
}
