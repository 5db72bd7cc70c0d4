/*
 * Version-check reply: datas holds the newest client's version, download URL, force flag and
 * protocol version, plus the server's own protocol version; both nested classes are non-static
 * inner classes.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class CheckAppVersionResponse extends BaseResponse{

    public class Body{
        public ClientInfo newestClient;        //当前最新版本信息
        public String protocolVersion;            //服务器协议版本号
    }

    public class ClientInfo{
        public String version;                    //版本号
        public String url;                        //apk下载地址
        public boolean force;                        //是否强制更新
        public String protocolVersion;            //协议版本号
    }

    public Body datas;
}
