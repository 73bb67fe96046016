package com.tencent.edu.monitor;

import com.google.gson.Gson;

public class ObjectMapper {
    private static final Gson GSON = new Gson();

    /**
     * The object as JSON text, or null when it cannot be written.
     */
    public static String optJavaObj2JsonStr(Object obj) {
        try {
            return GSON.toJson(obj);
        } catch (Exception e) {
            return null;
        }
    }
}
