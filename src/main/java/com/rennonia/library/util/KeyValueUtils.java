/*
 * Parses strings such as "a:1,b:2" into a HashMap and drops entries whose key is null or empty.
 * parseKeyValues picks separators, splits the string into pairs, cuts each pair at its first
 * key/value separator, and passes the result to putNonEmpty, which performs the key check and the
 * insert.
 */
package com.rennonia.library.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值对解析工具类
 *
 */
public class KeyValueUtils {

    /** 键值对之间默认的分隔符 */
    public static final String PAIR_SEPARATOR = ",";
    /** key与value之间默认的分隔符 */
    public static final String KEY_VALUE_SEPARATOR = ":";

    private KeyValueUtils() {
        throw new AssertionError();
    }

    /**
     * 添加非空的键值对
     *
     * @param map 存放键值对的Map
     * @param key 键(非空)
     * @param value 值(可为null)
     * @return map与键非空返回true，否则返回false
     */
    public static boolean putNonEmpty(Map<String, String> map, String key, String value) {
        // A key that is already present is overwritten, so in parsed input the last duplicate
        // wins.
        boolean result;
        if (map != null && key != null && !"".equals(key)) {
            map.put(key, value);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 解析键值对
     *
     * @param pairString 键对字符串
     * @param kvSeparator key与value之间的分隔符，如果为空则使用默认值
     * @param pairSeparator 键值对之间的分隔符，如果为空则使用默认值
     * @param needTrimKeyAndValue 是否对解析出来的key和value进行trim处理
     * @return 解析后的键值对
     */
    public static Map<String, String> parseKeyValues(String pairString, String kvSeparator,
                                                     String pairSeparator, boolean needTrimKeyAndValue) {
        // Null or empty input returns null rather than an empty map, so callers must check for
        // null.
        Map<String, String> map = null;
        if (pairString != null && !"".equals(pairString)) {
            if (kvSeparator == null || "".equals(kvSeparator)) {
                kvSeparator = KEY_VALUE_SEPARATOR;
            }
            if (pairSeparator == null || "".equals(pairSeparator)) {
                pairSeparator = PAIR_SEPARATOR;
            }

            map = new HashMap<String, String>();
            // String.split treats pairSeparator as a regular expression, so a separator such as
            // "|" or "." would need escaping. kvSeparator, by contrast, is matched literally by
            // indexOf.
            String[] pairs = pairString.split(pairSeparator);
            for (String pair : pairs) {
                if (pair != null && !"".equals(pair)) {
                    int separatorIndex = pair.indexOf(kvSeparator);
                    if (separatorIndex != -1) {
                        // value从分隔符之后开始
                        if (needTrimKeyAndValue) {
                            // With trimming, " b : 2 " gives b=2. " :x" trims to an empty key,
                            // which putNonEmpty drops.
                            String key = pair.substring(0, separatorIndex).trim();
                            String value = pair.substring(separatorIndex + kvSeparator.length()).trim();
                            putNonEmpty(map, key, value);
                        } else {
                            String key = pair.substring(0, separatorIndex);
                            String value = pair.substring(separatorIndex + kvSeparator.length());
                            putNonEmpty(map, key, value);
                        }
                    }
                }
            }
        }
        return map;
    }
}
