/*
 * Names the summary kinds: app, app menu and help document.
 */
package kd.bos.ais.model;

public enum SearchSummaryTypeEnum {
    /**
     * 应用
     */
    App,
    /**
     * 应用菜单
     */
    AppMenu,
    /**
     * 帮助文档
     */
    Help;
}
