/*
 * Opens a blocking TCP connection to the configured host, either directly or through an HTTP
 * CONNECT tunnel when on Wi-Fi and a proxy is available. It wraps the socket streams in writer and
 * reader protocol objects, sends a login session and blocks until a reader callback reports the
 * result or the reply timeout ends. Incoming frames arrive through the reader callbacks and are
 * dispatched on their status type to login, ping, message or close handling. Outgoing packets are
 * kept in a map keyed by their frame so the writer callbacks can hand the original packet back to
 * the listener. Login and ping each block on a wait object that the matching reply releases, and
 * the flags socketCreated, loginSessionStatus, isPull and isPingSuccess are shared between those
 * blocking calls and the callbacks.
 */
package com.pingan.core.im.server.socket;

import android.util.Log;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.MessageReaderProtocol;
import com.pingan.core.im.protocol.MessageWriterProtocol;
import com.pingan.core.im.protocol.ReaderProtocolListener;
import com.pingan.core.im.protocol.WriterProtocolListener;
import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;
import com.pingan.core.im.protocol.packet.IMProtocolPacketFactory;
import com.pingan.core.im.redis.UMRedis;
import com.pingan.core.im.server.ConnectionConfiguration;
import com.pingan.core.im.utils.AlarmWaitUtil;
import com.pingan.core.im.utils.NetworkTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public class IMSocketClient implements WriterProtocolListener, ReaderProtocolListener, PingListener {

	private static final String TAG = IMSocketClient.class.getSimpleName();

	protected Socket socket; // 这属于阻塞式io的socket通道
	private ConnectionConfiguration config;

	/**
	 * Becomes true only at the end of initProtocol, after both protocol objects exist. It is
	 * cleared by connect, disconnect, a failed initProtocol and a server close frame.
	 */
	private boolean socketCreated = false;
	// 连接成功-登陆成功
	private final int LOGIN_SESSION_SUCCESS = 1;
	// 连接成功-登陆失败
	private final int LOGIN_SESSION_STATUS_FAILD = 2;
	// 连接成功-登陆处理中
	private final int LOGIN_SESSION_STATUS_DOING = 3;
	// 连接成功-登陆超时
	private final int LOGIN_SESSION_STATUS_TIME_OUT = 4;
	/**
	 * connect resets this to failed and loginWithLoginSession sets it to DOING. processIMProtocol
	 * then sets SUCCESS or FAILD before releasing the login wait.
	 */
	private int loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;

	/**
	 * Taken from the login reply: the "pull" value for versions 1 and 2, or has_offline_messages
	 * for version 3. It is reset to false on connect, on disconnect and at the start of each
	 * login.
	 */
	private boolean isPull = false;
    /**
     * Cleared before each ping and set by processPing. doPingServer returns it once its wait ends.
     */
    private boolean isPingSuccess = false;

	/** 发送和返回数据的管道 */
	private MessageWriterProtocol mMessageWriterProtocol;
	private MessageReaderProtocol mMessageReaderProtocol;
	private IMSocketClientListener mIMSocketClientListener;

	// socket相关流
	private InputStream inputStream;
	private OutputStream outputStream;

	// LoginWithLoginSession等待锁
	private AlarmWaitUtil.WaitObject mWaitObjectLoginSession;
	// Ping等待锁
	private AlarmWaitUtil.WaitObject mWaitObjectSendPing;

	/**
	 * Keyed by the IMProtocol built in sendPacket, so lookup depends on that type's equals and
	 * hashCode. The login frame is written straight to the writer and never enters this map, so
	 * its writer callbacks notify no listener.
	 */
	private HashMap<IMProtocol, IBaseIMProtocolPacket> mSendMap = new HashMap<IMProtocol, IBaseIMProtocolPacket>();

	public IMSocketClient(ConnectionConfiguration config) {
		this.config = config;
		PALog.i(TAG, "发送LoginSession出错 :" + "IMSocketClient(ConnectionConfiguration config) " + config);
	}

	/**
	 * 
	 * 连接控制
	 * 
	 * @return
	 */

	public boolean connect() {
		// Exceptions from createSocket and initProtocol are swallowed here, and the outcome is
		// judged only by socketCreated. The method returns true only when login ends in SUCCESS;
		// on any other result disconnect tears the socket down so no half-open connection remains.
		boolean bRet = false;
		socketCreated = false;
		isPull = false;
		loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
		onIMSocketClientState(1, 1);
		try {
			createSocket();
			initProtocol();

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (socketCreated) {
			PALog.d(TAG, "connect socketCreated");
			onIMSocketClientState(2, 1);
			// 连接成功->登陆

			loginWithLoginSession();

			if (loginSessionStatus == LOGIN_SESSION_SUCCESS) {
				bRet = true;
			} else {
				try {
					disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			onIMSocketClientState(3, 1);
		}
		return bRet;
	}

	/**
	 * Both protocol objects are shut down before the socket is closed. Releasing the ping wait
	 * lets a blocked doPingServer return at once with whatever isPingSuccess holds. The login wait
	 * is not released here; onIMProtocolReaderError does that after calling this.
	 */
	public void disconnect() throws Exception {
		PALog.d(TAG, "正在关闭长链接", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		socketCreated = false;
		isPull = false;
		if (mMessageWriterProtocol != null) {
			mMessageWriterProtocol.shutdown();
		}
		if (mMessageReaderProtocol != null) {
			mMessageReaderProtocol.shutdown();
		}
		releasePingLock();
		closeSocket();

		PALog.d(TAG, "长连接已经成功关闭", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
	}

	/**
	 * 创建一个Scoket
	 * 
	 * @throws Exception
	 */
	private void createSocket() throws Exception {

		String host = config.getHost();
		int port = config.getPort();

		// If HttpProxy sets up a tunnel, the socket and stream fields already hold the proxy
		// connection and the direct connection below is skipped. Otherwise this falls through to a
		// direct connect.
		PALog.v(TAG, "创建Socket  主机地址:" + host + "  端口号:" + port, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		// 如wifi，则尝试使用代理模式
		if (HttpProxy())
			return;
		try {
			socket = new Socket();
			// The connect attempt gives up after 20 seconds.
			int timeMill = 20000;
			socket.connect(new InetSocketAddress(host, port), timeMill);
			socket.setKeepAlive(true);
			// A read timeout of 0 makes reads block until data arrives, the stream ends or the
			// socket closes.
			socket.setSoTimeout(0);
			socket.setTcpNoDelay(true);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (UnknownHostException uhe) {
			PALog.e(TAG, "创建Socket失败   UnknownHostException  错误信息：" + uhe.getMessage(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			throw uhe;
		} catch (Exception ioe) {
			PALog.e(TAG, "创建Socket失败   错误信息：" + ioe.getMessage(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			// Failures are logged and rethrown, and connect catches them.
			throw ioe;
		}
	}

	/**
	 * Only tried on Wi-Fi and when NetworkTool returns a proxy address. It returns false on any
	 * failure so createSocket falls back to a direct connection.
	 */
	private boolean HttpProxy() throws Exception {
		if (NetworkTool.netType() != NetworkTool.NetType.WIFI) {
			return false;
		}
		SocketAddress socketAddress = NetworkTool.newProxy();
		if (socketAddress == null) {
			return false;
		}
		String host = config.getHost();
		int port = config.getPort();
		String serverString = host + ":" + port;

		Socket proxySocket = null;
		try {
			proxySocket = new Socket();

			int timeMill = 20000;
			proxySocket.connect(socketAddress, timeMill);
			proxySocket.setKeepAlive(true);

			InputStream proxyInput = proxySocket.getInputStream();
			OutputStream proxyOutput = proxySocket.getOutputStream();

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("CONNECT ");
			stringBuffer.append(serverString);
			stringBuffer.append(" HTTP/1.1\r\n");
			stringBuffer.append("Host: ");
			stringBuffer.append(serverString);
			stringBuffer.append("\r\n");
			stringBuffer.append("Proxy-Connection: Keep-Alive\r\n");
			stringBuffer.append("Content-Length: 0\r\n");
			stringBuffer.append("\r\n");
			PALog.i(TAG, "代理发送的数据：" + stringBuffer.toString());
			// The request is plain ASCII, so the default-charset encoding yields the same bytes.
			proxyOutput.write(stringBuffer.toString().getBytes());
			byte[] buffer = new byte[1000];
			// Only one read of at most 1000 bytes is inspected, so the status line must arrive in
			// the first chunk.
			int readSize = proxyInput.read(buffer);
			if (readSize <= 0) {
				return false;
			}
			// The whole 1000-byte buffer is decoded, trailing zero bytes included, but the checks
			// below only look at its start.
			String response = new String(buffer);
			PALog.d(TAG, "代理服务获取的数据：" + response.substring(0, readSize));
			String http_head = "HTTP/1.1";
			String http_status = "200";
			// For example, "HTTP/1.1 200 Connection established" matches the prefix, and the
			// trimmed rest "200 Connection..." gives "200", which is accepted. A reply beginning
			// "HTTP/1.0" fails the prefix check.
			String headPrefix = response.substring(0, http_head.length());
			if (http_head.equalsIgnoreCase(headPrefix)) {
				String statusCode = response.substring(http_head.length()).trim().substring(0, http_status.length());
				if (http_status.equalsIgnoreCase(statusCode)) {
					// 成功
					this.socket = proxySocket;// 这属于阻塞式io的socket通道
					this.inputStream = proxyInput;
					this.outputStream = proxyOutput;
					PALog.d(TAG, "代理连接成功");
					return true;
				}
			}

		} catch (IOException e) {
			PALog.d(TAG, "发送失败！");
			e.printStackTrace();
		} finally {
			// On success proxySocket is this.socket, so the adopted tunnel stays open. On every
			// other path it is closed.
			if (proxySocket != null && proxySocket != this.socket) {
				try {
					proxySocket.close();
				} catch (IOException ignore) {
				}
			}
		}
		PALog.d(TAG, "代理连接失败");
		return false;
	}

	/**
	 * 初始化协议层
	 * 
	 * @throws Exception
	 */
	protected void initProtocol() throws Exception {
		// The writer is built before the reader, and socketCreated becomes true only after both
		// succeed. On failure, whatever was built is shut down, the socket is closed and the
		// exception goes back to connect.
		PALog.d(TAG, "initProtocol");
		try {
			/** 发送和返回数据的管道 */
			mMessageWriterProtocol = new MessageWriterProtocol(outputStream, this);

			mMessageReaderProtocol = new MessageReaderProtocol(inputStream, this);
			socketCreated = true;

		} catch (Exception ex) {
			if (mMessageWriterProtocol != null) {
				mMessageWriterProtocol.shutdown();
				mMessageWriterProtocol = null;
			}
			if (mMessageReaderProtocol != null) {
				mMessageReaderProtocol.shutdown();
				mMessageReaderProtocol = null;
			}
			closeSocket();
			socketCreated = false;
			throw ex;
		}
	}

	/**
	 * 关闭Socket
	 */
	private void closeSocket() {
		// Each close is attempted on its own with errors ignored, so one failure does not stop the
		// rest. Nulling the fields makes repeated calls harmless.
		PALog.d(TAG, "closeSocket");
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Throwable ignore) {
			}
			inputStream = null;
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Throwable ignore) {
			}
			outputStream = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
			socket = null;
		}
	}

	public ConnectionConfiguration getConfig() {
		return config;
	}

	/**
	 * 连接是否创建
	 * 
	 * @return
	 */
	public boolean isConnected() {
		PALog.d(TAG, "isConnected");
		// This is false while login is in progress (DOING), so sendPacket refuses packets until
		// the login reply arrives.
		if (socketCreated && loginSessionStatus == LOGIN_SESSION_SUCCESS) {
			return true;
		}
		return false;
	}

	public boolean isPull() {
		return isPull;
	}

	/**
	 * 发送数据到服务器
	 * 
	 * @param protocolPacket
	 * @return
	 */
	public boolean sendPacket(IBaseIMProtocolPacket protocolPacket) {
		// The packet is put into mSendMap before writing so the writer callback can find it. A
		// true result only means the writer accepted the frame without an exception; delivery is
		// reported later through onIMProtocolSendState with 8 or 7.
		boolean isRet = false;
		if (!isConnected()) {
			PALog.w(TAG, "正在处理发送给服务器的报文    连接不存在无法发送", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			return isRet;
		}
		try {
			IMProtocol protocol = protocolPacket.formatIMProtocol();
			PALog.v(TAG, "protocolPacket :" + protocolPacket + " protocol:" + protocol);
			mSendMap.put(protocol, protocolPacket);
			mMessageWriterProtocol.sendIMProtocol(protocol);
			isRet = true;
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e(TAG, "正在处理发送给服务器的报文    发送时出错：" + e.toString() + "  message:" + protocolPacket.getPacketData(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		}
		return isRet;
	}

	/**
	 * 发送数据成功
	 */
	@Override
	public void onIMProtocolWriterSucess(IMProtocol imProtocol) {
		onIMProtocolSendState(imProtocol, 8);
	}

	/**
	 * 发送数据失败
	 */
	@Override
	public void onIMProtocolWriterError(IMProtocol imProtocol) {
		onIMProtocolSendState(imProtocol, 7);
	}

	/**
	 * 通知发送状态
	 * 
	 * @param imProtocol
	 * @param stateListenerState
	 */
	private void onIMProtocolSendState(IMProtocol imProtocol, int stateListenerState) {
		PALog.i(TAG, "onIMProtocolSendState " + "[V：" + imProtocol.getVersion() + " T:" + imProtocol.getType() + " L:" + imProtocol.getDataLength() + "]");
		// Removing the entry makes each packet's send result go to the listener at most once.
		// Frames that were not in the map are only logged.
		IBaseIMProtocolPacket packet = mSendMap.remove(imProtocol);
		if (mIMSocketClientListener != null && packet != null) {
			mIMSocketClientListener.onIMProtocolSendState(packet, stateListenerState);
		}
	}

	/**
	 * 接收到IMProtocol数据
	 */
	@Override
	public void onIMProtocolReaderSucess(IMProtocol imProtocol) {
		PALog.i(TAG, "onIMProtocolReaderSucess " + "[V:" + imProtocol.getVersion() + " T:" + imProtocol.getType() + " L:" + imProtocol.getDataLength() + "]");
		// 检查协议版本号的合法性
		if ((imProtocol.getVersion() != 1) &&//
				(imProtocol.getVersion() != 2) &&//
				(imProtocol.getVersion() != 3)) {
			PALog.e(TAG, "后台传递了一条无法识别的协议版本号：" + imProtocol.getVersion());
		} else {
			processIMProtocol(imProtocol);
		}
	}

	/**
	 * 接收IMProtocol数据失败
	 */
	@Override
	public void onIMProtocolReaderError(int code) {

		// Order matters here: disconnect clears socketCreated before the login wait is released. A
		// login woken here still sees DOING, finds the socket gone and stays silent, and connect
		// then returns false.
		try {
			PALog.d(TAG, "disconnect  !!!!");
			disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		onIMSocketClientState(9, 1);
		releaseLoginWithLoginSessionLock();
	}

	/**
	 * 跟新命令活动时间
	 */
	private void updataActiveTime() {
		// Called after a message, a ping reply or a successful login, and not after a login
		// failure or a close frame.
		if (config != null)
			config.updataActiveTime();
	}

	/**
	 * 响应命令处理
	 */
	private void processIMProtocol(IMProtocol imProtocol) {
		// For the login cases the status is written before the wait is released, so the woken
		// thread reads the final value.
		switch (imProtocol.getStatusType()) {
		// 消息
		case 3:
			PALog.i(TAG, "接受到后台传递的协议包（消息）    协议版本号：" + imProtocol.getVersion(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			processMessage(imProtocol);
			updataActiveTime();
			break;
		// ping响应
		case 2:
			PALog.i(TAG, "接受到后台传递的协议包（ping包发送成功）    协议版本号：" + imProtocol.getVersion(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			processPing(imProtocol);
			updataActiveTime();
			break;
		// 登陆失败
		case -1:
			PALog.i(TAG, "接受到后台传递的协议包（Loginsession登陆失败）    协议版本号：" + imProtocol.getVersion(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			releaseLoginWithLoginSessionLock();
			break;
		// 登陆响应
		case 0:
			PALog.i(TAG, "接受到后台传递的协议包（Loginsession登陆成功）    协议版本号：" + imProtocol.getVersion(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			boolean isConnected = isLoginSuccess(imProtocol);
			if (isConnected) {
				updataActiveTime();
				loginSessionStatus = LOGIN_SESSION_SUCCESS;
			} else {
				loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			}

			releaseLoginWithLoginSessionLock();
			break;
		// 后台关闭连接
		case 1:
			// These flags make isConnected false and make sendPacket refuse packets. The socket
			// and protocol objects themselves are left open here.
			socketCreated = false;
			loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			PALog.d(TAG, "后台关闭连接   socket:" + socket.toString() + "  inputStream:" + inputStream.toString() + " outputStream:" + outputStream.toString());

			processMessageExt(imProtocol);
			break;
		default:
			PALog.w(TAG, "接受到后台传递的一条无法识别的协议类型    协议版本号：" + imProtocol.getType(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			break;
		}
	}

	/**
	 * 判断是否登陆成功
	 * 
	 * @param imProtocol
	 * @return
	 */
	private boolean isLoginSuccess(IMProtocol imProtocol) {
		// Versions 1 and 2 parse the payload as XML: success means "state" is "0", and isPull is
		// true only when "pull" is "1". Version 3 decodes a LogInRes, uses defaults for missing
		// fields and stores the negotiated version in config as 3, 2 or 1, where any other value
		// maps to 1. Any exception gives false.
		IBaseIMProtocolPacket protocolPackt = new IMProtocolPacketFactory(imProtocol.getVersion()).createPacket();
		try {
			if (imProtocol.getStatusType() == 0) {
				protocolPackt.parseIMProtocolData(imProtocol);
				if (imProtocol.getVersion() == 2 || imProtocol.getVersion() == 1) {
					String xml = protocolPackt.getPacketData();
					PALog.i(TAG, "RCV From Protocol : " + xml);
					PAPacket packet = PAPacketParserUtils.parserXmlToPAPacket(xml);
					if ("0".equals(packet.getValue("state"))) {
						if ("1".equals(packet.getValue("pull"))) {
							isPull = true;
						} else {
							isPull = false;
						}
						return true;
					}
					return false;
				} else if (imProtocol.getVersion() == 3) {
					byte[] data = protocolPackt.getData();
					if (data == null) {
						return false;
					}
					LogInRes logInRes = LogInRes.ADAPTER.decode(data);
					if (logInRes == null) {
						return false;
					}
					PALog.v(TAG, "LogInRes:" + logInRes);
					PALog.i(TAG, "RCV From Protocol : " + protocolPackt.getPacketData());
					isPull = LogInRes.DEFAULT_HAS_OFFLINE_MESSAGES;
					if (logInRes.has_offline_messages != null) {
						isPull = logInRes.has_offline_messages;
					}

					// 获取协议版本号
					LogInRes.ProtocolVersion protocolVersion = LogInRes.DEFAULT_PROTOCOL_VERSION;
					if (logInRes.protocol_version != null) {
						protocolVersion = logInRes.protocol_version;
					}
					if (protocolVersion == LogInRes.ProtocolVersion.V3) {
						config.setProtocolVersion(3);
					} else if (protocolVersion == LogInRes.ProtocolVersion.V2) {
						config.setProtocolVersion(2);
					} else {
						config.setProtocolVersion(1);
					}

					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置事件监听
	 * 
	 * @param mIMSocketClientListener
	 */
	public void setIMSocketClientListener(IMSocketClientListener mIMSocketClientListener) {
		this.mIMSocketClientListener = mIMSocketClientListener;
	}

	/**
	 * 解开loginSession等待锁
	 */
	private void releaseLoginWithLoginSessionLock() {
		// The reference is nulled after notifying, so a second release, such as a late reply after
		// a read error, does nothing.
		if (mWaitObjectLoginSession != null) {
			mWaitObjectLoginSession.notifyLock();
			mWaitObjectLoginSession = null;
		}
	}

	/**
	 * 直接发送LoginSession登陆
	 */
	private void loginWithLoginSession() {
		// Status is set to DOING first. An inactive session returns without waiting and leaves
		// DOING in place, so connect sees a non-success result and disconnects.
		loginSessionStatus = LOGIN_SESSION_STATUS_DOING;
		isPull = false;

		onIMSocketClientState(4, 1);

		// 获取登陆Session
		LoginSession loginSession = config.getLoginSession();
		if (!loginSession.isActive()) {
			PALog.d(TAG, "loginWithLoginSession   isActive");
			onIMSocketClientState(6, 5);
			return;
		}

		long t_id = 0;
		IBaseIMProtocolPacket loginPacket = null;
		// The wait is requested before sending, so a reply that comes back at once still finds it.
		AlarmWaitUtil.WaitObject waitObject = AlarmWaitUtil.requestWait("socket_loginSession");
		mWaitObjectLoginSession = waitObject;
		try {
			// 设置LoginSession加密key
			String encryptDecryptKey = this.config.getEncryptkey();
			// The encryption key is set before the login packet is built.
			UMRedis.setEncryptDecryptKey(encryptDecryptKey);

			t_id = config.getUsernameToLong();
			// The packet ID comes from PAPacket.nextID seeded with the username as a long. The
			// frame is written straight to the writer because isConnected is still false during
			// login.
			loginPacket = this.config.getProtocolVersion().createLoginSeesion(PAPacket.nextID(t_id), loginSession.getSession());

			PALog.v(TAG, "发送LoginSession到服务器", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			IMProtocol protocol = loginPacket.formatIMProtocol();
			mMessageWriterProtocol.sendIMProtocol(protocol);
		} catch (Exception e) {
			e.printStackTrace();
			// A send failure is only logged, and the wait below still runs for the full timeout.
			PALog.i(TAG, "发送LoginSession出错 : config : " + config + "  , t_id : " + t_id + ", loginPacket : " + loginPacket);
			PALog.i(TAG, "发送LoginSession出错 : config.getProtocolVersion() : " + config.getProtocolVersion());
			PALog.i(TAG, "发送LoginSession出错 : " + e.getMessage());
			PALog.i(TAG, "发送LoginSession出错 : " + Log.getStackTraceString(e));
		}

		// 等待loginSession的反馈
		int waitTime = (int) this.config.getPacketReplyTimeout();
		waitObject.waitLock(waitTime);
		if (loginSessionStatus == LOGIN_SESSION_SUCCESS) {
			// 登陆成功
			onIMSocketClientState(5, 1);
		} else if (loginSessionStatus == LOGIN_SESSION_STATUS_DOING || loginSessionStatus == LOGIN_SESSION_STATUS_TIME_OUT) {
			// 登陆超时
			if (socketCreated) {
				onIMSocketClientState(6, 1);
			} else {
				// Socket已关闭，不再通知
				PALog.v(TAG, "LoginSession登陆超时    Socket已经关闭，无需处理", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			}
		} else {
			onIMSocketClientState(6, 5);
		}
	}

	/**
	 * 通知连接状态
	 * 
	 * @param type
	 * @param state
	 */
	private void onIMSocketClientState(int type, int state) {
		// With no listener set, state changes are not reported.
		if (mIMSocketClientListener != null)
			mIMSocketClientListener.onIMSocketClientState(type, state);
	}

	/***
	 * Ping
	 */
	@Override
	public boolean onPing() {
		// Any exception from the ping round trip is reported as a failed ping.
		boolean flag = false;
		try {
			flag = doPingServer();
		} catch (Exception e) {
			PALog.d(TAG, "onPing error! " + e.getLocalizedMessage());
		}
		return flag;
	}

	/**
	 * 解开Ping等待锁
	 */
	private void releasePingLock() {
		if (mWaitObjectSendPing != null) {
			mWaitObjectSendPing.notifyLock();
			mWaitObjectSendPing = null;
		}
	}

	/**
	 * 发送Ping
	 * 
	 * @return
	 */
	private boolean doPingServer() {
		// As with login, the wait is registered before sending so a fast reply still finds it. The
		// ping goes through sendPacket, so when isConnected is false it is not sent, the full
		// timeout passes, and the result is false.
		this.isPingSuccess = false;
		// 根据不同版本代理创建不同版本的ping
		IBaseIMProtocolPacket ping = config.getProtocolVersion().createPing();
		AlarmWaitUtil.WaitObject waitObject = AlarmWaitUtil.requestWait("ping_send");
		mWaitObjectSendPing = waitObject;
		sendPacket(ping);
		// 进入等待状态
		int waitTime = (int) config.getPacketReplyTimeout();
		waitObject.waitLock(waitTime);
		// This is logged after every wait, whether it ended by a reply or by the timeout.
		PALog.v(TAG, "ping 等待超时:" + waitTime);
		return this.isPingSuccess;
	}

	/**
	 * 响应ping
	 * 
	 * @param imProtocol
	 */
	private void processPing(IMProtocol imProtocol) {
		// The flag is set before the release so the woken doPingServer sees true.
		this.isPingSuccess = true;
		releasePingLock();
	}

	/**
	 * * 处理接收到的IMProtocol正文消息
	 * 
	 * @param imProtocol
	 */
	private void processMessage(IMProtocol imProtocol) {
		// Without a listener the message is not parsed at all. For versions 1 and 2, a payload
		// exactly equal to "</stream:stream>" reports state 9 instead of being delivered; version
		// 3 payloads skip that check. A parse failure reports state 10.
		if (mIMSocketClientListener != null) {
			IBaseIMProtocolPacket dataP = new IMProtocolPacketFactory(imProtocol.getVersion()).createPacket();
			try {
				dataP.parseIMProtocolData(imProtocol);
				if ((imProtocol.getVersion() == 1) || (imProtocol.getVersion() == 2)) {
					String xml = dataP.getPacketData();
					PALog.i(TAG, "RCV From Protocol : " + xml);
					if ("</stream:stream>".equals(xml)) {
						onIMSocketClientState(9, 1);
						return;
					}
				}

				mIMSocketClientListener.onIMProtocolReceive(dataP);
			} catch (Exception e) {
				e.printStackTrace();
				PALog.e(TAG, "接受到后台传递的消息包    但是无法解析", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
				onIMSocketClientState(10, 1);
			}

		}
	}

	/**
	 * This only parses and logs the close frame's payload, and nothing is forwarded to the
	 * listener.
	 */
	private void processMessageExt(IMProtocol imProtocol) {
		if (mIMSocketClientListener != null) {
			IBaseIMProtocolPacket dataP = new IMProtocolPacketFactory(imProtocol.getVersion()).createPacket();
			try {
				dataP.parseIMProtocolData(imProtocol);
				String xml = dataP.getPacketData();
				PALog.i(TAG, "RCV From Protocol : " + xml);
				if ("</stream:stream>".equals(xml)) {
					PALog.d(TAG, "stream:stream end");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
