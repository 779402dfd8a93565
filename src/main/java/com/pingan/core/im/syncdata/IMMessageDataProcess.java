/*
 * Abstract message fetcher whose subclasses supply the synchronous fetch and receipt calls as
 * overrides of IMDataProcessBase hooks. fetchNetworkMessage simply delegates to the base class's
 * asynchronous send. Factory hands out one lazily created offline instance.
 */
package com.pingan.core.im.syncdata;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.syncdata.message.IMDataProcessBase;
import com.pingan.paimkit.plugins.syncdata.message.IMMessageDataSync;

/**
 * 从服务器拉取消息的处理器
 */
public abstract class IMMessageDataProcess extends IMDataProcessBase {

    /**
     * 在新线程中拉取，已在拉取时不重复拉取
     */
    public void fetchNetworkMessage() {
        sendNetworkASync();
    }

    public static class Factory {
        /**
         * Assigned only inside the synchronized createOffline, so concurrent first calls still
         * create just one instance.
         */
        private static IMMessageDataProcess offline;

        /**
         * 离线消息的处理器，进程内只有一个，监听与拉取状态在各调用方之间共享
         */
        public static synchronized IMMessageDataProcess createOffline() {
            if (offline == null) {
                offline = new OfflineMessageDataProcess();
            }
            return offline;
        }
    }

    /**
     * 离线消息：FetchOfflineMessage 拉取，OfflineMsgReceipt 回执
     */
    private static class OfflineMessageDataProcess extends IMMessageDataProcess {
        /**
         * Each instance owns its own sync helper; because the factory makes one instance, there is
         * one helper per process.
         */
        private final IMMessageDataSync mDataSync = new IMMessageDataSync();

        @Override
        protected HttpResponse fetcheMessageSync(String count, String random) {
            return mDataSync.fetchOfflineMessageSync(count, random, false);
        }

        @Override
        protected HttpResponse receiptMessage(String msgRandom) {
            return mDataSync.receiptOfflineMessageSync(msgRandom);
        }
    }
}
