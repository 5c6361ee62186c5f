/*
 * Gathers the switches and naming rules for the full-text search region "aisearch". It decides
 * whether search is enabled, forms field and index names, escapes query text, and parses the
 * Elasticsearch connection property into a settings map. Enablement reads JVM system properties,
 * the account's data-sync power and entity metadata on every call, with nothing cached. The server
 * configuration is one system property, "elasticsearch.server.aisearch", holding properties-format
 * text. fullTextGetServerConfig turns that text into a map of normalized strings with defaults
 * filled in.
 */
package kd.bos.ais.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.fulltext.common.util.CommonUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.datasync.DtsAccountPower;
import kd.bos.util.StringUtils;

public class DtsUtil {

  private static Log log = LogFactory.getLog(DtsUtil.class);


  public static String getDefaultRegion() {
    return "aisearch";
  }

  public static String getAisBusinessType() {
    return "aisearch";
  }

  /**
   * The ES property and the account sync flag are both evaluated even when the other fails, so
   * each missing one is logged. The ais_entity_cfg metadata check runs only when both pass.
   */
  public static boolean isEnable() {
    Properties prop = System.getProperties();
    // Any value other than the exact lowercase "true" disables search, for example "TRUE" or
    // "yes"; an absent property counts as enabled.
    String enable = prop.getProperty("portal.search.enable", "true");
    if (!"true".equals(enable)) {
      log.info(String.format("智能搜索-MC的配置%s=false", "portal.search.enable"));
      return false;
    }
    boolean esConfigExist = isESConfigExist();
    if (!esConfigExist) {
      log.info(String.format("智能搜索--ES的配置%s不存在", getESConfigKey()));
    }

    boolean accountDtsEnable = DtsAccountPower.isAccountDtsEnable();
    if (!accountDtsEnable) {
      log.info("智能搜索--DtsAccountPower.isAccountDtsEnable()为false");
    }
    boolean rtn = accountDtsEnable && esConfigExist;
    // 检验一个元数据是否存在
    if (rtn) {
      if (!MetaDataUtil.checkNumber("ais_entity_cfg")) {
        rtn = false;
        log.info(
            String.format("智能搜索--实体“%s”的元数据不存在", "ais_entity_cfg"));
      }
    }
    return rtn;
  }

  /**
   * Unlike isEnable, this ignores the portal switch and the ais_entity_cfg metadata check.
   */
  public static boolean isDtsEnable() {
    return isESConfigExist() && DtsAccountPower.isAccountDtsEnable();
  }

  private static boolean isESConfigExist() {
    String esKey = getESConfigKey();
    Properties prop = System.getProperties();
    // Only presence is tested here; the value is parsed later by fullTextGetServerConfig, which
    // throws if it is empty.
    return prop.containsKey(esKey);
  }

  private static String getESConfigKey() {
    return ConstantKeys.SERVER_PREFIX + "." + getDefaultRegion();
  }

  public static String getDtsConfigEntityName() {
    return "data_sync_config";
  }

  public static String getESDataType() {
    return "t_data";
  }

  public static String getESPkidKey() {
    return "pkid";
  }

  public static String getEntityNameKey() {
    return "entityname";
  }

  /**
   * 获得数据特定类型的字段名
   */
  public static String getTypeFieldName(String propertyName, String type) {
    // For example ("title", "string") gives "title_string".
    return propertyName + "_" + type;
  }

  public static String getTypeFieldName(String propertyName) {
    return propertyName + "_" + getDefaultType();
  }

  /**
   * For example "title" gives "title_string.keyword".
   */
  public static String getTypeFieldNameKeyword(String propertyName) {
    return String.format("%s_%s.keyword", propertyName, getDefaultType());
  }

  public static String getDefaultType() {
    return "string";
  }


  /**
   * 获得这个请求的账号信息，取不到时为default
   */
  public static String getAccountKey() {
    // 这里只需要账号信息即可
    String accountId = RequestContext.get().getAccountId();
    // Covers both a null and an empty account ID, so every caller gets a non-empty key.
    if (StringUtils.isEmpty(accountId)) {
      accountId = "default";
    }
    return accountId;
  }

  /**
   * Keeps the collection's iteration order: ["name", "code"] becomes ["name_string",
   * "code_string"]. A null collection returns null, and an empty one returns an empty array.
   */
  public static String[] toEsField(Collection<String> c) {
    if (c == null)
      return null;
    String[] result = new String[c.size()];
    int i = 0;
    for (String s : c) {
      result[i] = DtsUtil.getTypeFieldName(s, DtsUtil.getDefaultType());
      i++;
    }
    return result;
  }

  /**
   * 添加keyword到字段后面; 如果检查到已经有了，就跳过
   */
  public static String addKeywordSuffix(String field) {
    if (field.endsWith(".keyword")) {
      return field;
    }
    return field + ".keyword";
  }

  /**
   * 转换搜索串的特殊字符
   */
  public static String[] esQueryStringEscape(String[] arr) {
    // Rewrites the caller's array in place and returns that same array.
    for (int i = 0; i < arr.length; i++) {
      arr[i] = esQueryStringEscape(arr[i]);
    }
    return arr;
  }

  /**
   * Characters escaped by esQueryStringEscape; space and slash are included along with the
   * query-string operators.
   */
  private static Set<Character> escapeCharSet = new HashSet<Character>(
      Arrays.asList('\\', '+', '-', '!', '(', ')', ':', '^', '[', ']', '"', '{', '}', '~',
          '*', '?', '|', '&', '/', ' '));

  /**
   * 在ES查询语法的特殊字符（含空格和斜杠）前加反斜杠转义
   */
  public static String esQueryStringEscape(String s) {
    // Each listed character gets one backslash before it, so "a-b c" becomes a\-b\ c, and a
    // backslash itself is doubled.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // These characters are part of the query syntax and must be escaped
      if (escapeCharSet.contains(c)) {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  private static class ConstantKeys {
    /**
     * Defaults written into the settings map as strings when totalfields, shardsnumber or
     * replicasnumber are not configured.
     */
    public static final int DEFAULT_TOTAL_FIELDS = 8000;// es默认totalfields
    public static final int DEFAULT_SHARDS_NUMBER = 5;// es默认分片数
    public static final int DEFAULT_REPLICAS_NUMBER = 2;// es默认副本数

    /** 服务器配置 */
    public static final String SERVER_PREFIX = "elasticsearch.server";

    public static final String SERVER_IP = "ip";
    public static final String SERVER_PORT = "port";
    public static final String SERVER_HTTP_PORT = "httpport";
    public static final String SERVER_SCHEMA = "schema";// http或https，默认http
    public static final String SERVER_INDEX = "index";
    public static final String SERVER_ENABLE = "enable";
    public static final String SERVER_CLUSTERNAME = "clustername";
    public static final String SERVER_TOTAL_FIELDS = "totalfields";
    public static final String SERVER_SHARDS_NUMBER = "shardsnumber";
    public static final String SERVER_REPLICAS_NUMBER = "replicasnumber";
    public static final String SERVER_USERNAME = "username";
    public static final String SERVER_PW = "password";
  }

  /**
   * Fails fast with a KDException when the property is absent or empty, cannot be parsed, lacks
   * ip, or lacks both port and httpport.
   */
  private static Map<String, String> fullTextGetServerConfig(String region) {
    String key = ConstantKeys.SERVER_PREFIX + "." + region;
    String value = System.getProperty(key);
    if (StringUtils.isEmpty(value)) {
      throw new KDException(BosErrorCode.fulltextException, key + " the fulltext service is not configured.");
    }

    Map<String, String> result = new HashMap<>();
    Properties prop = new Properties();
    StringReader reader = new StringReader(value);
    try {
      // Properties.load reads key=value lines, so a value with the lines "ip=esHost" and
      // "httpport=9200" yields ip esHost and httpport 9200.
      prop.load(reader);
    } catch (IOException e) {
      throw new KDException(BosErrorCode.fulltextException, key + " configuration resolution error." , e);
    }
    String ipStr = prop.getProperty(ConstantKeys.SERVER_IP);
    if (StringUtils.isEmpty(ipStr)) {
      throw new KDException(BosErrorCode.fulltextException, key + " configuration error: ip can't be empty.");
    }
    result.put(ConstantKeys.SERVER_IP, ipStr.trim().toLowerCase());

    String portStr = prop.getProperty(ConstantKeys.SERVER_PORT);
    String httpPortStr = prop.getProperty(ConstantKeys.SERVER_HTTP_PORT);
    // port and httpport fill in for each other. With only httpport=9200 set, both entries become
    // 9200; with only port=9300 set, both become 9300.
    if (StringUtils.isEmpty(portStr)) {
      if (StringUtils.isEmpty(httpPortStr)) {
        throw new KDException(BosErrorCode.fulltextException, key + " configuration error: port and httpport can't be empty.");
      } else {
        portStr = httpPortStr;
      }
    }
    result.put(ConstantKeys.SERVER_PORT, portStr.trim().toLowerCase());

    if (StringUtils.isEmpty(httpPortStr)) {
      httpPortStr = portStr;
    }
    result.put(ConstantKeys.SERVER_HTTP_PORT, httpPortStr.trim().toLowerCase());

    String username = prop.getProperty(ConstantKeys.SERVER_USERNAME);
    // Username and password entries appear only when configured, so readers of the map must allow
    // them to be missing.
    if (username != null) {
      result.put(ConstantKeys.SERVER_USERNAME, username);
    }

    String password = prop.getProperty(ConstantKeys.SERVER_PW);
    if (password != null) {
      // An encrypted password is stored decoded, so the map holds the plain value that a client
      // can use directly.
      if (Encrypters.isEncrypted(password)) {
        password = Encrypters.decode(password);
      }
      result.put(ConstantKeys.SERVER_PW, password);
    }

    // ip, ports, schema, enable and index are trimmed and lowercased; clustername and the numeric
    // settings are stored as given.
    String schema = prop.getProperty(ConstantKeys.SERVER_SCHEMA, "http");
    result.put(ConstantKeys.SERVER_SCHEMA, schema.trim().toLowerCase());

    String enableStr = prop.getProperty(ConstantKeys.SERVER_ENABLE, "true");
    result.put(ConstantKeys.SERVER_ENABLE, enableStr.trim().toLowerCase());

    // The index name defaults to the region itself, for example "aisearch".
    String indexStr = prop.getProperty(ConstantKeys.SERVER_INDEX, region);
    result.put(ConstantKeys.SERVER_INDEX, indexStr.trim().toLowerCase());

    String clusterNameStr = prop.getProperty(ConstantKeys.SERVER_CLUSTERNAME,
        "elasticsearch");
    result.put(ConstantKeys.SERVER_CLUSTERNAME, clusterNameStr);

    String totalFieldsStr = prop.getProperty(ConstantKeys.SERVER_TOTAL_FIELDS,
        String.valueOf(ConstantKeys.DEFAULT_TOTAL_FIELDS));
    result.put(ConstantKeys.SERVER_TOTAL_FIELDS, totalFieldsStr);

    // shardsnumber默认为5，replicasnumber默认为2
    String shardsNumberStr = prop.getProperty(ConstantKeys.SERVER_SHARDS_NUMBER,
        String.valueOf(ConstantKeys.DEFAULT_SHARDS_NUMBER));
    result.put(ConstantKeys.SERVER_SHARDS_NUMBER, shardsNumberStr);

    String replicasNumberStr = prop.getProperty(ConstantKeys.SERVER_REPLICAS_NUMBER,
        String.valueOf(ConstantKeys.DEFAULT_REPLICAS_NUMBER));
    result.put(ConstantKeys.SERVER_REPLICAS_NUMBER, replicasNumberStr);
    return result;
  }

  /**
   * Each call reparses the system property and builds a new map.
   */
  public static Map<String, String> getServerConfig(String region) {
    return fullTextGetServerConfig(region);
  }

  /**
   * The three index names share the prefix CommonUtil gives for the region and differ only by
   * suffix.
   */
  public static String getMonitorIndexName(String region) {
    return CommonUtil.getIndexNamePrefix(region) + "_monitor";
  }
  
  public static String getNewMonitorIndexName(String region) {
    return CommonUtil.getIndexNamePrefix(region) + "_meta";
  }
  
  public static String getDataIndexName(String region) {
    return CommonUtil.getIndexNamePrefix(region) + "_data";
  }
  
}
