/*
 * One short example of the library in use. It does the host's part with the stand-ins of stubs/
 * (request context, settings, the switch record, the meta database and a search server on a free
 * 127.0.0.1 port), then calls the library. The optional argument is the search text.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;

import kd.bos.ais.util.AisUtil;
import kd.bos.ais.util.Constants;
import kd.bos.ais.util.DtsUtil;
import kd.bos.ais.util.EsUtil;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.lang.Lang;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import standin.SearchServer;

public class AisExample {

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        String text = args.length > 0 ? args[0] : "销售订单 2026/12";

        RequestContext.get().setLang(Lang.zh_CN);
        RequestContext.get().setAccountId("Demo");
        try (SearchServer server = new SearchServer(0, "7.17.0", null, null)) {
            System.setProperty("elasticsearch.server.aisearch", "ip=127.0.0.1\nhttpport=" + server.getPort());
            System.setProperty("kd.bos.dts.account.enable", "true");
            DynamicObject aisSwitch = new DynamicObject();
            aisSwitch.set("billno", "true");
            BusinessDataServiceHelper.store(Constants.AIS_ENABLE_PK, Constants.FORM_AIS_SEARCHCONFIG, aisSwitch);
            try (Connection conn = DB.getConnection();
                 PreparedStatement ps = conn.prepareStatement("MERGE INTO t_meta_formdesign(fnumber, fbizappid) KEY(fnumber) VALUES (?, ?)")) {
                ps.setString(1, "ais_entity_cfg");
                ps.setString(2, "ais");
                ps.execute();
            }

            System.out.println("AIS search available: " + AisUtil.aisEnable());
            System.out.println("data index: " + DtsUtil.getDataIndexName(DtsUtil.getDefaultRegion()));
            System.out.println("escaped query: " + DtsUtil.esQueryStringEscape(text));
            System.out.println("search server version 7 or later: " + EsUtil.isEsVersionLargerThen7());
        }
    }
}
