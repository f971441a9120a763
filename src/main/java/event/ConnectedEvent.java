package event;

/** Posted when the background connection to the server is up. */
public class ConnectedEvent {
}
