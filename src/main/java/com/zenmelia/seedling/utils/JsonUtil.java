/*
 * Turns JSON text into one object or a list of objects of a given class with one Gson instance.
 */
package com.zenmelia.seedling.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * 解密后的 JSON 转为实体或实体列表。
 */
public class JsonUtil {
    private Gson gson = new Gson();

    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        // Each array element is converted with the concrete class, since a generic List<T> type is
        // lost at runtime; text that is not a JSON array throws.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public <T> T fromJsonEntity(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
