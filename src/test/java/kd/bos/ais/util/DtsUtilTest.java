/*
 * Whether full-text search is enabled, the search server settings, field and
 * index names, and query escaping.
 */
package kd.bos.ais.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.KDException;

@ExtendWith(Host.Reset.class)
class DtsUtilTest {

    /**
     * Each test starts with the search setting, account switch and form metadata in place, because
     * several tests remove them.
     */
    @BeforeEach
    void setUp() throws Exception {
        Host.searchReady();
    }

    @Test
    void isEnableNeedsSwitchSettingPowerAndMetadata() throws Exception {
        assertTrue(DtsUtil.isEnable());
        assertTrue(DtsUtil.isDtsEnable());

        // portal.search.enable set to "TRUE" turns off isEnable but leaves isDtsEnable on.
        System.setProperty("portal.search.enable", "TRUE");
        assertFalse(DtsUtil.isEnable());
        assertTrue(DtsUtil.isDtsEnable());
        System.clearProperty("portal.search.enable");

        // Removing the ais_entity_cfg form metadata affects isEnable only; searchReady puts the
        // metadata back.
        Host.sql("DELETE FROM t_meta_formdesign WHERE fnumber = ?", "ais_entity_cfg");
        assertFalse(DtsUtil.isEnable());
        assertTrue(DtsUtil.isDtsEnable());
        Host.searchReady();

        // Without the server setting, both checks are false.
        System.clearProperty(Host.ES_KEY);
        assertFalse(DtsUtil.isEnable());
        assertFalse(DtsUtil.isDtsEnable());
        Host.searchReady();

        // The account switch set to "false" turns both checks off.
        System.setProperty("kd.bos.dts.account.enable", "false");
        assertFalse(DtsUtil.isEnable());
        assertFalse(DtsUtil.isDtsEnable());
    }

    @Test
    void serverConfigFillsDefaults() {
        // The ip is trimmed and lower-cased, and a value given only as httpport is also copied to
        // port.
        System.setProperty(Host.ES_KEY, "ip= ES.Host \nhttpport=9200");
        Map<String, String> config = DtsUtil.getServerConfig("aisearch");
        assertEquals("es.host", config.get("ip"));
        assertEquals("9200", config.get("port"));
        assertEquals("9200", config.get("httpport"));
        // Keys that are absent are filled with the defaults asserted here.
        assertEquals("http", config.get("schema"));
        assertEquals("true", config.get("enable"));
        assertEquals("aisearch", config.get("index"));
        assertEquals("elasticsearch", config.get("clustername"));
        assertEquals("8000", config.get("totalfields"));
        assertEquals("5", config.get("shardsnumber"));
        assertEquals("2", config.get("replicasnumber"));
        // username and password are left out when the setting does not give them.
        assertFalse(config.containsKey("username") || config.containsKey("password"));

        // A value given only as port is also copied to httpport, schema is lower-cased, and the
        // encoded password comes back decoded as "p=w".
        System.setProperty(Host.ES_KEY, "ip=h\nport=9300\nschema=HTTPS\nusername=u\npassword=" + Encrypters.encode("p=w"));
        config = DtsUtil.getServerConfig("aisearch");
        assertEquals("9300", config.get("port"));
        assertEquals("9300", config.get("httpport"));
        assertEquals("https", config.get("schema"));
        assertEquals("u", config.get("username"));
        assertEquals("p=w", config.get("password"));
    }

    @Test
    void serverConfigRefusesMissingOrIncompleteSetting() {
        // A missing property, an empty value, a value without ip, and a value without any port
        // each throw; the value is passed as the assertion message so a failure shows which case
        // it was.
        for (String value : new String[]{null, "", "port=9200", "ip=h\nschema=http"}) {
            if (value == null) {
                System.clearProperty(Host.ES_KEY);
            } else {
                System.setProperty(Host.ES_KEY, value);
            }
            assertThrows(KDException.class, () -> DtsUtil.getServerConfig("aisearch"), String.valueOf(value));
        }
    }

    @Test
    void fieldAndIndexNames() {
        // Field names join the name and type with "_", and the default type is "string"; the
        // keyword form appends ".keyword".
        assertEquals("title_text", DtsUtil.getTypeFieldName("title", "text"));
        assertEquals("title_string", DtsUtil.getTypeFieldName("title"));
        assertEquals("title_string.keyword", DtsUtil.getTypeFieldNameKeyword("title"));
        // toEsField keeps the order of the set it is given and gives null for null.
        assertArrayEquals(new String[]{"name_string", "code_string"}, DtsUtil.toEsField(new LinkedHashSet<>(Arrays.asList("name", "code"))));
        assertNull(DtsUtil.toEsField(null));
        assertEquals("a.keyword", DtsUtil.addKeywordSuffix("a"));
        // addKeywordSuffix does not add the suffix a second time.
        assertEquals("a.keyword", DtsUtil.addKeywordSuffix("a.keyword"));

        // Index names start with the account key in lower case, "acc1", although getAccountKey
        // itself gives "Acc1".
        assertEquals("acc1_aisearch_monitor", DtsUtil.getMonitorIndexName("aisearch"));
        assertEquals("acc1_aisearch_meta", DtsUtil.getNewMonitorIndexName("aisearch"));
        assertEquals("acc1_aisearch_data", DtsUtil.getDataIndexName(DtsUtil.getDefaultRegion()));

        assertEquals("Acc1", DtsUtil.getAccountKey());
        // An empty or null account id gives the key "default".
        RequestContext.get().setAccountId("");
        assertEquals("default", DtsUtil.getAccountKey());
        RequestContext.get().setAccountId(null);
        assertEquals("default", DtsUtil.getAccountKey());

        assertEquals(Arrays.asList("aisearch", "aisearch", "data_sync_config", "t_data", "pkid", "entityname", "string"),
                Arrays.asList(DtsUtil.getDefaultRegion(), DtsUtil.getAisBusinessType(), DtsUtil.getDtsConfigEntityName(),
                        DtsUtil.getESDataType(), DtsUtil.getESPkidKey(), DtsUtil.getEntityNameKey(), DtsUtil.getDefaultType()));
    }

    @Test
    void escapesEveryQuerySyntaxCharacter() {
        // Every query syntax character, including the backslash itself, space and "/", gets a
        // backslash in front, while "." and ordinary letters are left alone.
        assertEquals("\\\\\\+\\-\\!\\(\\)\\:\\^\\[\\]\\\"\\{\\}\\~\\*\\?\\|\\&\\/\\ a.b",
                DtsUtil.esQueryStringEscape("\\+-!():^[]\"{}~*?|&/ a.b"));
        String[] arr = {"a b", "c/d", "销售"};
        // The array form escapes each element in place and returns the same array.
        assertSame(arr, DtsUtil.esQueryStringEscape(arr));
        assertArrayEquals(new String[]{"a\\ b", "c\\/d", "销售"}, arr);
    }
}
