// Stand-in for the Umeng push SDK's message bean (com.umeng.message.entity): a push message with
// its custom key/value extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /** Custom key/value pairs sent with the message; never null. */
    public Map<String, String> extra = new HashMap<String, String>();
}
