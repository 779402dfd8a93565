/*
 * Callback by which contact processing tells its manager that a FriendsContact changed, with an
 * event type code.
 */
package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;

/**
 * 联系人处理后通知管理器，eventType 见 ContactProcessingType
 */
public interface ContactManagerListener {
    void onUpdateContact(FriendsContact contact, int eventType);
}
