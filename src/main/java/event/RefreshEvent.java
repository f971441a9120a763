package event;

import events.TaskChangedEvent;

/** The task-changed event under the name the message dispatcher posts it by. */
public class RefreshEvent extends TaskChangedEvent {
}
