/*
 * Mapping names and numbers to enums, and printing the beans as JSON.
 */
package kd.bos.ais.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.ais.model.vo.SearchResultQingCardVO;
import kd.bos.dataentity.serialization.SerializationUtils;

class ModelTest {

    @Test
    void enumLookupsIgnoreCaseAndGiveNullForUnknown() {
        // Name lookup ignores case, so "appmenu" finds AppMenu; unknown text and null both give
        // null instead of throwing.
        assertEquals(SearchTypeEnum.AppMenu, SearchTypeEnum.fromName("appmenu"));
        assertNull(SearchTypeEnum.fromName("nope"));
        assertNull(SearchTypeEnum.fromName(null));
        // fromNumber matches the number text ("KD_HELP"), not the constant name, and gives null
        // for null or unknown input.
        assertEquals(SearchTypeEnum.Help, SearchTypeEnum.fromNumber("KD_HELP"));
        assertNull(SearchTypeEnum.fromNumber(null));
        assertNull(SearchTypeEnum.fromNumber("nope"));
        // Joins each constant's description with "+" when isEs is true or "-" when it is false, in
        // declaration order. The expected string therefore fixes both the order of the constants
        // and which of them are searched on the search server.
        StringBuilder descs = new StringBuilder();
        for (SearchTypeEnum e : SearchTypeEnum.values()) {
            descs.append(e.getDesc()).append(e.isEs() ? "+" : "-");
        }
        assertEquals("全部-应用菜单+应用+轻分析卡片+单据+帮助-", descs.toString());

        // "showapp" maps to SHOW_APP, while null and unknown numbers give null.
        assertEquals(SearchActionEnum.SHOW_APP, SearchActionEnum.fromNumber("showapp"));
        assertNull(SearchActionEnum.fromNumber(null));
        assertNull(SearchActionEnum.fromNumber("ShowNothing"));
        // fromCP matches the whole operator text, including the inner space of "NOT LIKE"; "==" is
        // not one of the operators, so it maps to null.
        assertEquals(FilterCP.NOT_LIKE, FilterCP.fromCP("NOT LIKE"));
        assertNull(FilterCP.fromCP(null));
        assertNull(FilterCP.fromCP("=="));
        assertEquals(SynStatusEnum.DONE, SynStatusEnum.fromNumber("DONE"));
        assertNull(SynStatusEnum.fromNumber(null));
        assertNull(SynStatusEnum.fromNumber("later"));
        // The click log types carry fixed numbers, 1 for APP_MENU and 0 for FAST_RESULT.
        assertEquals(1, MenuClickLogType.APP_MENU.getType());
        assertEquals(0, MenuClickLogType.FAST_RESULT.getType());
    }

    @Test
    void beansPrintAsJson() {
        // The third constructor argument appears as "basedata" in the JSON, and the list of field
        // names as an array.
        BillForm form = new BillForm("bill1", "ent1", true);
        form.setFieldName(Collections.singletonList("名称"));
        JSONObject json = JSON.parseObject(form.toString());
        assertEquals("bill1", json.getString("number"));
        assertEquals("ent1", json.getString("entityNumber"));
        assertEquals(true, json.getBoolean("basedata"));
        assertEquals("名称", json.getJSONArray("fieldName").getString(0));

        // A nested request lets the JSON check reach the filter through nluParam, then filters,
        // then the first element.
        BillSearchParam param = new BillSearchParam();
        param.setBillFormId("bill1");
        param.setInputText("上月的订单");
        param.setFilters(Collections.singletonList(new Filter("date", ">=", "2026-11-01")));
        SearchRequest request = new SearchRequest();
        request.setText("订单");
        request.setTs(7L);
        request.setNluParam(param);
        json = JSON.parseObject(request.toString());
        assertEquals("订单", json.getString("text"));
        assertEquals(7L, json.getLongValue("ts"));
        // toCorrect is never set here yet prints as true, so a new SearchRequest starts with it
        // on.
        assertEquals(true, json.getBoolean("toCorrect"));
        JSONObject filter = json.getJSONObject("nluParam").getJSONArray("filters").getJSONObject(0);
        assertEquals("date", filter.getString("fieldName"));
        // The operator is printed as its text ">=", and fromCP maps that text back to
        // GREATER_OR_EQUAL.
        assertEquals(FilterCP.GREATER_OR_EQUAL, FilterCP.fromCP(filter.getString("cp")));
        assertEquals("2026-11-01", filter.getString("value"));
        assertEquals("上月的订单", JSON.parseObject(param.toString()).getString("inputText"));

        // Each bean's toString is JSON with its constructor arguments under their property names;
        // one property of each is checked.
        assertEquals(123L, JSON.parseObject(new ShowBillFormData("app1", "bill1", 123L).toString()).getLongValue("billPkId"));
        assertEquals("订单", JSON.parseObject(new SpellCorrection("定单", "订单").toString()).getString("correct"));
        assertEquals("bill1", JSON.parseObject(new NLURoute("bill1", "查订单").toString()).getString("billFormId"));

        // A new SearchQingCardSummary already has the type "MPQingCard" without any setter call.
        assertEquals("MPQingCard", new SearchQingCardSummary().getType());
        SearchResultItemCard item = new SearchResultItemCard();
        item.setCard(new SearchResultQingCardVO());
        // An empty card serialises as {}, and the item prints no property other than card.
        assertEquals("{\"card\":{}}", SerializationUtils.toJsonString(item));
    }
}
