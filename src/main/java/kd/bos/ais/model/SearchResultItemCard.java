/*
 * A SearchResultItem that also carries a SearchResultQingCardVO card, which is null until setCard
 * is called.
 */
package kd.bos.ais.model;

import kd.bos.ais.model.vo.SearchResultQingCardVO;

public class SearchResultItemCard extends SearchResultItem {
    /**
     * 轻分析卡片
     */
    private SearchResultQingCardVO card;

    public SearchResultQingCardVO getCard() {
        return card;
    }

    public void setCard(SearchResultQingCardVO card) {
        this.card = card;
    }
}
