// Stand-in for the WeChat SDK (an outside service, not rebuilt): a message with its media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {}

    public IMediaObject mediaObject;
    public String description;
    public byte[] thumbData;
}
