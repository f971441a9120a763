/*
 * getLocalizedMessage looks up resId through the application instance each time it is called, so
 * the text follows the current locale. When resId is 0, it falls back to the plain message.
 */
package exception;

import com.midedex.yuantong.RescueApplication;

/**
 * An error the app raises itself. It carries either a message or the id of a string resource
 * (resId, 0 when a message is given; its text is the localized message), and a code (0 unless
 * given).
 */
public class AppException extends RuntimeException {
    private final int resId;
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
        // getMessage() stays null for this form; only getLocalizedMessage(), which
        // Throwable.toString() also uses, yields the resource text.
        super((String) null);
        this.resId = resId;
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getLocalizedMessage() {
        return resId != 0 ? RescueApplication.getInstance().getString(resId) : super.getLocalizedMessage();
    }
}
