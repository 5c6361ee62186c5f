/*
 * Stands in for the host platform's error code list; no part of the product.
 */
package kd.bos.exception;

public class BosErrorCode {

    public static final ErrorCode fulltextException = new ErrorCode("bos.fulltextException", "fulltext service error");

    private BosErrorCode() {
    }
}
