/*
 * Reporting user behaviour to the log service stand-in, the reporting
 * settings, and the product instance code.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.KDException;
import kd.bos.lang.Lang;
import standin.LogService;

@ExtendWith(Host.Reset.class)
class CloudAppUtilTest {

    /**
     * Sets the server, client id and secret properties that reporting reads. The secret is stored
     * encoded, and getSecretKey returns it decoded, as reportingSettings shows.
     */
    private static void credentials(String server, String secret) {
        System.setProperty("ais.kd_cloud.server", server);
        System.setProperty("ais.kd_cloud.client_id", "c1");
        System.setProperty("ais.kd_cloud.secret_key", Encrypters.encode(secret));
    }

    @Test
    void reportDataArrivesSigned() throws Exception {
        // The log service runs on a free port, accepts requests signed with client c1 and secret
        // s3cret, and records each body it accepts.
        try (LogService service = new LogService(0, "c1", "s3cret")) {
            // The server URL ends with a slash here; the report still arrives, and getServer
            // strips that slash, as shown below.
            credentials("http://127.0.0.1:" + service.getPort() + "/", "s3cret");
            // A correctly signed report arrives with its body unchanged, and exactly one body is
            // recorded.
            CloudAppUtil.reportData("{\"action\":\"search\"}");
            assertEquals(Collections.singletonList("{\"action\":\"search\"}"), service.getReceived());
        }
    }

    @Test
    void reportDataFailuresAreKDExceptions() throws Exception {
        try (LogService service = new LogService(0, "c1", "s3cret")) {
            // A wrong secret gives a signature the service rejects. The exception message follows
            // the request language: the Chinese text first, then "signature mismatch" after
            // switching to English.
            credentials("http://127.0.0.1:" + service.getPort(), "wrong");
            assertEquals("签名不匹配", assertThrows(KDException.class, () -> CloudAppUtil.reportData("{}")).getMessage());
            RequestContext.get().setLang(Lang.en_US);
            assertEquals("signature mismatch", assertThrows(KDException.class, () -> CloudAppUtil.reportData("{}")).getMessage());
            // Rejected reports are not recorded.
            assertTrue(service.getReceived().isEmpty());
        }
        // A 200 reply whose body is not JSON still fails, with code bos.ais.core.appcloud.err and
        // the reply body as the message.
        try (Host.Server server = new Host.Server(200, "not json")) {
            credentials(server.url(""), "s3cret");
            KDException e = assertThrows(KDException.class, () -> CloudAppUtil.reportData("{}"));
            assertEquals("bos.ais.core.appcloud.err", e.getErrorCode().getCode());
            assertEquals("not json", e.getMessage());
            // The request query starts with the project parameter and ends with
            // store=server_beacon.
            String query = server.last.getRequestURI().getQuery();
            assertTrue(query.startsWith("project=") && query.endsWith("&store=server_beacon"), query);
        }
        // An empty 200 reply fails with the same error code as a non-JSON reply.
        try (Host.Server server = new Host.Server(200, "")) {
            credentials(server.url(""), "s3cret");
            assertEquals("bos.ais.core.appcloud.err", assertThrows(KDException.class, () -> CloudAppUtil.reportData("{}")).getErrorCode().getCode());
        }
        // Closing the server before the call makes the connection fail, which gives
        // Constants.IO_ERROR instead of the reply error code.
        Host.Server closed = new Host.Server(200, "");
        closed.close();
        credentials(closed.url(""), "s3cret");
        assertEquals(Constants.IO_ERROR, assertThrows(KDException.class, () -> CloudAppUtil.reportData("{}")).getErrorCode());
    }

    @Test
    void signMatchesValueComputedElsewhere() throws Exception {
        // sign takes sorted maps for the parameters and headers, so TreeMap fixes the order in
        // which keys are fed into the signature.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("project", "p1");
        params.put("store", "s 1");
        SortedMap<String, String> headers = new TreeMap<>();
        headers.put("X-Api-Nonce", "0123456789abcdef0123456789abcdef");
        // The timestamp padded with spaces and the store value with a space are kept on purpose:
        // the expected value pins how sign treats them, so any change to trimming or encoding
        // changes the result.
        headers.put("X-Api-TimeStamp", " 1700000000000 ");
        headers.put("X-Api-SignHeaders", "X-Api-TimeStamp,X-Api-Nonce");
        headers.put("X-Api-ClientID", "c1");
        // The expected value was computed independently for method "post", this path, these maps
        // and secret s3cret, so it fixes the whole signing algorithm.
        assertEquals("ZTliMWUxMjEwMTFjODE3OGRkZTcwYzE2OGFjOWY5NDljZGRjZDc5Yjc0YWQ0ZDNkYmEyMDc2ODc4N2Q1OWMzYg==",
                CloudAppUtil.sign("post", "/laddercs/ladderlog", params, headers, "s3cret"));
    }

    @Test
    void reportingSettings() {
        // Without the property, getServer gives the default https URL.
        assertEquals("https://cloud-api.example", CloudAppUtil.getServer());
        System.setProperty("ais.kd_cloud.server", "log.example/");
        assertEquals("https://log.example", CloudAppUtil.getServer());
        System.setProperty("ais.kd_cloud.server", " log.example/ ");
        assertEquals("https://log.example", CloudAppUtil.getServer());
        // getProperty gives null for an unset key, or the default when one is passed.
        assertNull(CloudAppUtil.getProperty("kd.cloud.server"));
        assertEquals("d", CloudAppUtil.getProperty("kd.cloud.server", "d"));

        // Reporting is off until the server, client id and secret are set.
        assertFalse(CloudAppUtil.isEnabledReport());
        credentials("log.example", "s3cret");
        assertEquals("c1", CloudAppUtil.getClientId());
        assertEquals("s3cret", CloudAppUtil.getSecretKey());
        assertTrue(CloudAppUtil.isEnabledReport());
        // Setting ais.user.behavior.enabled to "TRUE" makes isEnabledReport false even with
        // credentials set.
        System.setProperty("ais.user.behavior.enabled", "TRUE");
        assertFalse(CloudAppUtil.isEnabledReport());
        System.clearProperty("ais.user.behavior.enabled");

        // Without mc.tenant.ids, the tenant id comes from the request context.
        assertEquals("tid1", CloudAppUtil.getTenantID());
        System.setProperty("mc.tenant.ids", "[{\"tenantnumber\":\"t0\",\"joinimprovement\":\"true\",\"tenantid\":\"tid0\"},"
                + "{\"tenantnumber\":\"t1\",\"joinimprovement\":\"false\",\"tenantid\":\"tid9\"}]");
        // The current tenant matches the entry t1, whose joinimprovement is "false", so reporting
        // is off and its tenantid, tid9, is used.
        assertFalse(CloudAppUtil.isEnabledReport());
        assertEquals("tid9", CloudAppUtil.getTenantID());
        RequestContext.get().setTenantCode("t2");
        // Tenant t2 has no entry in the list, so reporting is on again and the tenant id falls
        // back to tid1.
        assertTrue(CloudAppUtil.isEnabledReport());
        assertEquals("tid1", CloudAppUtil.getTenantID());
    }

    @Test
    void licenceServiceGivesNoProductInstanceCode() {
        // The licence service gives no product instance code here, so the result is null.
        assertNull(CloudAppUtil.getProdInstCode());
    }
}
