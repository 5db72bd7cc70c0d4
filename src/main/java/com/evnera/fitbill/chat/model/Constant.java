/*
 * String keys shared across the chat code, used for message attributes, stored settings and the
 * fixed list items.
 */
package com.evnera.fitbill.chat.model;

public class Constant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    // message fragment type flag
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public final static String APP_SET_INFO = "appSetInfo";
    /**
     * 缓存文件的名称
     */
    public final static String APP_CACH_FILE = "appcachfile";
    /**
     * These are fixed item names, such as the groups and new-friends entries, kept alongside
     * normal contact usernames.
     */
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String IS_OPEN_GUIDE_VIEW = "is_Open_Guide_View";
}
