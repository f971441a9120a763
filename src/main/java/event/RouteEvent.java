package event;

/** Posted on the event bus when the truck's first position fix arrives; list items without a route redraw. */
public class RouteEvent {
}
