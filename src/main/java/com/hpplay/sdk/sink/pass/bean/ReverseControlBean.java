/*
 * Plain holder of a target IP and two port numbers. It has no manifestVer and no JSON method.
 */
package com.hpplay.sdk.sink.pass.bean;

public class ReverseControlBean {
    public int coreEventPort; //常规事件端口号-多路连接
    public int moveEventPort; //MOVE事件端口号-UDP方式
    public String ip;//目标设备的IP
}
