/*
 * Names the areas of the search result page: title, search type tabs, correction notice, app menu
 * catalog, detail and quick start guide.
 */
package kd.bos.ais.model;

public enum SearchResultAreaEnum {
    /**
     * 标题
     */
    Title,
    /**
     * 搜索分类，全部 / 单据 / 应用 / 帮助
     */
    SearchType,
    /**
     * 纠偏信息
     */
    Correction,
    /**
     * 应用菜单
     */
    Catalog,
    /**
     * 详细结果
     */
    Detail,
    /**
     * 快速入门
     */
    ConfigGuide;
}
