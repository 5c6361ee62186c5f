/*
 * Holds common entity property names: id, name, billno and number.
 */
package kd.bos.ais.model;

public class EntityKey {

    private EntityKey() {
    }

    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String BILLNO = "billno";

    public static final String NUMBER = "number";
}
