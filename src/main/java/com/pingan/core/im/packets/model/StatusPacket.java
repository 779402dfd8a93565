/*
 * Models a status event packet: a PAPacket whose element is "status" and whose type attribute
 * holds the simple name of one of the nested marker classes. All type and value operations go
 * through mPAPacket, which is either the instance itself or, via changeToStatusPacket, another
 * packet viewed as a status. setType writes a class's simple name and getType maps that string
 * back to the class. The nested Status classes carry no behaviour. Each supplies Key and Value
 * constant interfaces that extend the base ones, so a subclass exposes its own constants plus the
 * shared event, result and packet_id ones.
 */
package com.pingan.core.im.packets.model;

public class StatusPacket extends PAPacket {

    private static final long serialVersionUID = -5278605508268945928L;

    /**
     * Target of every type and value call: the no-argument constructor points it at this instance,
     * and changeToStatusPacket points it at the wrapped packet.
     */
    private PAPacket mPAPacket;

    /**
     * 构造一个Status,设置最基本的 type
     * 
     * @param status
     *            status 类型，如 {@link StatusPacket.Send}
     */
    public static final StatusPacket createStatusPacket(Class<?> status) {
        // Example: createStatusPacket(Send.class) gives a status element whose type attribute is
        // "Send".
        StatusPacket statusPacket = new StatusPacket();
        statusPacket.setType(status);
        return statusPacket;
    }

    /**
     * 转换一个 PAPacket 成 StatusPacket
     * 
     * @param packet
     */
    public static final StatusPacket changeToStatusPacket(PAPacket packet) {
        // The wrapped packet is stored as given. setType, getType and the status-value methods act
        // on it, while inherited PAPacket methods still act on this object's own status element.
        StatusPacket statusPacket = new StatusPacket();
        statusPacket.mPAPacket = packet;
        return statusPacket;
    }

    public StatusPacket() {
        super("status");
        mPAPacket = this;
    }

    public void setType(Class<?> status) {
        // getSimpleName drops the enclosing class, so Send.class becomes "Send", the exact string
        // getType compares against.
        mPAPacket.addAttribute("type", status.getSimpleName());
    }

    public Class<?> getType() {
        String type = mPAPacket.getAttribute("type");

        // A missing attribute, or any name other than the six checked below, yields Status.class.
        if (null == type) {
            return Status.class;
        }

        // The comparison is case-sensitive against each simple name, so "send" falls through to
        // Status.class.
        if (type.equals(Upload.class.getSimpleName())) {
            return Upload.class;
        }
        if (type.equals(Send.class.getSimpleName())) {
            return Send.class;
        }
        if (type.equals(Receive.class.getSimpleName())) {
            return Receive.class;
        }
        if (type.equals(Ping.class.getSimpleName())) {
            return Ping.class;
        }
        if (type.equals(PushMode.class.getSimpleName())) {
            return PushMode.class;
        }
        if (type.equals(NetWork.class.getSimpleName())) {
            return NetWork.class;
        }
        return Status.class;
    }

    public void setStatusValue(String key, String value) {
        // Passes key and value together to the delegate's varargs setValue; getStatusValue reads
        // through the delegate's getValue with the key alone.
        mPAPacket.setValue(key, value);
    }

    public String getStatusValue(String key) {
        return mPAPacket.getValue(key);
    }

    @Override
    public String toString() {
        // getType reads the delegate while toXML renders this object's own content, so for a
        // wrapped packet the two parts can describe different elements.
        return "status Packet type:" + getType() + " pack:" + toXML();
    }

    /**
     * 没有值，因为这个类只是个空的定义类，具体的声明要去子类中看
     */
    public static class Status {

        /**
         * Shared values for the event and result keys; every subclass Value interface inherits
         * them.
         */
        public interface Value {
            public static final String EVENT_START   = "start";
            public static final String EVENT_END     = "end";

            /**
             * 结果
             */
            public static final String RESULT_SUCCESS = "ok";
            public static final String RESULT_FAIL    = "fail";
        }

        /**
         * Base keys inherited by every subclass Key interface, so for example Send.Key.EVENT
         * resolves to "event".
         */
        public interface Key {
            /**
             * 事件：start、end
             */
            public static final String EVENT     = "event";
            /**
             * 结果 ：值为成功 ok/失败 fail
             */
            public static final String RESULT    = "result";
            /**
             * 包的id
             */
            public static final String PACKET_ID = "packet_id";
        }
    }

    /**
     * Upload 专用 ，上传的时候使用。
     */
    public static class Upload extends Status {

        public interface Value extends Status.Value {

        }

        /**
         * Adds upload_time to the inherited base keys.
         */
        public interface Key extends Status.Key {
            public static final String UPLOAD_TIME = "upload_time";
        }
    }

    /**
     * 发送适用的key
     */
    public static class Send extends Status {

        /**
         * The http and tcp values pair with Key.CHANNEL; the event names pair with Key.EVENT.
         */
        public interface Value extends Status.Value {
            /** 发送消息的event */
            public static final String EVENT_SEND_ASYN                  = "send_asyn";
            /** 编码event */
            public static final String EVENT_ENCODE                     = "encode";
            /** 协议封装event */
            public static final String EVENT_SEND_IMPROTOCOL            = "protocol";

            /** TCP发送失败event **/
            public static final String EVENT_TCP_SEND_FAIL                           = "tcp_send_fail";
            /** HTTP发送失败event **/
            public static final String EVENT_HTTP_SEND_FAIL_LOGINSESSION_NUNAVAILABLE = "loginsession_nunavailable";
            
            /** 选择了http渠道发送或者是选择了tcp渠道发送event **/
            public static final String EVENT_SELECT_CHANNEL      = "select_channel";
            /** 消息通过HTTP 渠道发送 **/
            public static final String CHANNEL_HTTP          = "http";
            /** 消息通过TCP 渠道发送 **/
            public static final String CHANNEL_TCP           = "tcp";
        }

        /**
         * 此处是Status KEY 扩展
         */
        public interface Key extends Status.Key {
            /**
             * key 渠道发送
             */
            public static final  String CHANNEL                     = "channel";
            /**
             * 消息渠道发送时间
             */
            public static final  String SEND_TIME                    = "send_time";
            
            /** 报文协议封装消耗的时间 **/
            public static final String FORMAT_IMPROTOCOL_TIME        = "format_improtocol_time";
            
            /** 协议封装之后的数据长度 **/
            public static final String FORMAT_IMPROTOCOL_SIZE_SRC    = "format_improtocol_size_src";
            
            /** 协议封装后编码后的数据长度 **/
            public static final String FORMAT_IMPROTOCOL_SIZE_ENCODE = "format_improtocol_size_encode";
        
        }
    }

    /**
     * 接收到时的状态
     */
    public static class Receive extends Status {

        /**
         * Uses the same http and tcp strings as Send.Value, reported under Key.CHANNEL for the
         * receiving side.
         */
        public interface Value extends Status.Value {
          /** 表示该类型的消息是通过HTTP 渠道收到的 */
          public static final String CHANNEL_HTTP  = "http";
          /** 表示该类型的消息是通过TCP 渠道收到的 */
          public static final String CHANNEL_TCP   = "tcp";
        }

        public interface Key extends Status.Key {
          /** 接收渠道，http 或 tcp **/
          public static final String CHANNEL       = "channel";
        }
    }

    /**
     * Ping 用的
     */
    public static class Ping extends Status {

        public interface Value extends Status.Value {
        }

        /**
         * PING_TIME uses the string "time", as PushMode.Key.PUSH_MODE_TIME does; only the packet's
         * type attribute tells the two apart.
         */
        public interface Key extends Status.Key {
            
            /** 最大消耗ping时间 */
            public static final String PING_MAX    = "max";
            /** 一段时间内ping的次数 */
            public static final String PING_COUNT  = "count";
            /** 最近一次ping耗时 */
            public static final String PING_TIME   = "time";
        }
    }

    /**
     * 推送模式
     */
    public static class PushMode extends Status {

        /**
         * Values for Key.PUSH_MODE_TYPE.
         */
        public interface Value extends Status.Value {
            
            /** 设置为HTTP推送模式 **/
            public static final String PUSH_MODE_HTTP     = "http";
            /** 设置为TCP推送模式 **/
            public static final String PUSH_MODE_TCP      = "tcp";
        }

        public interface Key extends Status.Key {
            
            /** 方式,http 还是tcp **/
            public static final String PUSH_MODE_TYPE = "push_mode_type";
            /** 时间 **/
            public static final String PUSH_MODE_TIME = "time";
        }
    }

    /**
     * 网络变化专用。
     */
    public static class NetWork extends Status {

        /**
         * Values for Key.NETWORK_STATUS.
         */
        public interface Value extends Status.Value {
            /** 网络断开 */
            public static final String DISCONNECT = "disconnect";
            /** 网络连接 **/
            public static final String CONNECT    = "connect";
        }

        public interface Key extends Status.Key {
            /** 网络状态,connect(网络联通)/disconnect(网络断开) **/
            public static final String NETWORK_STATUS = "network_status";
        }
    }

}
