/*
 * Test helper: does the host's part for the tests, as the platform would: the request context,
 * the system settings, the meta database rows and a small loopback HTTP server.
 */
package kd.bos.ais.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Scanner;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.lang.Lang;
import standin.SearchServer;

final class Host {

    static final String ES_KEY = "elasticsearch.server.aisearch";

    private static final String[] SETTINGS = {"portal.search.enable", ES_KEY, "kd.bos.dts.account.enable", "kd.bos.db.url",
            "ais.kd_cloud.server", "ais.kd_cloud.client_id", "ais.kd_cloud.secret_key", "ais.user.behavior.enabled", "mc.tenant.ids"};

    private Host() {
    }

    /** A zh_CN request of account Acc1, tenant t1, and no settings. */
    static void reset() {
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
        RequestContext ctx = RequestContext.get();
        ctx.setLang(Lang.zh_CN);
        ctx.setAccountId("Acc1");
        ctx.setTenantId("tid1");
        ctx.setTenantCode("t1");
    }

    /** Resets the host before and after each test of a class that extends with it. */
    static final class Reset implements BeforeEachCallback, AfterEachCallback {
        @Override
        public void beforeEach(ExtensionContext context) {
            reset();
        }

        @Override
        public void afterEach(ExtensionContext context) {
            reset();
        }
    }

    /** Everything that full-text search needs: the ES setting, data-sync power and ais_entity_cfg metadata. */
    static void searchReady() throws Exception {
        System.setProperty(ES_KEY, "ip=127.0.0.1\nport=9200");
        System.setProperty("kd.bos.dts.account.enable", "true");
        sql("MERGE INTO t_meta_formdesign(fnumber, fbizappid) KEY(fnumber) VALUES (?, ?)", "ais_entity_cfg", "ais");
    }

    static void sql(String sql, Object... params) throws Exception {
        try (Connection conn = DB.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
    }

    /** Answers every request with the given status and body and keeps the last request. */
    static final class Server implements AutoCloseable {
        final HttpServer http;
        volatile HttpExchange last;
        volatile String lastBody;

        Server(int status, String reply) throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", ex -> {
                Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                lastBody = scanner.hasNext() ? scanner.next() : "";
                last = ex;
                SearchServer.send(ex, status, reply);
            });
            http.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        String header(String name) {
            return last.getRequestHeaders().getFirst(name);
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }
}
