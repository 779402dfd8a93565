/*
 * Base for packet handlers, where subclasses decide through accept which packets they take. The
 * default processPacket fans each packet out to the registered listeners. The listener set is a
 * live key view of a concurrent map, so listeners can be added or removed while a dispatch loop is
 * running.
 */
package com.pingan.core.im.client.app.packets.packets;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.packets.model.PAPacket;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePacketProcessor {

	protected String TAG = getClass().getSimpleName();
	/**
	 * The Boolean values are never read; the map serves only as a concurrent set.
	 */
	private ConcurrentHashMap<PacketProcessorListener, Boolean> mPacketProcessorListener = new ConcurrentHashMap<PacketProcessorListener, Boolean>();
	protected Set<PacketProcessorListener> packetlisteners = mPacketProcessorListener.keySet();
	protected Context context;
	protected Handler handler;
	
	public void addPacketProcessorListener(PacketProcessorListener processorListener) {
		mPacketProcessorListener.put(processorListener, true);
	}
	
	public void removePacketProcessorListener(PacketProcessorListener processorListener) {
		mPacketProcessorListener.remove(processorListener);
	}
	
	/**
	 * Calls every listener even after one has returned true, and reports whether any of them did.
	 */
	protected boolean onPacketProcessorListener(PAPacket packet) {
		boolean b = false;
		for(PacketProcessorListener listener:packetlisteners) {
			if(listener != null) {
				boolean result =listener.processPacket(packet, 0, null);
				if(result) {
					b = true;
				}
			}
		}
		return b;
	}
	
	protected boolean processPacket(PAPacket packet){
		boolean b = onPacketProcessorListener(packet);
		return b;
	}
	
	/**
	 * PacketProcessor 是否接收packet
	 * @param packet
	 * @return
	 */
	public abstract boolean accept(PAPacket packet);
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public Handler getHandler() {
		return this.handler;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
