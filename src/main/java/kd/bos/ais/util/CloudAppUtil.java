/*
 * Reports user-behaviour data to a cloud log service with a signed request, and supplies the
 * settings that reporting needs. Class loading first reads application.properties into PROPERTIES,
 * then derives the default server URL from it. JVM system properties give the server, client id
 * and secret key; the last two are decrypted when stored encrypted. reportData builds the header
 * set, signs method, path, query parameters and selected headers through sign and hmacToBase64,
 * then posts the JSON with AisUtil.postByJson. isEnabledReport and getTenantID read per-tenant
 * overrides from the mc.tenant.ids property for the tenant of the current request.
 */
package kd.bos.ais.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.context.RequestContext;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.bos.util.StringUtils;

public final class CloudAppUtil {
    private static final Log log = LogFactory.getLog(CloudAppUtil.class);

    private static final Properties PROPERTIES = new Properties();

    private static final String MC_KD_CLOUD_SERVER = "ais.kd_cloud.server";
    private static final String MC_CLIENT_ID = "ais.kd_cloud.client_id";
    private static final String MC_SECRET_KEY = "ais.kd_cloud.secret_key";
    private static final String AIS_USER_BEHAVIOR_ENABLED = "ais.user.behavior.enabled";

    static {
        // The class cannot initialise if this load fails: the IOException is rethrown unchecked,
        // so every later use of the class fails as well.
        try (InputStream inputStream = CloudAppUtil.class.getClassLoader().getResourceAsStream("application.properties")) {
            PROPERTIES.load(inputStream);
            log.info("application.properties配置文件加载成功！");
        } catch (IOException e) {
            throw new RuntimeException("加载application.properties失败，请检查文件路径或文件格式", e);
        }
    }

    private static String loadDefaultUrl() {
        return getProperty("kd.cloud.server", "https://cloud-api.example");
    }

    /**
     * Must stay below the static block, because static fields and blocks run in textual order and
     * loadDefaultUrl reads PROPERTIES, which only that block fills.
     */
    private final static String DEFAULT_CLOUD_SERVER_URL = loadDefaultUrl();

    public static String getProperty(String key) {
        return PROPERTIES.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return PROPERTIES.getProperty(key, defaultValue);
    }

    private CloudAppUtil() {
    }


    public static void reportData(String bodyJson) {
        String host = getServer();

        //用户行为配置
        String method = "POST";
        String contextUrl = "/laddercs/ladderlog"; //请求URL，接口的URL
        String project = "cosmic";
        String store = "server_beacon";
        // A TreeMap keeps the parameters sorted by key, so sign always sees them in a fixed order:
        // project, then store.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("project", project);
        params.put("store", store);


        SortedMap<String, String> headers = new TreeMap<>();
        // A fresh nonce of 32 hex characters and the current time in milliseconds are the two
        // headers named in X-Api-SignHeaders, so of all the headers only they enter the signature.
        headers.put("X-Api-Nonce", UUID.randomUUID().toString().replace("-", ""));
        headers.put("X-Api-TimeStamp", String.valueOf(System.currentTimeMillis() ));
        headers.put("X-Api-SignHeaders", "X-Api-TimeStamp,X-Api-Nonce");
        headers.put("X-Api-ClientID", getClientId()); //用户行为埋点的ID
        headers.put("X-Api-Auth-Version", "2.0");
        headers.put("accept", "*/*");
        headers.put("connection", "Keep-Alive");
        String signText;
        try {
            // Signing must come after every signed header is in the map and before X-Api-Signature
            // is added. Any exception from it is replaced by Constants.SIGN_ERROR and the cause is
            // dropped.
            signText = sign(method, contextUrl, params, headers, getSecretKey());
        } catch (Exception e) {
            throw new KDException(Constants.SIGN_ERROR);
        }
        headers.put("X-Api-Signature", signText);

        // The query carries the same project and store values as params, which is the form sign
        // covered.
        String url = String.format("%s%s?project=%s&store=%s", host, contextUrl, project, store);
        String resp = null;
        try {
            // A non-200 status throws a KDException from AisUtil that is not caught here, so it
            // reaches the caller unchanged.
            resp = AisUtil.postByJson(url, headers, bodyJson);
            JSONObject retObj = JSON.parseObject(resp);
            if (retObj == null) {
                // An empty reply is no JSON object either.
                throw new JSONException("empty reply");
            }
            // A 200 reply can still report failure through a non-zero errcode. The message shown
            // is description_cn for zh_CN requests and description otherwise.
            if (retObj.containsKey("errcode") && retObj.getInteger("errcode") != 0) {
                Lang lang = RequestContext.get().getLang();
                String errMsg = Lang.zh_CN == lang ? retObj.getString("description_cn") : retObj.getString("description");
                throw new KDException(new ErrorCode("bos.ais.core.appcloud.err", errMsg));
            }


        } catch (JSONException e) {
            log.warn("调用云平台（日志服务）遇到问题：" + url, e);
            throw new KDException(new ErrorCode("bos.ais.core.appcloud.err", resp));
        } catch (IOException e) {
            log.warn("调用云平台（日志服务）遇到问题：" + url, e);
            // Network and read failures become Constants.IO_ERROR; the URL and the cause are only
            // logged.
            throw new KDException(Constants.IO_ERROR);
        }
    }


    public static String getServer() {
        String server = System.getProperty(MC_KD_CLOUD_SERVER);

        if (StringUtils.isNotEmpty(server)) {
            server = server.trim(); // 清除收尾的空格
            if (!server.startsWith("http")) {
                server = "https://" + server; // 兼容不同的配置方式
            }
            if (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1); // 去掉结尾的斜杠
            }
            return server;
        }

        return DEFAULT_CLOUD_SERVER_URL;
    }

    public static String getClientId() {
        String val = System.getProperty(MC_CLIENT_ID);
        // Null or empty means not configured; isEnabledReport then stops reporting.
        return decrypt(val);
    }

    public static String getSecretKey() {
        String val = System.getProperty(MC_SECRET_KEY);
        return decrypt(val);
    }

    /**
     * 配置值已加密时解密，否则原样返回
     *
     * @param val 配置值
     * @return 明文
     */
    private static String decrypt(String val) {
        if (StringUtils.isEmpty(val)) {
            return val;
        }

        // Values that Encrypters.isEncrypted does not recognise are treated as plain text and
        // returned unchanged.
        if (Encrypters.isEncrypted(val)) {
            val = Encrypters.decode(val);
        }
        return val;
    }

    /**
     * Builds the text to sign line by line and returns its HMAC through hmacToBase64. For
     * reportData the lines are "POST", the URL-encoded path "%2Fladdercs%2Fladderlog",
     * "project=cosmic&store=server_beacon", then "x-api-nonce:<nonce>" and
     * "x-api-timestamp:<millis>", each ending in a newline.
     */
    public static String sign(String method, String url, SortedMap<String, String> params, SortedMap<String, String> headers, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        //method
        sb.append(method.toUpperCase(Locale.ENGLISH)).append('\n');
        //url encode
        sb.append(URLEncoder.encode(url, "utf-8")).append('\n');
        //params
        int index = 0;
        int paramSize = params.size();
        for (Map.Entry<String, String> obj : params.entrySet()) {
            sb.append(URLEncoder.encode(obj.getKey(), "utf-8")).append('=').append(URLEncoder.encode(obj.getValue(), "utf-8"));
            // The last pair ends with a newline instead of '&'. With no parameters at all, no
            // parameter line is written, not even an empty one.
            if (++index < paramSize) {
                sb.append('&');
            } else {
                sb.append('\n');
            }
        }
        String signHeaders = headers.get("X-Api-SignHeaders");
        if (StringUtils.isNotEmpty(signHeaders)) {
            String[] signHeaderArray = signHeaders.split(",");
            // Headers are visited in the sorted order of the map, not the order listed in
            // X-Api-SignHeaders, so "X-Api-Nonce" comes before "X-Api-TimeStamp". Names match
            // case-insensitively but are written in lower case, and values are trimmed.
            for (Map.Entry<String, String> obj : headers.entrySet()) {
                for (String signHeader : signHeaderArray) {
                    if (signHeader.equalsIgnoreCase(obj.getKey())) {
                        sb.append(obj.getKey().toLowerCase(Locale.ENGLISH)).append(':').append(obj.getValue().trim()).append('\n');
                    }
                }
            }
        }
        return hmacToBase64(sb.toString(), secretKey);
    }

    public static String hmacToBase64(String plainText, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        // Key and text become bytes as ISO-8859-1, so characters outside that set turn into '?'
        // and change the signature.
        byte[] keyBytes = key.getBytes(StandardCharsets.ISO_8859_1);
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(signingKey);
        // The 32-byte HMAC-SHA256 digest is first written as 64 lowercase hex characters, and
        // those characters are then Base64-encoded. This gives an 88-character result rather than
        // the 44 characters of encoding the raw digest.
        byte[] bytes = Base64.getEncoder().encode(bytesToHex(mac.doFinal(plainText.getBytes(StandardCharsets.ISO_8859_1))));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] bytesToHex(byte[] hashInBytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashInBytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // a sign-extended value.
            String hex = Integer.toHexString(hashInBytes[i] & 0xFF);
            if (hex.length() < 2) {
                // Pads single digits so each byte always gives two characters; for example 0x0a
                // gives "0a" instead of "a".
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * @return 产品实例编码
     */
    public static String getProdInstCode(){
        Map<String, String> info = LicenseServiceHelper.getProductInfo();
        return info.get("prodInstCode");
    }

    public static boolean isEnabledReport() {
        // Reporting is on by default, and only the exact lower-case "true" keeps it on, so "TRUE"
        // or "yes" turn it off.
        if (!"true".equals(System.getProperty(AIS_USER_BEHAVIOR_ENABLED, "true"))) {
            log.warn("ais.user.behavior.enabled参数为false,停止上报用户行为数据");
            return false;
        }

        // Both credentials are needed, because reportData sends the client id and signs with the
        // secret key.
        if (StringUtils.isEmpty(getClientId()) || StringUtils.isEmpty(getSecretKey())) {
            log.warn("mc没有配置ais.kd_cloud.client_id 和 ais.kd_cloud.secret_key,停止上报用户行为数据");
            return false;
        }

        //默认上报，mc.tenant.ids中当前租户的joinimprovement可关闭上报
        String jsonStr = System.getProperty("mc.tenant.ids");
        if (StringUtils.isEmpty(jsonStr)) {
            return true;
        }

        // mc.tenant.ids is read as a JSON array of objects with tenantnumber and joinimprovement
        // fields; an empty property or a null array keeps reporting on.
        JSONArray jsonArray = JSON.parseArray(jsonStr);
        if (jsonArray == null) {
            return true;
        }

        String tenantNum = RequestContext.get().getTenantCode();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Only the first entry for the current tenant code counts. A non-empty joinimprovement
            // is read with Boolean.parseBoolean, so any value other than "true" in any case
            // disables reporting, and an empty one falls back to true.
            if (tenantNum.equals(jsonObject.getString("tenantnumber"))) {
                String val = jsonObject.getString("joinimprovement");
                if (StringUtils.isNotEmpty(val)) {
                    return Boolean.parseBoolean(val);
                }
                break;
            }
        }

        return true;
    }

    public static String getTenantID() {
        String tenantId = RequestContext.get().getTenantId();
        //mc.tenant.ids中配置了当前租户的tenantid时优先使用
        String jsonStr = System.getProperty("mc.tenant.ids");
        if (StringUtils.isEmpty(jsonStr)) {
            return tenantId;
        }

        JSONArray jsonArray = JSON.parseArray(jsonStr);
        if (jsonArray == null) {
            return tenantId;
        }

        String tenantNum = RequestContext.get().getTenantCode();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (tenantNum.equals(jsonObject.getString("tenantnumber"))) {
                String val = jsonObject.getString("tenantid");
                if (StringUtils.isNotEmpty(val)) {
                    return val;
                }
                break;
            }
        }

        return tenantId;
    }

}
