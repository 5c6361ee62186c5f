/*
 * Whether AIS search is available, and the form and JSON POSTs.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.lang.Lang;
import kd.bos.servicehelper.BusinessDataServiceHelper;

@ExtendWith(Host.Reset.class)
class AisUtilTest {

    /**
     * The User-Agent that postByFormUrlEncoded sends no matter what the caller passes, written
     * exactly as it appears in the request header.
     */
    private static final String UA = "10201%2F5.0.8%3BAndroid4.4.4%3Bgoogle%3BNexus+5%3B102%3B1080*1920";

    /**
     * Clears the switch record after each test, so a value stored by one test does not change
     * aisEnable in the next.
     */
    @AfterEach
    void tearDown() {
        BusinessDataServiceHelper.store(Constants.AIS_ENABLE_PK, Constants.FORM_AIS_SEARCHCONFIG, null);
    }

    /**
     * Stores the search switch record under the fixed key and form that aisEnable reads, with the
     * given billno text.
     */
    private static void storeSwitch(String billno) {
        DynamicObject record = new DynamicObject();
        record.set("billno", billno);
        BusinessDataServiceHelper.store(Constants.AIS_ENABLE_PK, Constants.FORM_AIS_SEARCHCONFIG, record);
    }

    @Test
    void aisEnableFollowsSwitchSearchAndLanguage() throws Exception {
        Host.searchReady();
        storeSwitch("true");
        // With the search server prepared and the switch set to "true", AIS search counts as
        // available.
        assertTrue(AisUtil.aisEnable());

        // Only the text "true", in any case, turns the switch on, so "yes" gives false.
        // aisEnableWithSwitch(false) still gives true, which shows that passing false skips the
        // switch check.
        storeSwitch("yes");
        assertFalse(AisUtil.aisEnable());
        assertTrue(AisUtil.aisEnableWithSwitch(false));

        // "TRUE" passes the switch check, so the false result here comes from the English language
        // alone; Chinese is restored before the next check.
        storeSwitch("TRUE");
        RequestContext.get().setLang(Lang.en_US);
        assertFalse(AisUtil.aisEnable());
        RequestContext.get().setLang(Lang.zh_CN);

        // With the switch and language both passing, setting portal.search.enable to "false" is
        // enough to turn search off.
        System.setProperty("portal.search.enable", "false");
        assertFalse(AisUtil.aisEnable());
    }

    @Test
    void aisEnableWithoutSwitchRecordAndOnException() throws Exception {
        Host.searchReady();
        // No switch record is stored in this test, yet aisEnable gives true, so a missing record
        // counts as on.
        assertTrue(AisUtil.aisEnable());
        // the meta database can't be reached: the exception gives false
        System.setProperty("kd.bos.db.url", "jdbc:none:here");
        assertFalse(AisUtil.aisEnable());
    }

    @Test
    void postByFormUrlEncodedEncodesHeadersAndForcesUserAgent() throws Exception {
        // The server answers every request with status 200 and body "ok", and keeps the last
        // request's headers and body for the checks.
        try (Host.Server server = new Host.Server(200, "ok")) {
            Map<String, String> headers = new HashMap<>();
            // Form-post header values are URL-encoded before sending, so "a b/c" arrives as
            // "a+b%2Fc".
            headers.put("X-Name", "a b/c");
            // The caller's User-Agent is replaced by UA on the wire, but the caller's map still
            // holds "mine" afterwards, so the method does not write into the map it is given.
            headers.put("User-Agent", "mine");
            // LinkedHashMap keeps q before n, and the expected body relies on that insertion
            // order.
            Map<String, String> body = new LinkedHashMap<>();
            body.put("q", "销售 订单");
            body.put("n", "1&2");
            assertEquals("ok", AisUtil.postByFormUrlEncoded(server.url("/form"), headers, body));
            assertEquals("a+b%2Fc", server.header("X-Name"));
            assertEquals(UA, server.header("User-Agent"));
            assertTrue(server.header("Content-Type").startsWith("application/x-www-form-urlencoded"));
            // Body fields are UTF-8 form-encoded, with space as "+" and "&" as "%26", and joined
            // with "&" in map order.
            assertEquals("q=%E9%94%80%E5%94%AE+%E8%AE%A2%E5%8D%95&n=1%262", server.lastBody);
            assertEquals("mine", headers.get("User-Agent"));
            // an unmodifiable header map is read, not written
            assertEquals("ok", AisUtil.postByFormUrlEncoded(server.url("/form"), Collections.singletonMap("X-Name", "x"), null));
            assertEquals(UA, server.header("User-Agent"));

            // Null headers and a null body still send UA and give an empty request body.
            assertEquals("ok", AisUtil.postByFormUrlEncoded(server.url("/form"), null, null));
            assertEquals(UA, server.header("User-Agent"));
            assertEquals("", server.lastBody);
        }
    }

    @Test
    void postByJsonSendsBodyAndHeadersAsGiven() throws Exception {
        try (Host.Server server = new Host.Server(200, "{\"r\":1}")) {
            assertEquals("{\"r\":1}", AisUtil.postByJson(server.url("/json"), "{\"q\":\"单据\"}"));
            assertEquals("{\"q\":\"单据\"}", server.lastBody);
            // The JSON post sets exactly this content type, with UTF-8 as the charset.
            assertEquals("application/json; charset=UTF-8", server.header("Content-Type"));

            Map<String, String> headers = new HashMap<>();
            headers.put("X-Name", "a b");
            // Unlike the form post, JSON post headers are sent as given, so "a b" stays unencoded.
            AisUtil.postByJson(server.url("/json"), headers, "[]");
            assertEquals("a b", server.header("X-Name"));
            assertEquals("[]", server.lastBody);
        }
        // urlEncode uses UTF-8 form encoding: space becomes "+", "&" and "/" are percent-encoded,
        // and the Chinese character becomes three percent-encoded UTF-8 bytes.
        assertEquals("a+b%26c%2F%E5%8D%95", AisUtil.urlEncode("a b&c/单"));
    }

    @Test
    void replyOtherThan200IsKDException() throws Exception {
        // Any status other than 200 throws KDException with the message
        // "errcode=<status>,errMsg=<body>", here "errcode=500,errMsg=boom".
        try (Host.Server server = new Host.Server(500, "boom")) {
            KDException e = assertThrows(KDException.class, () -> AisUtil.postByJson(server.url("/x"), "{}"));
            assertEquals("errcode=500,errMsg=boom", e.getMessage());
        }
        // 201 counts as a failure too, although HTTP treats it as success.
        try (Host.Server server = new Host.Server(201, "made")) {
            KDException e = assertThrows(KDException.class, () -> AisUtil.postByFormUrlEncoded(server.url("/x"), null, null));
            assertEquals("errcode=201,errMsg=made", e.getMessage());
        }
        // 204 with an empty body leaves the text after errMsg= empty.
        try (Host.Server server = new Host.Server(204, "")) {
            KDException e = assertThrows(KDException.class, () -> AisUtil.postByJson(server.url("/x"), "{}"));
            assertEquals("errcode=204,errMsg=", e.getMessage());
        }
    }
}
