/*
 * Turns a JSON array of ROM records into RomInfo objects and maps a game type id to a localized
 * type-name string. parseAppListJson walks the array and fills each RomInfo through
 * copyDataFromJsonObj. getTypeNameById compares the id with the Const type values and resolves the
 * matching string resource through the given Activity.
 */
package com.pelrevel.rommarket.manager;

import android.app.Activity;

import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.model.RomInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LetterManager {

    public static void postPrivateMsg(String receiverId, String msg) {
        try {

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<RomInfo> loadAppList(String url) {
        JSONArray data = null;

        return parseAppListJson(data);
    }

    /**
     * A null array gives an empty list; if any element fails to parse, the loop stops and only the
     * items before it are returned, so a failure at index 2 yields two items.
     */
    public static List<RomInfo> parseAppListJson(JSONArray jsonArray) {
        List<RomInfo> dataList = new ArrayList<RomInfo>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    RomInfo item = new RomInfo();
                    copyDataFromJsonObj(item, json);

                    dataList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * Every key must be present and rateValue must be convertible to an int, otherwise a
     * JSONException is thrown and ends parsing in the caller.
     */
    private static void copyDataFromJsonObj(RomInfo item, JSONObject json) throws Exception {

        item.romId = json.getString("romId");
        item.size = json.getString("size");
        item.name = json.getString("name");
        item.romUrl = json.getString("romUrl");
        item.downNum = json.getString("downNum");
        item.iconUrl = json.getString("iconUrl");
        item.rateValue = json.getInt("rateValue");
        item.remark = json.getString("remark");
        item.gameTypeId = json.getString("gameTypeId");
        item.romTypeCode = json.getString("romTypeCode");
    }

    /**
     * gameTypeId must be non-null because equals is called on it; an id that matches none of the
     * six constants falls back to R.string.type_other.
     */
    public static CharSequence getTypeNameById(Activity act, String gameTypeId) {
        int typeName = R.string.type_other;
        if (gameTypeId.equals(Const.VALUE_TYPE_SHOOT)) {
            typeName = R.string.type_shoot;
        } else if (gameTypeId.equals(Const.VALUE_TYPE_athletics)) {
            typeName = R.string.type_athletics;
        } else if (gameTypeId.equals(Const.VALUE_TYPE_CHESS)) {
            typeName = R.string.type_chess;
        } else if (gameTypeId.equals(Const.VALUE_TYPE_ROLE)) {
            typeName = R.string.type_role;
        } else if (gameTypeId.equals(Const.VALUE_TYPE_TEACH)) {
            typeName = R.string.type_teach;
        } else if (gameTypeId.equals(Const.VALUE_TYPE_ACTION)) {
            typeName = R.string.type_action;
        }

        CharSequence sList = act.getResources().getText(typeName);
        return sList;
    }
}
