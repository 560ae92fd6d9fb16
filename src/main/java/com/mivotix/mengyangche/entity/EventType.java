package com.mivotix.mengyangche.entity;

/**
 * 会话相关事件枚举类
 */

public enum EventType {
    //新建会话
    createConversation,
    //删除会话
    deleteConversation,
    //修改草稿
    draft,
    //添加好友
    addFriend;
}
