package event;

/** Posted on the event bus when a route has been worked out; list items without one redraw. */
public class RouteEvent {
}
