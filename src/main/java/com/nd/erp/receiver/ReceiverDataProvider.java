/*
 * Supplies a fixed JSON list describing the two receiver-group pages under the provider name
 * com.nd.erp.groupselect, and ReceiverComponent registers it. Only getString returns data; the
 * numeric getters return null and the update methods ignore their input.
 */
package com.nd.erp.receiver;

import com.nd.erp.receiver.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiverDataProvider extends KvDataProviderBase {
    public static final String PROVIDER_NAME = "com.nd.erp.groupselect";

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String key, String val) {

    }

    @Override
    public List<String> getProviderFilter() {
        // A single filter entry, equal to the provider name.
        List<String> list = new ArrayList<>();
        list.add(PROVIDER_NAME);
        return list;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String keys) {
        JSONArray providerData = new JSONArray();
        try {
            JSONObject groupPage = new JSONObject();
            groupPage.put("titleResId", R.string.receiver_group_page_name);
            groupPage.put("cmp", String.format(Locale.getDefault(), "cmp://com.nd.erp.receiver/%s", ReceiverComponent.PAGE_GROUP));
            providerData.put(0, groupPage);
            JSONObject customGroupPage = new JSONObject();
            customGroupPage.put("titleResId", R.string.receiver_group_custom_page_name);
            customGroupPage.put("cmp", String.format(Locale.getDefault(), "cmp://com.nd.erp.receiver/%s", ReceiverComponent.PAGE_CUSTOM_GROUP));
            providerData.put(1, customGroupPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return providerData.toString();
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }
}
