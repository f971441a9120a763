/*
 * An immutable pair of title and message, set once in the constructor; the title is read from its
 * public field.
 */
package event;

/** Posted on the event bus when the server changes or cancels a task; the message is shown. */
public class TaskEvent {
    public final String title;
    public final String message;

    public TaskEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
