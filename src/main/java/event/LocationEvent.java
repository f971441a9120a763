package event;

/** Posted when the background service gets a location fix. */
public class LocationEvent {
}
