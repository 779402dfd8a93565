/*
 * The ten kinds of data sync, with constant names kept exactly as written.
 */
package com.pingan.paimkit.plugins.syncdata;

/**
 * 数据同步的类型
 */
public enum IMDataSyncType {
    userinfo, thirdBind, friends, groupMember, groupList, publicAccountInfo, attentionPublicList, keyword,
    syncMsgHint, synGroupAllChangeInfo
}
