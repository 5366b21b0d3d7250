package app.core.types;

/**
 * Stand-in for the base exception type of the SDK that AppException comes from: a checked exception
 * with a message, a cause, or both.
 */
public class BaseException extends Exception {

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
