/*
 * Gives each menu click log source an int code: 0 for fast results and 1 for app menus.
 */
package kd.bos.ais.model;

public enum MenuClickLogType {
    /**
     * 快速搜索结果
     */
    FAST_RESULT(0),
    /**
     * 应用菜单
     */
    APP_MENU(1);

    private int type;

    MenuClickLogType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
