/*
 * A SearchSummary whose type is fixed to the MPQingCard constant name and which adds the DOM id of
 * its summary element.
 */
package kd.bos.ais.model;

public class SearchQingCardSummary extends SearchSummary {

    /**
     * 轻分析摘要Dom Id
     */
    private String domId;

    public SearchQingCardSummary() {
        this.type = SearchTypeEnum.MPQingCard.name();
    }

    public String getDomId() {
        return domId;
    }

    public void setDomId(String domId) {
        this.domId = domId;
    }
}
