package com.rennonia.presentation.model.pay;

/**
 * Result string of the Alipay client, "resultStatus={..};memo={..};result={..}", split into its
 * parts. resultStatus "9000" means paid, "8000" still in progress.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        String key = null;
        StringBuilder value = null;
        // A part that starts no known key belongs to the value before it (the result may hold ";").
        for (String part : rawResult.split(";")) {
            String name = keyOf(part);
            if (name != null) {
                store(key, value);
                key = name;
                value = new StringBuilder(part.substring(name.length() + 1));
            } else if (value != null) {
                value.append(';').append(part);
            }
        }
        store(key, value);
    }

    private static String keyOf(String part) {
        String[] keys = {"resultStatus", "memo", "result"};
        for (String key : keys) {
            if (part.startsWith(key + "={")) {
                return key;
            }
        }
        return null;
    }

    private void store(String key, StringBuilder value) {
        if (key == null) {
            return;
        }
        String text = value.toString();
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        text = (start == 0 && end > start) ? text.substring(start + 1, end) : text;
        if ("resultStatus".equals(key)) {
            resultStatus = text;
        } else if ("result".equals(key)) {
            result = text;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
