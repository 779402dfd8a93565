/*
 * Keeps one instance per registered processor class, created by reflection, and acts as a packet
 * listener that offers each incoming packet to every processor whose accept returns true.
 * Listeners may be bound to a processor class before that class is added, because binding creates
 * the instance on demand. Each new processor receives the manager's Handler as it stands at
 * creation time, so setHandler should come before processors are added. The collections are plain
 * ArrayList and HashMap with no locking.
 */
package com.pingan.core.im.packets.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.packets.PacketFilter;
import com.pingan.core.im.packets.PacketListener;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PacketProcessorManager implements PacketListener, PacketFilter {

	protected static final String TAG = PacketProcessorManager.class
			.getSimpleName();

	/**
	 * Records every class passed to the add methods, duplicates included; dispatch reads only
	 * packetProcessorMap.
	 */
	private ArrayList<Class<?>> listPacketProcessor = null;

	private HashMap<Class<?>, BasePacketProcessor> packetProcessorMap = null;
	private Handler handler;

	public PacketProcessorManager() {

		listPacketProcessor = new ArrayList<Class<?>>();
		packetProcessorMap = new HashMap<Class<?>, BasePacketProcessor>();
	}

	public void addPacketProcessor(Class<?> packetProcessor) {

		// Adding the same class twice appends it to the list twice but keeps the first instance.
		listPacketProcessor.add(packetProcessor);

		// 第一次add必然为null
		if (null == packetProcessorMap.get(packetProcessor)) {
			try {
				// newInstance needs an accessible no-argument constructor. If it fails, the
				// exception is printed and nothing is stored, so the class never receives packets.
				// A class that is not a BasePacketProcessor fails the cast with a
				// ClassCastException, which is not caught here.
				BasePacketProcessor processor = (BasePacketProcessor) packetProcessor
						.newInstance();
				processor.setHandler(handler);
				packetProcessorMap.put(packetProcessor, processor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as the one-argument overload but also sets the Context. If an instance already exists,
	 * for example one made by bindPacketProcessorListener, its Context is left as it was.
	 */
	public void addPacketProcessor(Class<?> packetProcessor, Context context) {

		listPacketProcessor.add(packetProcessor);

		// 第一次add必然为null
		if (null == packetProcessorMap.get(packetProcessor)) {
			try {
				BasePacketProcessor processor = (BasePacketProcessor) packetProcessor
						.newInstance();
				processor.setContext(context);
				processor.setHandler(handler);
				packetProcessorMap.put(packetProcessor, processor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public BasePacketProcessor getPacketProcessor(Class<?> packetProcessor) {
		return packetProcessorMap.get(packetProcessor);
	}

	public void removePacketProcessor(Class<?> packetProcessor) {

		packetProcessorMap.remove(packetProcessor);
		// ArrayList.remove(Object) drops only the first occurrence, so a class added twice stays
		// in the list once after removal.
		listPacketProcessor.remove(packetProcessor);
	}

	public void bindPacketProcessorListener(Class<?> packetProcessor,
			PacketProcessorListener listener) {

		// Binding to a class with no instance creates and stores one, and from then on it receives
		// packets in processPacket even without addPacketProcessor.
		BasePacketProcessor processor = packetProcessorMap.get(packetProcessor);
		if (null == processor) {
			try {
				processor = (BasePacketProcessor) packetProcessor.newInstance();
				processor.setHandler(handler);
				packetProcessorMap.put(packetProcessor, processor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		if (null != processor) {
			processor.addPacketProcessorListener(listener);
		}
	}

	public void unbindPacketProcessorListener(Class<?> packetProcessor,
			PacketProcessorListener listener) {
		BasePacketProcessor processor = packetProcessorMap.get(packetProcessor);
		if (null != processor) {
			processor.removePacketProcessorListener(listener);
		}
	}

	@Override
	public void processPacket(PAPacket packet) {
		// HashMap iteration order is unspecified, so processors get packets in no fixed order. The
		// boolean each processor returns is ignored, and every processor that accepts the packet
		// gets it.
		Collection<BasePacketProcessor> c = packetProcessorMap.values();
		for (BasePacketProcessor processor : c) {
			// The flag is read for each processor. When it is set, an exception from one processor
			// is printed and the loop goes on to the next. Otherwise the exception leaves this
			// method and the remaining processors are skipped.
			if (PAIMApi.isIS_CATCH_PROCESS_PACKET_EXCEPTION()) {
				// 捕获异常
				try {
					if (processor.accept(packet))
						processor.processPacket(packet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 不捕获异常
				if (processor.accept(packet))
					processor.processPacket(packet);
			}
		}
	}

	@Override
	public boolean accept(PAPacket packet) {
		// The manager takes every packet; filtering happens per processor through its own accept.
		return true;
	}
	
	/**
	 * Skips accept and delivers straight to one processor; a class with no instance is silently
	 * ignored.
	 */
	public void processPacketWithProcessor(Class<?> packetProcessor, PAPacket packet) {
		BasePacketProcessor processor = packetProcessorMap.get(packetProcessor);
		if (processor != null) {
			processor.processPacket(packet);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Only processors created after this call get the new handler; existing instances keep the old
	 * one.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
