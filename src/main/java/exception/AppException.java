package exception;

/**
 * An error the app raises itself. It carries either a message or the id of a string resource
 * (resId, 0 when a message is given), and a code (0 unless given).
 */
public class AppException extends RuntimeException {
    public final int resId;
    private final int code;

    public AppException(String message) {
        this(message, 0);
    }

    public AppException(String message, int code) {
        super(message);
        this.resId = 0;
        this.code = code;
    }

    public AppException(int resId) {
        super((String) null);
        this.resId = resId;
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
