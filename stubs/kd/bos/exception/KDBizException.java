/*
 * Stands in for the host platform's business exception; no part of the product.
 */
package kd.bos.exception;

public class KDBizException extends KDException {

    public KDBizException(String message) {
        super(new ErrorCode("bos.bizException", message));
    }
}
