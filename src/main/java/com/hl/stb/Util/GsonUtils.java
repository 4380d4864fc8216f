package com.hl.stb.Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Parses a JSON array text into an ArrayList of the given bean class. The parameterized TypeToken
 * carries the element type, so Gson builds beans rather than maps.
 */
public class GsonUtils {

    /**
     * A JSON array text to a list of beans of the given class.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
