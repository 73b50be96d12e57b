/*
 * Wraps a mutable field-name to value map that callers fill directly; toString passes the whole
 * map to JSONParser, so nested values come out however that parser renders them.
 */
package com.selnotix.lanbot.innerbean;

import com.selnotix.lanbot.server.JSONParser;

import java.util.HashMap;

/**
 * 数据实体定义，其map对应String(字段名)-Object(字段值)，toString输出JSON
 *
 */
public class Data {
    public HashMap<String, Object> jsonMap = new HashMap<>();

    @Override
    public String toString() {
        return JSONParser.toJSONString(jsonMap);
    }
}
