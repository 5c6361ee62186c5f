/*
 * Stands in for the cloud log service that user behaviour is reported to; no part of the product.
 * POST /laddercs/ladderlog checks X-Api-ClientID and recomputes X-Api-Signature over the method,
 * path, query parameters and the headers named in X-Api-SignHeaders with its secret key. On
 * success it keeps the body and answers {"errcode":0}; otherwise it answers 200 with a non-zero
 * errcode, a description and a description_cn. Listens on 127.0.0.1; port 0 takes a free port.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import kd.bos.ais.util.CloudAppUtil;

public class LogService implements AutoCloseable {

    private final HttpServer server;

    private final List<String> received = new CopyOnWriteArrayList<>();

    public LogService(int port, String clientId, String secretKey) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/laddercs/ladderlog", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            Headers h = exchange.getRequestHeaders();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            SortedMap<String, String> params = new TreeMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            SortedMap<String, String> signed = new TreeMap<>();
            String signHeaders = h.getFirst("X-Api-SignHeaders");
            if (signHeaders != null) {
                signed.put("X-Api-SignHeaders", signHeaders);
                for (String name : signHeaders.split(",")) {
                    signed.put(name, String.valueOf(h.getFirst(name)));
                }
            }
            String expected;
            try {
                expected = CloudAppUtil.sign(exchange.getRequestMethod(), path, params, signed, secretKey);
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !clientId.equals(h.getFirst("X-Api-ClientID"))) {
                SearchServer.send(exchange, 200, "{\"errcode\":1001,\"description\":\"unknown client\",\"description_cn\":\"未知的客户端\"}");
            } else if (!expected.equals(h.getFirst("X-Api-Signature"))) {
                SearchServer.send(exchange, 200, "{\"errcode\":1002,\"description\":\"signature mismatch\",\"description_cn\":\"签名不匹配\"}");
            } else {
                received.add(new String(body, StandardCharsets.UTF_8));
                SearchServer.send(exchange, 200, "{\"errcode\":0}");
            }
        });
        server.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The bodies that arrived with a valid client id and signature, in order.
     */
    public List<String> getReceived() {
        return received;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
