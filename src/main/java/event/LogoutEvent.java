package event;

/** Posted when the socket server logs the account out (type 153). */
public class LogoutEvent {
}
