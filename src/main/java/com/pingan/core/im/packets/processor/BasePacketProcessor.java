/*
 * Base class for packet handlers. Each subclass decides in accept which packets it takes, and
 * processPacket by default hands the packet to every registered listener and reports whether any
 * of them returned true. Listeners are held as keys of a ConcurrentHashMap whose values are only a
 * marker true, so they can be added or removed while a dispatch is iterating. Context and Handler
 * are supplied through setters after construction.
 */
package com.pingan.core.im.packets.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.packets.model.PAPacket;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePacketProcessor {
	protected String TAG = getClass().getSimpleName();

	private ConcurrentHashMap<PacketProcessorListener, Boolean> mPacketProcessorListener = new ConcurrentHashMap<PacketProcessorListener, Boolean>();
	/**
	 * Live key-set view of the map, so listeners added or removed later show up here without
	 * copying.
	 */
	protected Set<PacketProcessorListener> packetlisteners = ((AbstractMap<PacketProcessorListener, Boolean>) this.mPacketProcessorListener)
			.keySet();

	protected Context context;
	protected Handler handler;

	public void addPacketProcessorListener(PacketProcessorListener listener) {
		this.mPacketProcessorListener.put(listener, true);
	}

	public void removePacketProcessorListener(PacketProcessorListener listener) {
		this.mPacketProcessorListener.remove(listener);
	}

	protected boolean onPacketProcessorListener(PAPacket packet) {
		boolean flag = false;
		PacketProcessorListener l;
		for (Iterator<PacketProcessorListener> localIterator = this.packetlisteners
				.iterator(); localIterator.hasNext();) {
			l = localIterator.next();
			if (l == null)
				continue;
			// Every listener is called even after one returns true; the result is true if at least
			// one listener returned true. The listener always gets 0 and null as its extra
			// arguments.
			if (l.processPacket(packet, 0, null)) {
				flag = true;
			}
		}
		return flag;
	}

	protected boolean processPacket(PAPacket packet) {
		return onPacketProcessorListener(packet);
	}

	public abstract boolean accept(PAPacket packet);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
