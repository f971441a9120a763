package app.event;

/** Posted on the event bus to make the main screen reload its data. */
public class ReloadEvent {
}
