/*
 * Checked exception that only wraps another throwable as its cause.
 */
package app.logging;

public class LoggerException extends Exception {
    public LoggerException(Throwable throwable) {
        super(throwable);
    }
}
