/*
 * Keeps one instance per registered processor class and routes each incoming packet to every
 * instance whose accept returns true. On first use, the singleton registers itself with the API
 * singleton as both listener and filter. Its own accept passes everything, so the per-processor
 * checks decide. Processors are created through a no-arg constructor and get the handler that is
 * current when they are created, so a later setHandler call does not reach processors that already
 * exist. Listeners can be bound to a processor class before it is added, which creates the
 * instance on demand.
 */
package com.pingan.core.im.client.app.packets.packets;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PacketProcessorManager implements PacketListener, PacketFilter {

	protected final static String TAG = PacketProcessorManager.class.getSimpleName();
	private static PacketProcessorManager instance;
	/**
	 * Records each add call, including duplicates; dispatch uses the map, not this list.
	 */
	private ArrayList<Class<?>> listPacketProcessor = null;
	private HashMap<Class<?>, BasePacketProcessor> packetProcessorMap = null;
	private Handler handler;
	
	private PacketProcessorManager() {
		listPacketProcessor = new ArrayList<Class<?>>();
		packetProcessorMap = new HashMap<Class<?>,BasePacketProcessor>();
		PAIMApi.getInstance().addPacketListener(this, this);
	}

	public static PacketProcessorManager getInstance() {
		if (instance == null) {
			instance = new PacketProcessorManager();
		}
		return instance;
	}

	public void addPacketProcessor(Class<?> packetProcessor) {
		listPacketProcessor.add(packetProcessor);
		// A class already in the map keeps its existing instance and its bound listeners; only the
		// list gains another entry.
		if(null==packetProcessorMap.get(packetProcessor)) {
			try {
				// Needs an accessible no-arg constructor; if that fails, the error is printed and
				// nothing is stored.
				BasePacketProcessor basePacketProcessor = (BasePacketProcessor) packetProcessor.newInstance();
				basePacketProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessor, basePacketProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void addPacketProcessor(Class<?> packetProcessor, Context context) {
		listPacketProcessor.add(packetProcessor);
		// The context is applied only when a new instance is created, never to an instance that
		// already exists.
		if(null==packetProcessorMap.get(packetProcessor)) {
			try {
				BasePacketProcessor basePacketProcessor = (BasePacketProcessor) packetProcessor.newInstance();
				basePacketProcessor.setContext(context);
				basePacketProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessor, basePacketProcessor);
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
		// ArrayList.remove drops only the first matching entry, so a class added twice stays in
		// the list once.
		listPacketProcessor.remove(packetProcessor);
	}
	
	/**
	 * 为packetProcessor绑定监听listener，如果初始化未添加packetProcessor，则绑定时添加
	 * @param packetProcessor 为要绑定的包处理器
	 * @param listener 需要绑定的监听
	 */
	public void bindPacketProcessorListener(Class<?> packetProcessor, PacketProcessorListener listener) {
		BasePacketProcessor basePacketProcessor = packetProcessorMap.get(packetProcessor);
		if(null==basePacketProcessor) {
			try {
				basePacketProcessor = (BasePacketProcessor) packetProcessor.newInstance();
				basePacketProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessor, basePacketProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		if(null!=basePacketProcessor){
			basePacketProcessor.addPacketProcessorListener(listener);
		}
	}
	
	public void unbindPacketProcessorListener(Class<?> packetProcessor, PacketProcessorListener listener) {
		BasePacketProcessor basePacketProcessor = packetProcessorMap.get(packetProcessor);
		if(null!=basePacketProcessor){
			basePacketProcessor.removePacketProcessorListener(listener);
		}
	}

	@Override
	public void processPacket(PAPacket packet) {
		Collection<BasePacketProcessor> c=packetProcessorMap.values();
		for (BasePacketProcessor processor : c) {
			// With this flag set, an exception from one processor is printed and the loop moves on
			// to the rest. Without it, the exception ends dispatch of this packet and propagates
			// to the caller.
			if(PAIMApi.isIS_CATCH_PROCESS_PACKET_EXCEPTION()) {
				try {
					if (processor.accept(packet)) {
						processor.processPacket(packet);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				if (processor.accept(packet)) {
					processor.processPacket(packet);
				}
			}
		}
	}

	@Override
	public boolean accept(PAPacket packet) {
		return true;// 此处应当返回true，交由具体的Processer去判断，因为一个包可能对应多个Processer来处理。
	}
	
	/**
	 * 用具体的PacketProcessor来处理packet
	 * @param packetProcessor
	 * @param packet
	 */
	public void processPacketWithProcessor(Class<?> packetProcessor,
			PAPacket packet) {
		// Skips accept, so the packet reaches that processor's listeners even if it would not be
		// accepted; an unregistered class is ignored.
		BasePacketProcessor processor = packetProcessorMap.get(packetProcessor);
		if (processor != null) {
			processor.processPacket(packet);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
