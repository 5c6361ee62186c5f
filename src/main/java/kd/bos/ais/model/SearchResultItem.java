/*
 * The base of the items of a search result, such as SearchResultItemCard.
 */
package kd.bos.ais.model;

public class SearchResultItem {
}
