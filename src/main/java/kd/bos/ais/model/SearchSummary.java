/*
 * The base of the search summaries; a subclass fixes its type, such as the name of a
 * SearchTypeEnum constant.
 */
package kd.bos.ais.model;

public class SearchSummary {

    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
