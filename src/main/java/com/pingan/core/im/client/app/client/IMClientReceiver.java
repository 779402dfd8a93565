/*
 * Moves incoming packets from the caller's thread to a dedicated HandlerThread, which hands each
 * one to IMClientEvent.processPacket. Messages are handled one at a time, in the order they were
 * posted. The constructor starts the thread and binds the handler to its looper, so processPacket
 * can be called as soon as construction ends.
 */
package com.pingan.core.im.client.app.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.PAIMRemoteService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 接受数据
 */
public class IMClientReceiver {

    private final static String TAG = IMClientReceiver.class.getSimpleName();

    private BlockingQueue<PAPacket> queue = new ArrayBlockingQueue<PAPacket>(500, true);
    private IMClientEvent clientEvent;
    private ReceiverHandler mReceiverHandler;
    private Looper mLooper;

    public IMClientReceiver(IMClientEvent clientEvent) {
        super();
        this.clientEvent = clientEvent;
        HandlerThread intentThread = new HandlerThread(PAIMRemoteService.class.getSimpleName());
        intentThread.setName("IMClientReceiver");
        intentThread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler below
        // is bound to a running loop.
        mLooper = intentThread.getLooper();
        mReceiverHandler = new ReceiverHandler(mLooper);
    }

    @SuppressLint("HandlerLeak")
    public final class ReceiverHandler extends Handler {
        public ReceiverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_DO_PROCESS_MSG:
                    // Any other object carried in the message is ignored.
                    if (msg.obj instanceof PAPacket) {
                        PAPacket packet = (PAPacket) msg.obj;
                        deliverPacket(packet);
                    }
                    break;
            }
        }
    }

    private final int HANDLER_DO_PROCESS_MSG = 100;


    /**
     * 接收到数据
     * 
     * @param packet
     */
    public void processPacket(PAPacket packet) {
        // Returns at once; the packet is delivered later on the handler thread.
        mReceiverHandler.sendMessage(Message.obtain(mReceiverHandler,
                HANDLER_DO_PROCESS_MSG, packet));
    }

    private void deliverPacket(PAPacket packet) {


        PALog.i("AppClient", "正在分发service推送过来的报文 "+"    报文ID： " + packet.getPacketID());
        // Runs on the handler thread, so the collectors that IMClientEvent calls at once also run
        // here.
        clientEvent.processPacket(packet);

    }
}
