// Stand-in for the old WeChat SDK's send request (com.tencent.mm.sdk.modelmsg), which is not
// served: the bean that carries a message to WeChat and the scene (chat or moments) it goes to.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
