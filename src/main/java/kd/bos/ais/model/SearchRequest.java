/*
 * Holds one search request: search id, type, text, timestamp, and flags for correction, partial
 * update and debug. It also holds an optional NLU bill query and a three-state semantic search
 * switch, and prints as JSON.
 */
package kd.bos.ais.model;

import kd.bos.dataentity.serialization.SerializationUtils;

public class SearchRequest {

    private String searchId;
    /**
     * type is a free string. SearchTypeEnum.fromName can turn it into a constant and returns null
     * when it matches none.
     */
    private String type;
    private String text;
    /**
     * ts stays 0 when it is never set.
     */
    private long ts;
    /**
     * 是否进行文字纠偏
     */
    private boolean toCorrect = true;
    /**
     * A new instance starts with correction on and both partial update and debug off.
     */
    private boolean partUpdate = false;

    /**
     * NLU 识别得到的单据查询参数
     */
    private BillSearchParam nluParam;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Unboxing
     * getSemanticSearch() straight into a boolean throws NullPointerException when it is unset.
     */
    private Boolean semanticSearch;

    private boolean debug = false;

    @Override
    public String toString() {
        return SerializationUtils.toJsonString(this);
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getSemanticSearch() {
        return semanticSearch;
    }

    public void setSemanticSearch(Boolean semanticSearch) {
        this.semanticSearch = semanticSearch;
    }

    public BillSearchParam getNluParam() {
        return nluParam;
    }

    public void setNluParam(BillSearchParam nluParam) {
        this.nluParam = nluParam;
    }

    public boolean isToCorrect() {
        return toCorrect;
    }

    public void setToCorrect(boolean toCorrect) {
        this.toCorrect = toCorrect;
    }

    public boolean isPartUpdate() {
        return partUpdate;
    }

    public void setPartUpdate(boolean partUpdate) {
        this.partUpdate = partUpdate;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
