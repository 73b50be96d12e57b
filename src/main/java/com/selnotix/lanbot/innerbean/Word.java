/*
 * Holds one word-segmentation result; toString builds a fresh map on each call and serialises it
 * to JSON, with wordArr under the key "word" beside "nature".
 */
package com.selnotix.lanbot.innerbean;

import com.selnotix.lanbot.server.JSONParser;

import java.util.HashMap;

/**
 * 分词解析结果实体定义
 *
 */
public class Word {
    public String nature;   //词性
    public String[] wordArr;   //词数组，序列化为word字段

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nature",nature);
        map.put("word",wordArr);
        return JSONParser.toJSONString(map);
    }
}
