/*
 * Integer ids for the server hosts the app talks to, numbered 1 through 16 without gaps.
 */
package com.ralvaza.ctsitetool.api;

public class HostType {

    /**
     * 用户登录服务域名
     */
    public final static int USER = 1;
    public final static int NEWS = 2;
    public final static int PAY = 3;
    /**
     * 文库
     */
    public final static int WK = 4;
    public final static int CHAT = 5;
    public final static int PUSH = 6;
    /**
     * otherlogin
     */
    public final static int OTHERLOGIN = 7;
    /**
     * 旧资源
     */
    public final static int OLD_RECORD = 8;

    public final static int SAAS = 9;

    public final static int AGENT=10;
    /**
     * HXCHAT
     */
    public final static int HXCHAT = 11;
    public final static int CMB=12;
    public final static int CHATROOM=13;
    public final static int CHATROOM_JAVA=14;
    public final static int PROJECTWEBAPI_NO_PATH=15;
    public final static int HEAD_FILE=16;

    /**
     * TYPE_COUNT aliases the last id, 16. A new host id above it must also move this constant, or
     * it falls outside the count.
     */
    public final static int TYPE_COUNT=HEAD_FILE;

}
