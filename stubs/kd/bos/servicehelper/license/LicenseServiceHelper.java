/*
 * Stands in for the host platform's licence service; no part of the product. Like a licence server
 * that is not reached, it always refuses: it hands out no product information.
 */
package kd.bos.servicehelper.license;

import java.util.Collections;
import java.util.Map;

public class LicenseServiceHelper {

    private LicenseServiceHelper() {
    }

    public static Map<String, String> getProductInfo() {
        return Collections.emptyMap();
    }
}
