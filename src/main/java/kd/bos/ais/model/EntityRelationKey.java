/*
 * Names the relation entity and its table, whose records link a cfgid to a refid.
 */
package kd.bos.ais.model;

public class EntityRelationKey {

    private EntityRelationKey() {
    }

    public static final String ENTITY = "ais_entity_relation";

    public static final String TABLE = "t_ais_entity_relation";
    public static final String KEY_ID = "id";
    public static final String KEY_CONFIG_PK = "cfgid";
    public static final String KEY_REF_PK = "refid";
}
