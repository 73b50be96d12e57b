/*
 * Builds a GetAllAppCategoryResp from the JSON data array. Each element becomes an AppCategory
 * with its id, names in three languages, poritity and lastUpdate. The categories are kept in reply
 * order in a fixed-size array.
 */
package com.lorretec.common.http;

import KK.AppCategory;

import com.lorretec.common.json.JSONParser;
import com.lorretec.easymi.engine.interfaceLayer.bean.app.GetAllAppCategoryResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryAppCategoryResp extends Resp {

    public GetAllAppCategoryResp result;

    @Override
    public void parseContent(String content) throws Exception {
        result = new GetAllAppCategoryResp();
        List<AppCategory> categoryInfo = new ArrayList<>();

        Map jsonObj = (Map) JSONParser.parse2(content);
        // The data array is read as Object[]; each element is read as a Map.
        Object[] datas = (Object[]) jsonObj.get("data");

       // Without data, categoryInfo becomes an empty array.
       if(datas != null) {
            for (Object data : datas) {
                AppCategory appCategory = new AppCategory();
                // categoryID and poritity are cast to int. A missing value or a non-Integer value
                // aborts parsing, and the caller then gets -9401.
                int categoryID = (int) ((Map) data).get("categoryID");
                // The name fields are plain String casts, so a missing name is stored as null.
                String categoryName = (String) ((Map) data).get("categoryName");
                String categoryNameEN = (String) ((Map) data).get("categoryNameEN");
                String categoryNameTC = (String) ((Map) data).get("categoryNameTC");
                int poritity = (int) ((Map) data).get("poritity");
                // lastUpdate goes through getComppatLong to get a long.
                long lastUpdate = JSONParser.getComppatLong(((Map) data).get("lastUpdate"));
                appCategory.categoryID = categoryID;
                appCategory.categoryName = categoryName;
                appCategory.categoryNameEN = categoryNameEN;
                appCategory.categoryNameTC=categoryNameTC;
                appCategory.poritity=poritity;
                appCategory.lastUpdate = lastUpdate;
                categoryInfo.add(appCategory);
            }
       }
        // Sized to the list so toArray fills this exact array.
        result.categoryInfo=new AppCategory[categoryInfo.size()];
        categoryInfo.toArray(result.categoryInfo);
        result.retCode = this.retCode;
    }
}
