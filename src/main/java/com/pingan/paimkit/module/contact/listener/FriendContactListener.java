/*
 * Callback through which the app hears of a changed friend together with a type code.
 */
package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;

/**
 * 应用的好友变化监听，type 见 ContactProcessingType
 */
public interface FriendContactListener {
    void onUpdate(FriendsContact contact, int type);
}
