// Stand-in for the Weibo SDK (com.sina.weibo.sdk) WebpageObject.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
