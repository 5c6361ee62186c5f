/*
 * Holds the entity and table names for the entity config and its Ref companion, plus their
 * property keys. DtsConfigContext keys its caches by KEY_ENTITY_NUMBER.
 */
package kd.bos.ais.model;

public class EntityConfigKey {

    private EntityConfigKey() {
    }

    /**
     * ENTITY and REF_ENTITY are entity names, while TABLE and REF_TABLE are the database tables
     * behind them.
     */
    public static final String ENTITY = "ais_entity_cfg";

    public static final String TABLE = "t_ais_entity_cfg";

    public static final String REF_ENTITY = "ais_entity_cfg_ref";

    public static final String REF_TABLE = "t_ais_entity_cfg_ref";

    public static final String KEY_ID = "id";
    public static final String KEY_ENTITY_NUMBER = "entitynumber";
    public static final String KEY_CONFIG_FIELD = "entityfield";
    public static final String KEY_LAST_SYN_TIME = "lastsyntime";
    public static final String KEY_LAST_SYN_TIME_CUSTOM = "lastsyntimecustom";
    public static final String KEY_MODIFY_TIME = "modifytime";
    public static final String KEY_BIZ_APP_FID = "bizappid";
    public static final String KEY_DTS_ID = "dtsid";
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CREATER = "creater";

    public static final String KEY_AUTOACTIVATE = "autoActivate";

    /**
     * SEP is a regular expression, not a literal: a comma followed by any amount of whitespace.
     * Splitting "a, b,c" with it gives [a, b, c].
     */
    public static final String SEP = ",\\s*";
}
