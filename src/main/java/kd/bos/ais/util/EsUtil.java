/*
 * Builds Elasticsearch clients and detects whether the configured server runs major version 7 or
 * later. createRestHighLevelClient assembles a REST client from schema, host, port and optional
 * credentials. isEsVersionLargerThen7 takes connection settings from BillFormSearcher and looks
 * the version up in the application cache under "ip:port". On a miss it asks the server's root
 * endpoint through a short-lived Apache HttpClient and stores the answer back in the cache for
 * later calls.
 */
package kd.bos.ais.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;

import kd.bos.ais.core.db.CacheManager;
import kd.bos.ais.core.searcher.BillFormSearcher;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.cache.IAppCache;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;

import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;

/**
 * @description es的工具类
 */
public  class EsUtil {
    
    private static Log logger = LogFactory.getLog(EsUtil.class);

    /**
     * 创建RestHighLevelClient
     * @return es客户端
     */
    public static RestHighLevelClient createRestHighLevelClient(String schema,String ip,int port,String username,String password){
        // Only a schema equal to "https", ignoring case, enables TLS. An empty schema falls back
        // to plain http, and any other value goes to HttpHost lowercased.
        boolean useHttps = false;
        if (StringUtils.isNotEmpty(schema)) {
            schema = schema.toLowerCase();
            if (schema.equals("https")){
                useHttps = true;
            }
        } else {
            schema = "http";
        }

        RestClientBuilder builder = RestClient.builder(new HttpHost(ip, port, schema));
        SSLContext httpsSslContext = null;
        if (useHttps) {
            try {
                // TLS context from SSLContexts with no custom key store or trust strategy; a
                // failure here aborts client creation with a KDBizException.
                httpsSslContext = SSLContexts.custom().loadTrustMaterial((KeyStore) null, null).build();
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                logger.error("创建https请求失败，系统异常。",e);
                throw new KDBizException("创建https请求失败，系统异常。");
            }
        }

        // Credentials are attached only when both username and password are non-null; either one
        // alone gives a client without credentials.
        if(username != null && password != null){
            final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            boolean useSSL = useHttps;
            SSLContext sslContext = httpsSslContext;
            // SSL and credentials both go into this single callback, because the builder keeps
            // only one config callback.
            builder.setHttpClientConfigCallback(httpClientBuilder -> {
                httpClientBuilder.disableAuthCaching();
                if (useSSL){
                    httpClientBuilder.setSSLContext(sslContext);
                }
                return httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
            });
        } else {
            SSLContext sslContext = httpsSslContext;
            if (useHttps){
                builder.setHttpClientConfigCallback(httpClientBuilder -> httpClientBuilder.setSSLContext(sslContext));
            }
        }
        return new RestHighLevelClient(builder);
    }

    /**
     * 将字符串转成小写
     */
    public static String  toLowcase(String s) {
        // null passes through unchanged instead of throwing.
        if(s==null) {
            return s;
        }
        return s.toLowerCase();
    }

    /**
     * 判断es大版本号是否不小于7
     */
    public static boolean isEsVersionLargerThen7(){
        try {
            Map<String, String> configMap = BillFormSearcher.get().getEsInfo();
            String ip = configMap.get(Constants.SERVER_IP);
            // The cache key and the version request both use the HTTP port ("httpport") of the
            // settings map.
            String httpPort = configMap.get(Constants.SERVER_HTTP_PORT);
            String userName = configMap.get(Constants.SERVER_USERNAME);
            String pwd = configMap.get(Constants.SERVER_PW);
            String schema = configMap.get(Constants.SERVER_SCHEMA);

            IAppCache cache = CacheManager.get().getAppCache();
            String cacheKey = String.format("%s:%s", ip, httpPort);
            // An empty cached value counts as a miss, so the server is queried again.
            String version = cache.get(cacheKey, String.class);
            if (StringUtils.isEmpty(version)) {
                // 取不到，则使用server直接获取
                version = getVersionByEsServer(schema,ip, httpPort,userName,pwd);
            }
            if (version != null && StringUtils.isNotEmpty(version)){
                // es版本,大概是7.9.2
                String[] split = version.split("\\.");
                // 大版本
                String bigVersionNo = split[0];
                logger.info("es版本信息：{},大版本号：{}",version,bigVersionNo);
                if (Integer.parseInt(bigVersionNo) >= 7){
                    return true;
                }
            }
            // Also reached when the server could not be asked, since getEsVersionByHttpClient then
            // returns null.
            return false;
        } catch (Exception e) {
            logger.error("获取es版本异常",e);
            throw new KDBizException(ResManager.loadKDString("获取es版本异常",
                    "EsUtil_001", "bos-ais-core"));
        }
    }

    private static String getVersionByEsServer(String schema,String ip, String httpPort,String userName,String pwd) {
        if (schema == null || StringUtils.isEmpty(schema)){
            schema = "http";
        } else {
            schema = schema.toLowerCase();
        }
        String esUrlModel = "%s://%s:%s";
        String esUrl = String.format(esUrlModel,schema, ip, httpPort);
        logger.info("es url:{}", esUrl);
        logger.info("get es version by server");
        String version = getEsVersionByHttpClient(esUrl,schema,userName,pwd);
        logger.info("Elasticsearch Version: " + version);

        // The result is cached under the same "ip:port" key that isEsVersionLargerThen7 reads.
        updateCache(version,ip,httpPort);
        return version;
    }

    private static void updateCache(String version,String ip, String httpPort){
        IAppCache cache = CacheManager.get().getAppCache();
        String cacheKey = String.format("%s:%s", ip, httpPort);
        cache.put(cacheKey, version);
    }

    private static String getEsVersionByHttpClient(String esUrl,String schema,String username,String pwd) {
        try (CloseableHttpClient httpClient = createHttpClientWithAuth(schema,username,pwd)) {
            HttpGet request = new HttpGet(esUrl);
            HttpResponse response = httpClient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String result = EntityUtils.toString(entity);

                JSONObject jsonResponse = JSON.parseObject(result);
                // Expects the root response to hold a "version" object with a "number" string; a
                // missing field throws inside the try and yields null.
                return jsonResponse.getJSONObject("version").getString("number");
            }
        } catch (Exception e) {
            logger.error("获取es版本号异常",e);
        }

        // Null means no response entity or a logged failure, and callers treat it as an unknown
        // version.
        return null;
    }

    private static CloseableHttpClient createHttpClientWithAuth(String schema,String username, String pwd) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        final HttpClientBuilder httpClientBuilder = HttpClients.custom();
        // Any non-empty schema gets the SSL context, and getVersionByEsServer always passes a
        // non-empty one.
        if (StringUtils.isNotEmpty(schema)){
            // 因为服务配置的是http，这里支持https的ssl
            SSLContext sslContext = SSLContexts.custom().loadTrustMaterial((KeyStore) null, null).build();
            httpClientBuilder.setSSLContext(sslContext);
        }
        // As in createRestHighLevelClient, both username and password must be non-null for
        // credentials to be set.
        if(username != null && pwd != null){
            final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, pwd));
            return httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider).build();
        }
        return httpClientBuilder.build();
    }
}
