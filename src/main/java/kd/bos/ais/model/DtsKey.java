/*
 * Names the data_sync_config entity and its property keys, such as the enable switch, entity
 * fields and number, business type, region, mapping rule and destination type, so that queries
 * share the same strings.
 */
package kd.bos.ais.model;

public class DtsKey {

    public static final String ENTITY = "data_sync_config";

    public static final String KEY_ID = "id";
    /**
     * 启停
     */
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_ENTITY_FIELD = "entityfields";
    public static final String KEY_ENTITY_NUMBER = "entitynumber";
    public static final String KEY_BUSINESS_TYPE = "businesstype";
    public static final String KEY_REGION = "region";
    public static final String KEY_MAPPING_RULE = "mappingrule";
    public static final String KEY_DESTINATION_TYPE = "destinationtype";

    private DtsKey() {
    }
}
