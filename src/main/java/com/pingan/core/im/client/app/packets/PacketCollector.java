/*
 * Buffers packets that pass an optional filter in a bounded queue and hands them to consumer
 * threads, which either poll without blocking or wait, with or without a timeout. Producers call
 * processPacket, which adds at the head and wakes any waiters. Consumers take from the tail, so
 * packets leave in arrival order. All queue access is synchronized on the collector, which is also
 * the wait/notify monitor.
 */
package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.client.app.client.IMClientEvent;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.LinkedList;

public class PacketCollector {
	private static final String TAG = PacketCollector.class.getSimpleName();
	private IMClientEvent imClientEvent;
	private PacketFilter packetFilter;
	private LinkedList<PAPacket> resultQueue;
	private boolean cancelled = false;
	/**
	 * Capacity of the queue; once it is reached, each new packet evicts the oldest one.
	 */
	private int maxPackets = 100;

	public PacketCollector(IMClientEvent imClientEvent, PacketFilter packetFilter) {
		this.imClientEvent = imClientEvent;
		this.packetFilter = packetFilter;
		this.resultQueue = new LinkedList<PAPacket>();
	}

	protected PacketCollector(IMClientEvent conection, PacketFilter packetFilter, int maxSize) {
		this(conection, packetFilter);
		this.maxPackets = maxSize;
	}

	/**
	 * Only the first call unregisters the collector from the client event source; later calls do
	 * nothing.
	 */
	public void cancel() {
		if (!cancelled) {
			cancelled = true;
			imClientEvent.removePacketCollector(this);
		}
	}

	public PacketFilter getPacketFilter() {
		return this.packetFilter;
	}

	public synchronized PAPacket pollResult() {
		if (resultQueue.isEmpty())
			return null;
		else {
			return resultQueue.removeLast();
		}
	}

	public synchronized PAPacket nextResult() {
		while (resultQueue.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return resultQueue.removeLast();
	}
	
	public synchronized PAPacket nextResult(long timeoutMilliseconds) {
		if (resultQueue.isEmpty()) {
			long waitTime = timeoutMilliseconds;
			long start = System.currentTimeMillis();
			try {
				// Elapsed time is subtracted after each wake-up, so early wake-ups do not stretch
				// the total wait. For example, a 5000 ms timeout with a wake-up at 2000 ms leaves
				// 3000 ms.
				while (resultQueue.isEmpty() && waitTime > 0) {
					wait(waitTime);
					long now = System.currentTimeMillis();
					waitTime -= (now - start);
					start = now;
				}
			} catch (InterruptedException e) {
			}
			PALog.d(TAG, "nextResult resultQueue.size:"+resultQueue.size());
			if (resultQueue.isEmpty())
				return null;
			else
				return resultQueue.removeLast();
		}
		else {
			return resultQueue.removeLast();
		}
	}

	public synchronized void processPacket(PAPacket packet) {
		if(packet == null) {
			return;
		}
		if (packetFilter == null || packetFilter.accept(packet)) {
			if (resultQueue.size() == maxPackets) {
				resultQueue.removeLast();	
			}
			PALog.d(TAG, "processPacket "+packet.getPacketID());
			resultQueue.addFirst(packet);
			notifyAll(); 
		}
	}
	
}
