// Stand-in for the Weibo SDK (com.sina.weibo.sdk) WeiboMultiMessage.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class WeiboMultiMessage implements Serializable {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
