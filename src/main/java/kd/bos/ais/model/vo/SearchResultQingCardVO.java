/*
 * The light-analysis card that a SearchResultItemCard carries.
 */
package kd.bos.ais.model.vo;

public class SearchResultQingCardVO {
}
