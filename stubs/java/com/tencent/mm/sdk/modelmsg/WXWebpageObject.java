// Stand-in for the old WeChat SDK's web-page media (com.tencent.mm.sdk.modelmsg): the link a
// shared message opens.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
