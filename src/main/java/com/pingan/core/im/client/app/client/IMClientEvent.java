/*
 * Routes IM traffic to the client's registered parties: connection-state listeners, heartbeat
 * (status packet) listeners, packet collectors, receive listeners, send listeners and
 * interceptors. An incoming packet from processPacket reaches every collector at once on the
 * caller's thread, then the receive listeners on one daemon thread. Status packets are queued on
 * that same thread, so their order against ordinary packets is kept. Connection state changes run
 * on a second daemon thread, so they never wait behind packet listeners. Send listeners and
 * interceptors run at once on whichever thread calls the fire methods. The registries are
 * concurrent collections, so listeners can be added or removed while a dispatch is iterating.
 */
package com.pingan.core.im.client.app.client;

import com.pingan.core.im.client.app.IMConnectStateListener;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.client.app.packets.PacketCollector;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketInterceptor;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 客户端 事件处理
 */
public class IMClientEvent {

    /**
     * Static, so this one set is shared by every IMClientEvent. Being a set, adding the same
     * listener twice keeps only one entry.
     */
    private final static Set<ConnectionCreationListener> connectionEstablishedListeners = new CopyOnWriteArraySet<ConnectionCreationListener>();
    /**
     * Copy-on-write, so IMConnectStateNotification can iterate while other threads add or remove
     * listeners. addConnectionListener keeps out duplicates; the list itself would accept them.
     */
    private final Collection<PAIMStateListener> connectionListeners = new CopyOnWriteArrayList<PAIMStateListener>();//系统连接状态通知
    /**
     * Active packet collectors.
     */
    private final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<PacketCollector>();

    /**
     * Keyed by the listener itself, so adding the same listener again replaces its wrapper and
     * filter rather than adding a second entry.
     */
    private final Map<PacketListener, ListenerWrapper> recvListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
    /**
     * Same keying for listeners of outgoing packets, which firePacketSendingListeners walks.
     */
    private final Map<PacketListener, ListenerWrapper> sendListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
    /**
     * Keyed by interceptor, so adding one again only swaps its filter.
     */
    private final Map<PacketInterceptor, InterceptorWrapper> interceptors = new ConcurrentHashMap<PacketInterceptor, InterceptorWrapper>();
    /**
     * Single-thread executor: receive and status tasks run one at a time, in the order they were
     * submitted.
     */
    private ExecutorService listenerExecutor;
    private ExecutorService listenerIMConnectStateExecutor;//通知连接状态
    /**
     * Walked on listenerExecutor by ListenerStatusPacketNotification for each status packet.
     */
    private final Collection<PacketListener> statusPacketlisteners = new CopyOnWriteArrayList<PacketListener>();//心跳包监听器

    public IMClientEvent() {
        super();
        // Both executors must exist before any process method submits to them, so they are made in
        // the constructor.
        init();
    }

    private void init() {
        listenerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "IMPacketExecutor");
                // Daemon, so an idle executor thread does not keep the JVM running.
                thread.setDaemon(true);
                return thread;
            }
        });
        listenerIMConnectStateExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "IMConnectStateExecutor");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Static, so one registration covers every instance.
     */
    public static void addConnectionCreationListener(ConnectionCreationListener connectionCreationListener) {
        connectionEstablishedListeners.add(connectionCreationListener);
    }

    public static void removeConnectionCreationListener(ConnectionCreationListener connectionCreationListener) {
        connectionEstablishedListeners.remove(connectionCreationListener);
    }

    /**
     * Returns a readonly Collection of the registered ConnectionCreationListener.
     * 
     * @return a readonly Collection of the registered ConnectionCreationListener.
     */
    protected static Collection<ConnectionCreationListener> getConnectionCreationListeners() {
        // The view cannot be modified, but it still shows later changes to the underlying set.
        return Collections.unmodifiableCollection(connectionEstablishedListeners);
    }

    public void addConnectionListener(PAIMStateListener connectionListener) {
        // A null listener is ignored silently, while addPacketListener throws for null.
        if (connectionListener == null) {
            return;
        }
        // The contains check keeps each listener in the list once, so it gets one call per state
        // change.
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    public void removeConnectionListener(PAIMStateListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    protected Collection<PAIMStateListener> getConnectionListeners() {
        // Returns the live list, not a copy; changes made through it affect dispatch.
        return connectionListeners;
    }

    public void addStatusPacketlistener(PacketListener statusPacketlistener) {
        if (statusPacketlistener == null) {
            return;
        }
        if (!statusPacketlisteners.contains(statusPacketlistener)) {
            statusPacketlisteners.add(statusPacketlistener);
        }
    }

    public void removeStatusPacketlistener(PacketListener statusPacketlistener) {
        statusPacketlisteners.remove(statusPacketlistener);
    }

    protected Collection<PacketListener> getStatusPacketlisteners() {
        return statusPacketlisteners;
    }

    /**
     * Creates a new packet collector for this connection. A packet filter determines
     * which packets will be accumulated by the collector.
     *
     * @param packetFilter the packet filter to use.
     * @return a new packet collector.
     */
    public PacketCollector createPacketCollector(PacketFilter packetFilter) {
        // Registered before it is returned, so the collector sees every packet processed after
        // this call, until removePacketCollector.
        PacketCollector packetCollector = new PacketCollector(this, packetFilter);
        collectors.add(packetCollector);
        return packetCollector;
    }

    /**
     * Removes a packet collector of this connection.
     * 
     * @param packetCollector
     */
    public void removePacketCollector(PacketCollector packetCollector) {
        collectors.remove(packetCollector);
    }

    /**
     * Returns the currently active packet collectors. Each packet collector
     * is processing all packets that are passing through the connection.
     *
     * @return a collection of active packet collectors.
     */
    public Collection<PacketCollector> getPacketCollectors() {
        // The live queue that processPacket walks for each incoming packet.
        return collectors;
    }

    public void addPacketListener(PacketListener packetListener, PacketFilter packetFilter) {
        if (packetListener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        // A null filter is allowed and means every packet is delivered; see
        // ListenerWrapper.notifyListener.
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        recvListeners.put(packetListener, wrapper);
    }

    public void removePacketListener(PacketListener packetListener) {
        recvListeners.remove(packetListener);
    }

    protected Map<PacketListener, ListenerWrapper> getPAPacketListeners() {
        return recvListeners;
    }

    public void addPacketSendingListener(PacketListener packetListener, PacketFilter packetFilter) {
        if (packetListener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        sendListeners.put(packetListener, wrapper);
    }

    public void removePacketSendingListener(PacketListener packetListener) {
        sendListeners.remove(packetListener);
    }

    protected Map<PacketListener, ListenerWrapper> getPacketSendingListeners() {
        return sendListeners;
    }

    /**
     * Process all packet listeners for sending packets.
     * 
     * @param packet
     */
    protected void firePacketSendingListeners(PAPacket packet) {
        // Runs on the caller's thread in map iteration order, not in registration order. An
        // exception from one listener reaches the caller and skips the rest, unlike
        // ListenerNotification, which catches per listener.
        for (ListenerWrapper listenerWrapper : sendListeners.values()) {
            listenerWrapper.notifyListener(packet);
        }
    }

    public void addPacketInterceptor(PacketInterceptor packetInterceptor, PacketFilter packetFilter) {

        if (packetInterceptor == null) {
            throw new NullPointerException("Packet interceptor is null.");
        }
        // As with listeners, a null filter lets every packet through to the interceptor.
        InterceptorWrapper interceptorWrapper = new InterceptorWrapper(packetInterceptor, packetFilter);
        interceptors.put(packetInterceptor, interceptorWrapper);

    }

    public void removePacketInterceptor(PacketInterceptor packetInterceptor) {
        interceptors.remove(packetInterceptor);
    }

    protected Map<PacketInterceptor, InterceptorWrapper> getPacketInterceptors() {
        return interceptors;
    }

    /**
    * Invokes interceptor for a packet that is about to be sent to the
    * server. The interceptor may modify the packet.
    * 
    * @param packet
    *            the packet that is going to be sent to the server
    */
    protected void firePacketInterceptors(PAPacket packet) {
        // A null packet is skipped. Interceptors run at once on the caller's thread, so any change
        // they make to the packet is in place before the caller goes on.
        if (packet != null) {
            for (InterceptorWrapper interceptorWrapper : interceptors.values()) {
                interceptorWrapper.notifyListener(packet);
            }
        }
    }

    /**
     * Pairs a listener with an optional filter; the same class serves both the receive and the
     * send registries.
     */
    protected static class ListenerWrapper {

        private PacketListener packetListener;
        private PacketFilter packetFilter;

        public ListenerWrapper(PacketListener packetListener, PacketFilter packetFilter) {
            this.packetListener = packetListener;
            this.packetFilter = packetFilter;
        }

        public void notifyListener(PAPacket packet) {
            // Example: a filter whose accept returns false for a packet means processPacket is not
            // called for it; a null filter passes every packet.
            if (packetFilter == null || packetFilter.accept(packet)) {
                packetListener.processPacket(packet);
            }
        }
    }

    /**
     * Pairs an interceptor with an optional filter, matching ListenerWrapper but calling
     * interceptPacket.
     */
    protected static class InterceptorWrapper {

        private PacketInterceptor packetInterceptor;
        private PacketFilter packetFilter;

        public InterceptorWrapper(PacketInterceptor packetInterceptor, PacketFilter packetFilter) {
            this.packetInterceptor = packetInterceptor;
            this.packetFilter = packetFilter;
        }

        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (object instanceof InterceptorWrapper) {
                // Equality looks only at the wrapped interceptor and ignores the filter, so a
                // wrapper also equals its bare interceptor.
                return ((InterceptorWrapper) object).packetInterceptor.equals(this.packetInterceptor);
            } else if (object instanceof PacketInterceptor) {
                return object.equals(this.packetInterceptor);
            }
            return false;
        }

        public void notifyListener(PAPacket packet) {
            if (packetFilter == null || packetFilter.accept(packet)) {
                packetInterceptor.interceptPacket(packet);
            }
        }
    }

    /**
     * A null packet is dropped before any collector or listener sees it.
     */
    public void processPacket(PAPacket packet) {
        if (packet == null) {
            return;
        }
        // Loop through all collectors and notify the appropriate ones.
        for (PacketCollector collector : getPacketCollectors()) {
            // Collectors run here on the caller's thread, before the listener task is queued, so
            // each collector gets a packet before any receive listener does.
            collector.processPacket(packet);
        }
        // Deliver the incoming packet to listeners.
        listenerExecutor.submit(new ListenerNotification(packet));
    }

    /**
     * Status packets skip collectors and receive listeners and go only to status listeners. They
     * share listenerExecutor, so ordering with ordinary packets is kept.
     */
    public void processStatusPacket(StatusPacket packet) {
        if (packet == null) {
            return;
        }
        // Deliver the incoming packet to listeners.
        listenerExecutor.submit(new ListenerStatusPacketNotification(packet));
    }

    private class ListenerStatusPacketNotification implements Runnable {

        private StatusPacket packet;

        public ListenerStatusPacketNotification(StatusPacket packet) {
            this.packet = packet;
        }

        public void run() {
            // Null entries are skipped. There is no try/catch here, so one listener's exception
            // skips the rest for this packet. submit keeps that exception in the Future, so the
            // executor thread goes on to the next task.
            for (PacketListener listener : getStatusPacketlisteners()) {
                if (listener != null) {
                    listener.processPacket(packet);
                }
            }
        }
    }

    private class ListenerNotification implements Runnable {

        private PAPacket packet;

        public ListenerNotification(PAPacket packet) {
            this.packet = packet;
        }

        public void run() {
            // Each listener is wrapped in its own try/catch, so one failing listener does not stop
            // delivery to the others.
            for (ListenerWrapper listenerWrapper : recvListeners.values()) {
                try {
                    listenerWrapper.notifyListener(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs on its own executor, so state changes are delivered in order even while packet
     * listeners are busy.
     */
    public void processIMConnectState(IMConnectState statePacket) {
        // Deliver the incoming packet to listeners.
        listenerIMConnectStateExecutor.submit(new IMConnectStateNotification(statePacket));
    }

    private class IMConnectStateNotification implements Runnable {

        private IMConnectState statePacket;

        public IMConnectStateNotification(IMConnectState statePacket) {
            this.statePacket = statePacket;
        }

        public void run() {
            PAIMStateListener lis = null;
            // The iterator walks a snapshot of the copy-on-write list, so a listener added during
            // this loop misses this state change.
            Iterator<PAIMStateListener> it = connectionListeners.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    try {
                        lis = it.next();
                        // Every listener gets the type and code. Those that also implement
                        // IMConnectStateListener get the whole state object as well.
                        lis.onIMServiceStateChange(statePacket.getType(), statePacket.getCode());
                        if (lis instanceof IMConnectStateListener) {
                            ((IMConnectStateListener) lis).onIMConnectState(statePacket);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
