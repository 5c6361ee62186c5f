/*
 * Building a search client, and asking the search server stand-in its version.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.ResponseException;
import org.elasticsearch.client.RestHighLevelClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.exception.KDBizException;
import standin.SearchServer;

@ExtendWith(Host.Reset.class)
class EsUtilTest {

    /**
     * Writes the search setting as newline-separated key=value pairs, with httpport set to the
     * port the server actually took; extra must begin with a newline to add keys such as username
     * and password.
     */
    private static void pointAt(SearchServer server, String extra) {
        System.setProperty(Host.ES_KEY, "ip=127.0.0.1\nport=9300\nhttpport=" + server.getPort() + extra);
    }

    @Test
    void versionSevenOrLaterAskedOnHttpPortAndCached() throws Exception {
        // Port 0 lets the server take a free port, and a null username means it asks for no
        // credentials.
        SearchServer seven = new SearchServer(0, "7.9.2", null, null);
        pointAt(seven, "");
        assertTrue(EsUtil.isEsVersionLargerThen7());
        seven.close();
        // The server is already closed here, so true can only come from the answer kept after the
        // first call.
        assertTrue(EsUtil.isEsVersionLargerThen7());

        try (SearchServer six = new SearchServer(0, "6.8.23", null, null)) {
            // The test expects a setting with a new httpport to be asked anew rather than served
            // the kept answer, so 6.8.23 gives false.
            pointAt(six, "");
            assertFalse(EsUtil.isEsVersionLargerThen7());
        }
        try (SearchServer secured = new SearchServer(0, "8.1.0", "elastic", "pw")) {
            // This server answers 401 without Basic credentials, so the version query must send
            // the username and password from the setting.
            pointAt(secured, "\nusername=elastic\npassword=pw");
            assertTrue(EsUtil.isEsVersionLargerThen7());
        }
    }

    @Test
    void versionUnknownOrSettingMissing() throws Exception {
        SearchServer gone = new SearchServer(0, "7.0.0", null, null);
        gone.close();
        pointAt(gone, "");
        // Nothing listens on the closed server's port, and the test expects an unknown version to
        // count as false instead of throwing.
        assertFalse(EsUtil.isEsVersionLargerThen7());

        System.clearProperty(Host.ES_KEY);
        // With no setting at all the call fails with a business exception instead of returning
        // false.
        assertThrows(KDBizException.class, EsUtil::isEsVersionLargerThen7);
    }

    @Test
    void clientSendsCredentialsOnlyWhenBothGiven() throws Exception {
        try (SearchServer server = new SearchServer(0, "7.17.0", "elastic", "pw");
             RestHighLevelClient withAuth = EsUtil.createRestHighLevelClient("HTTP", "127.0.0.1", server.getPort(), "elastic", "pw");
             RestHighLevelClient noAuth = EsUtil.createRestHighLevelClient(null, "127.0.0.1", server.getPort(), "elastic", null)) {
            String body = EntityUtils.toString(withAuth.getLowLevelClient().performRequest(new Request("GET", "/")).getEntity());
            assertTrue(body.contains("\"7.17.0\""), body);
            ResponseException e = assertThrows(ResponseException.class,
                    () -> noAuth.getLowLevelClient().performRequest(new Request("GET", "/")));
            assertEquals(401, e.getResponse().getStatusLine().getStatusCode());
        }
        // The scheme is matched without regard to case, and building the client sends no request,
        // so nothing needs to listen on 9200.
        try (RestHighLevelClient tls = EsUtil.createRestHighLevelClient("Https", "127.0.0.1", 9200, null, null)) {
            assertEquals("https", tls.getLowLevelClient().getNodes().get(0).getHost().getSchemeName());
        }
        assertEquals("abc", EsUtil.toLowcase("AbC"));
        assertNull(EsUtil.toLowcase(null));
    }
}
