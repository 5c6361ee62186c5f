/*
 * Stands in for the host platform's log factory; no part of the product.
 */
package kd.bos.logging;

import org.slf4j.LoggerFactory;

public class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return new Log(LoggerFactory.getLogger(clazz));
    }
}
