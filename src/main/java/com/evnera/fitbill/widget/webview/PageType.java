package com.evnera.fitbill.widget.webview;

/**
 * Only HomePage changes link handling in UrlProcessor; every other value loads in place.
 */
public enum PageType {

    Unknown,        // 未知类型
    HomePage,       // 主页
    List,           // 列表页
    Detail          // 详情页
}
