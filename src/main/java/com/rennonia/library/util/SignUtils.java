/*
 * Builds a request signature. buildQueryString sorts the parameters by key and URL-encodes the
 * values. buildSignature hashes host plus path, appends the query string to that hex result and
 * hashes again. bytesToHex turns each digest into lowercase hex.
 */
package com.rennonia.library.util;

import java.net.URI;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    public static final String ENCODING_UTF8 = "UTF-8";

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 按照query key的字典序排序，拼成一个字符串，例如：<br/>
     * a=1&b=2&c=3 （value经过URL编码）
     */
    public static String buildQueryString(Map<String, String> params)
            throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            // Keys are copied into a list and sorted in natural String order, which is
            // case-sensitive, so "B" sorts before "a".
            List<String> keys = new ArrayList<String>(params.size());
            keys.addAll(params.keySet());
            Collections.sort(keys);
            String key;
            String value;
            for (int i = 0, length = keys.size(); i < length; i++) {
                key = keys.get(i);
                value = String.valueOf(params.get(key));
                if (value == null) {
                    value = "null";
                }
                // URLEncoder turns spaces into +, e.g. {b="x y", a="1"} gives a=1&b=x+y. Keys
                // themselves are not encoded.
                value = URLEncoder.encode(value, SignUtils.ENCODING_UTF8);
                sb.append(key).append("=").append(value).append("&");
            }
            // remove trailing &
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Steps:<br/>
     * <br/>
     * C1=hash(Host+Path);<br/>
     * <br/>
     * C2=hash(C1+Query);<br/>
     * <br/>
     *
     * 其中C1，C2为小写十六进制结果
     */
    public static String buildSignature(String requestUrl,
                                        Map<String, String> url_params) {
        String signature = "";
        try {
            String qStr = buildQueryString(url_params);
            URI uri;
            String RealDomain = "";
            if (null != requestUrl) {
                uri = new URI(requestUrl);
                RealDomain = uri.getHost() + uri.getPath();
            }
            String cs1 = hashString(RealDomain, ENCODING_UTF8);
            String timeBased = cs1 + qStr;
            String cs2 = hashString(timeBased, ENCODING_UTF8);
            signature = cs2;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static String hashString(String strSourceString,
                                     String strEncodeType) {
        String strHashedString = "";
        try {
            MessageDigest algorithm = MessageDigest.getInstance("");
            // The source text is converted with the given encoding before digesting. Any exception
            // is printed and an empty string is returned.
            algorithm.update(strSourceString.getBytes(strEncodeType));
            byte[] bytes = algorithm.digest();
            strHashedString = bytesToHex(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return strHashedString;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb2 = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two digits, high nibble first. Masking before the unsigned shift
            // keeps negative bytes in range, e.g. -1 (0xFF) gives ff.
            sb2.append(HEX_DIGITS[(b & 0xF0) >>> 4]);
            sb2.append(HEX_DIGITS[b & 0x0F]);
        }
        return sb2.toString();
    }
}
