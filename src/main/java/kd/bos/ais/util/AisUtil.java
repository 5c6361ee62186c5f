/*
 * Sends HTTP POST requests through one shared client and decides whether the AIS feature may be
 * used in the current request. The static block builds a single CloseableHttpClient with fixed
 * timeouts and lax redirects. Every post method creates its request with buildHttpPost, which may
 * attach an HTTPS proxy, then runs it on that client and passes the response to getResponse.
 * getResponse reads the whole body and returns it only for status 200; for any other status it
 * throws a KDException carrying the status and the body. The availability check combines a stored
 * switch, DtsUtil and the request language.
 */
package kd.bos.ais.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http client: POST请求方式 header na formUrlEncoded
 */
public class AisUtil {

    private AisUtil() {
    }

    private static final Log log = LogFactory.getLog(AisUtil.class);

    private static final String UTF8 = "UTF-8";

    /**
     * Timeouts are in milliseconds: up to 5 s to lease a pooled connection, 5 s to connect, and 10
     * s of socket inactivity while reading.
     */
    private static final int CONNECTION_REQUEST_TIMEOUT = 5 * 1000;
    private static final int CONNECTION_TIMEOUT = 5 * 1000;
    private static final int SOCKET_TIMEOUT = 10 * 1000;

    /**
     * Built once at class load and shared by every caller; each response is closed by the callers'
     * try-with-resources so its connection goes back to the pool.
     */
    private final static CloseableHttpClient HTTP_CLIENT;

    static {
        HTTP_CLIENT = createHttpClientBuilder().build();
    }

    private static HttpClientBuilder createHttpClientBuilder() {
        RequestConfig requestConfig = RequestConfig
                .custom()
                .setConnectTimeout(CONNECTION_TIMEOUT)
                .setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT)
                .setSocketTimeout(SOCKET_TIMEOUT)
                .build();
        // LaxRedirectStrategy lets the client follow redirects for POST responses too, not only
        // for GET and HEAD.
        return HttpClients.custom()
                .setRedirectStrategy(new LaxRedirectStrategy())
                .setDefaultRequestConfig(requestConfig);
    }


    /**
     * 根据ais_search_config开关、DTS状态和语言判断ais是否可用
     *
     * @param validAisDBEnable false:跳过ais_search_config开关的校验 true:进行ais_search_config开关的校验
     */
    public static boolean aisEnableWithSwitch(boolean validAisDBEnable) {
        // Starts true so that, when the switch is not checked or the config record is absent, only
        // the DTS and language conditions decide.
        boolean aisDBEnableFlag = true;
        try {
            //取值必须在try内，出现异常，算不可用
            if (validAisDBEnable) {
                DynamicObject searchConfigObj = BusinessDataServiceHelper.loadSingleFromCache(Constants.AIS_ENABLE_PK, Constants.FORM_AIS_SEARCHCONFIG, "id,billno");
                if (searchConfigObj != null) {
                    String billno = searchConfigObj.getString("billno");
                    // The switch is stored as text in billno. Only a non-empty value that
                    // Boolean.parseBoolean reads as true, such as "true" or "TRUE", enables it, so
                    // "yes" or "1" disables AIS.
                    aisDBEnableFlag = StringUtils.isNotEmpty(billno) && Boolean.parseBoolean(billno);
                }
            }
            boolean dtsEnable = DtsUtil.isEnable();
            //ais只支持中文
            Lang lang = RequestContext.get().getLang();
            // Any language other than zh_CN, including a null language, makes the result false.
            boolean langFlag = Lang.zh_CN.equals(lang);
            log.info("aisDBEnable:{},dtsEnable:{},langFlag:{}", aisDBEnableFlag, dtsEnable, langFlag);
            return aisDBEnableFlag && dtsEnable && langFlag;
        } catch (Exception e) {
            log.error("ais是否可用判断异常", e);
            return false;
        }
    }

    /**
     * 进行ais_search_config开关的校验，判断ais是否可用
     */
    public static boolean aisEnable() {
        return aisEnableWithSwitch(true);
    }

    /**
     * 发送post请求；
     * application/x-www-form-urlencoded
     *
     * @param url       URL
     * @param headerMap 报文头
     * @param bodyMap   请求体
     * @return 返回字符串
     */
    public static String postByFormUrlEncoded(String url, Map<String, String> headerMap, Map<String, String> bodyMap) throws IOException {
        HttpPost httppost = buildHttpPost(url);

        // A null header map is replaced, and a given one copied, so that the User-Agent below can
        // be set without writing into the caller's map, which may be unmodifiable.
        if (headerMap == null) {
            headerMap = new HashMap<>();
        } else {
            headerMap = new HashMap<>(headerMap);
        }
        // This entry overwrites any User-Agent the caller gave.
        headerMap.put("User-Agent", "10201/5.0.8;Android4.4.4;google;Nexus 5;102;1080*1920");

        for (Map.Entry<String, String> e : headerMap.entrySet()) {
            // Each value is URL-encoded before use, so "a b" is sent as "a+b", and a null value
            // becomes the text "null" through String.valueOf; setHeader replaces any earlier
            // header of the same name.
            httppost.setHeader(e.getKey(), urlEncode(String.valueOf(e.getValue())));
        }

        if (bodyMap != null) {
            List<NameValuePair> pairList = new ArrayList<>();
            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                NameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
                pairList.add(pair);
            }
            // The pairs are encoded as UTF-8 form data; with a null bodyMap no entity is set and
            // the POST has an empty body.
            HttpEntity entity = new UrlEncodedFormEntity(pairList, UTF8);
            httppost.setEntity(entity);
        }

        // Closing the response in try-with-resources releases the pooled connection after
        // getResponse has consumed the body.
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(httppost)) {
            return getResponse(response);
        }

    }

    public static String postByJson(String url, String bodyJson) throws IOException {
        HttpPost httppost = buildHttpPost(url);

        // A null body sends a POST with no entity; otherwise the text goes out with content type
        // application/json in UTF-8.
        if (bodyJson != null) {
            StringEntity  stringEntity = new StringEntity(bodyJson, ContentType.APPLICATION_JSON);
            httppost.setEntity(stringEntity);
        }

        try (CloseableHttpResponse response = HTTP_CLIENT.execute(httppost)) {
            return getResponse(response);
        }
    }

    /**
     * URL中的特殊字符转义
     *
     * @param str
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String urlEncode(String str) throws UnsupportedEncodingException {
        return URLEncoder.encode(str, UTF8);
    }

    public static String postByJson(String url, Map<String, String> headerMap, String bodyJson) throws IOException {
        HttpPost httppost = buildHttpPost(url);

        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Unlike postByFormUrlEncoded, values are sent as given without URL encoding, and
                // no User-Agent is forced.
                httppost.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (bodyJson != null) {
            StringEntity  stringEntity = new StringEntity(bodyJson, ContentType.APPLICATION_JSON);
            httppost.setEntity(stringEntity);
        }

        try (CloseableHttpResponse response = HTTP_CLIENT.execute(httppost)) {
            return getResponse(response);
        }

    }

    private static HttpPost buildHttpPost(String url) {
        HttpPost httppost = new HttpPost(url);

        //代理配置
        String proxyHost = System.getProperty("https.proxyHost");
        String proxyPort = System.getProperty("https.proxyPort");
        if (url.startsWith("https://") && kd.bos.dataentity.utils.StringUtils.isNotEmpty(proxyHost) && kd.bos.dataentity.utils.StringUtils.isNotEmpty(proxyPort)) {
            // A request-level config replaces the client default instead of merging with it, so
            // the timeouts must be set again here or the proxied request would lose its limits.
            RequestConfig.Builder builder = RequestConfig.custom().setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT).setConnectTimeout(CONNECTION_TIMEOUT).setSocketTimeout(SOCKET_TIMEOUT);
            // A non-numeric port makes Integer.parseInt throw NumberFormatException before any
            // request is sent.
            HttpHost proxy = new HttpHost(proxyHost, Integer.parseInt(proxyPort));
            builder.setProxy(proxy);
            httppost.setConfig(builder.build());
        }
        return httppost;
    }

    private static String getResponse(HttpResponse response) throws IOException {
        int errCode = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // The body is read fully as UTF-8 before the status check, so that an error can include
        // the server's text; a reply without a body, such as 204, reads as "".
        String resp = entity == null ? "" : EntityUtils.toString(entity, UTF8);

        // 响应状态
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return resp;
        } else {
            // Any status other than 200, including other 2xx codes such as 201 or 204, becomes a
            // KDException whose message reads like "errcode=500,errMsg=<body>".
            throw new KDException(new ErrorCode("bos.ais.core.server.err", String.format("errcode=%s,errMsg=%s", errCode, resp)));
        }
    }
}
