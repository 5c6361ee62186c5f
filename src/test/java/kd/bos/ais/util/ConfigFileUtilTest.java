/*
 * Loading a config file from the classpath.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ConfigFileUtilTest {

    @Test
    void keepsTrimmedLinesWithoutHash() {
        // Lines come back trimmed in file order, without the lines that contain "#"; a file
        // missing from the classpath gives an empty list, not an exception.
        assertEquals(Arrays.asList("bos_user", "gl_voucher", "销售订单"), ConfigFileUtil.loadFile("ais-test-entities.cfg"));
        assertTrue(ConfigFileUtil.loadFile("no-such-file.cfg").isEmpty());
    }
}
