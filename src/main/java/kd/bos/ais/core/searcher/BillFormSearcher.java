/*
 * Searches bill forms; gives the settings of the search server of the default region.
 */
package kd.bos.ais.core.searcher;

import java.util.Map;

import kd.bos.ais.util.DtsUtil;

public class BillFormSearcher {

    private static final BillFormSearcher INSTANCE = new BillFormSearcher();

    private BillFormSearcher() {
    }

    public static BillFormSearcher get() {
        return INSTANCE;
    }

    /**
     * 默认区域的ES服务配置
     */
    public Map<String, String> getEsInfo() {
        return DtsUtil.getServerConfig(DtsUtil.getDefaultRegion());
    }
}
