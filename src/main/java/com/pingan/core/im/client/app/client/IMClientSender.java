/*
 * Takes outgoing packets from any thread and sends them one by one, in first-in first-out order,
 * on a daemon thread through IMRemoteServiceRequest. sendPacket puts into a bounded queue and then
 * notifies on the queue's monitor. The sender thread waits on that monitor whenever the queue is
 * empty.
 */
package com.pingan.core.im.client.app.client;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.IMRemoteServiceRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 发送数据
 */
public class IMClientSender {

    /**
     * At most 500 pending packets. Fairness makes blocked callers of put go ahead in the order
     * they arrived.
     */
    private final BlockingQueue<PAPacket> queue = new ArrayBlockingQueue<PAPacket>(500, true);
    private Thread senderThread;
    private IMClientEvent clientEvent;

    public IMClientSender(IMClientEvent clientEvent) {
        super();
        this.clientEvent = clientEvent;

        senderThread = new Thread() {

            @Override
            public void run() {
                runSender();
            }
        };

        senderThread.setName("IMClientSender");
        senderThread.setDaemon(true);
        senderThread.start();
    }

    /**
     * Never returns. Exceptions are caught inside the loop, so the thread keeps serving later
     * packets.
     */
    private void runSender() {
        while (true) {
            try {
                PAPacket packet = nextPacket();
                if (packet != null) {
                    doSend(packet);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 发送数据
     * 
     * @param packet
     */
    public void sendPacket(PAPacket packet) {
        try {
            // Blocks while 500 packets are pending. If interrupted, this packet is not queued and
            // no notify is sent.
            queue.put(packet);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
            return;
        }
        // notifyAll needs the queue's monitor; it wakes the sender waiting in nextPacket.
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    /**
     * Returns the next packet for the send thread to send. This method will
     * block until a packet is available.
     * 
     * @return the next packet to send.
     */
    private PAPacket nextPacket() {
        PAPacket packet = null;
        // Wait until there's a packet.
        while ((packet = queue.poll()) == null) {
            try {
                synchronized (queue) {
                    if (queue.isEmpty()) {
                        queue.wait();
                    }
                }
            } catch (InterruptedException ie) {
            }
        }
        return packet;
    }

    private void doSend(PAPacket packet) {
        // Called only from the sender thread, so packets reach the remote service one at a time.
        IMRemoteServiceRequest.getInstance().doSend(packet);
    }
}
