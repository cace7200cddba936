/*
 * Data holder describing a client and its cast session (ids, timestamp, addresses, URI), with
 * every field set by callers. Its only code is the constructor, which sets manifestVer to 1.
 */
package com.hpplay.sdk.sink.pass.bean;

public class StaffBean extends BaseBean {
    public String cuid; //客户端唯一id
    public String mac;// 手机mac地址转成十六进制字符串
    public long timestamp;// 手机当前时间戳
    public String jobNumber; // 工作编号
    public String deviceType;
    public String department;
    public String sessionID; // 投屏sessionID
    public String sourceIp; // 源IP地址
    public String uri; // 视频url地址

    public StaffBean() {
        manifestVer = 1;
    }
}
