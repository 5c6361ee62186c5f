/*
 * Stands in for the host platform's exception; no part of the product. Its message is the error
 * code's message followed by the text the caller passed.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    private final ErrorCode errorCode;

    public KDException(ErrorCode errorCode) {
        this(errorCode, null, null);
    }

    public KDException(ErrorCode errorCode, String text) {
        this(errorCode, text, null);
    }

    public KDException(ErrorCode errorCode, String text, Throwable cause) {
        super(text == null ? errorCode.getMessage() : errorCode.getMessage() + ": " + text, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
