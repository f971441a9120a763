/*
 * Stand-in for JPush's custom (pass-through) message: the JPush SDK isn't served and needs the
 * vendor's push servers. Only the field the app reads.
 */
package cn.jpush.android.api;

/**
 * Only message is carried; JPush's CustomMessage also has fields such as title and extra.
 */
public class CustomMessage {
    public String message;
}
