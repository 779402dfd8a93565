/*
 * Reads packets from an input stream on a thread that the constructor starts, and hands each
 * complete IMProtocol to a ReaderProtocolListener. Incoming bytes go into a 100 KB IMByteBuffer
 * and are consumed in stages: version byte, head, then data. The half-built packet is kept in
 * currentIMProtocol between reads, so a packet split across reads resumes where it stopped. End of
 * stream or any exception ends the loop with ERROR_INPUTSTREAM_END.
 */
package com.pingan.core.im.protocol;

import com.pingan.core.im.log.PALog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 接受服务器后台过来的报文
 *
 */
public class MessageReaderProtocol {

	private static final String TAG = MessageReaderProtocol.class
			.getSimpleName();

	/** 接收数据 */
	private InputStream inputStream;
	/** 这个变量来存储已经处理过的协议版本 */
	private IMProtocol currentIMProtocol = null;
	/** 接受线程 */
	private Thread readerThread;

	/** 监听 */
	private ReaderProtocolListener readerProtocolListener;
	/** 停止标志 */
	private volatile boolean done = false;

	/**
	 * 构造
	 * 
	 */
	public MessageReaderProtocol(InputStream inputStream,
			ReaderProtocolListener readerProtocolListener) {
		done = false;
		this.inputStream = inputStream;
		this.readerProtocolListener = readerProtocolListener;
		readerThread = new Thread() {
			@Override
			public void run() {
				parse();
			}
		};
		readerThread.setName("MessageReaderProtocol");
		readerThread.start();
	}

	/**
	 * 先处理协议版本、然后再处理协议正文，直到处理完后台过来的所有数据<br>
	 * 第一次读取报文的时候，首先处理首协议（版本、类型）、然后在处理正文，如果当前正文处理完毕，但后台还有未处理数据，则接着处理下一个版本、直到所有的接受到的数据被处理完
	 */
	private void parse() {
		// 创建一个缓冲区用于存储服务器后台过来的所有报文
		IMByteBuffer byteBuffer = new IMByteBuffer(100 * 1024);
		try {
			while (!done) {
				PALog.i(TAG, "waiting for receive data...");
				//1.将后台发过来的数据读取，最坏情况（返回-1），中断循环
				int firstByte = inputStream.read();
				PALog.w(TAG, "firstByte:" + firstByte);
				if (firstByte == -1) {//根据接口文档，如果已到达流末尾，则读取返回-1
					PALog.e(TAG, "inputStream read end ~!     "+inputStream.toString());
					done = true;
					onIMProtocolReaderError(ReaderProtocolListener.ERROR_INPUTSTREAM_END);
					return;
				}

				//2.将数据转存byteBuffer
				byte byteValue = (byte) firstByte;
				byteBuffer.put(byteValue);

				// available() counts the bytes readable without blocking, so a burst is copied in
				// one step; if it is 0, only the first byte is added on this pass.
				int s = inputStream.available();
				if (s != 0) {
					//3.如果读取返回非0
					//4.以读取到的长度来新建字节数组
					byte[] buffer = readCountFromInputStream(s);
					byteBuffer.put(buffer);
				}

				//5.处理接受后的数据
				parseNextProtocol(byteBuffer);
			}
		} catch (Exception e) {
			done = true;
			e.printStackTrace();
			// Every exception is reported with the same code as end of stream, so a listener
			// cannot tell the two apart.
			readerProtocolListener.onIMProtocolReaderError(ReaderProtocolListener.ERROR_INPUTSTREAM_END);
		}
	}

	/**
	 * 读取的字节数组
	 * 
	 * @param s
	 * @return
	 * @throws IOException
	 */
	private byte[] readCountFromInputStream(int s) throws IOException {
		byte[] buffer = new byte[s];
		int interval = 0;
		// read may return fewer bytes than asked, so interval counts how many of the s bytes are
		// filled so far.
		while (interval < s) {
			interval += inputStream.read(buffer, interval, s - interval);
		}
		return buffer;
	}

	/**
	 * 从byteBuffer中获取count个字节数
	 * 如果byteBuffer中字节数不够则返回为空，否则读取count个字节返回
	 * 
	 * @param count
	 * @return 读取的字节数组
	 */
	private byte[] getByteFromBuffer(IMByteBuffer byteBuffer, int count) {
		// availableCount is the number of unread bytes; returning null consumes nothing, so those
		// bytes wait for the next pass.
		if (byteBuffer.availableCount() < count) {
			// 字节数不够
			return null;
		}
		byte[] readBytes = new byte[count];
		byteBuffer.get(readBytes);
		return readBytes;
	}

	/**
	 * 读解析下一个协议报文 <br>
	 * 
	 * @param byteBuffer
	 *            读取数据实现类
	 * @return
	 */
	private boolean parseNextProtocol(IMByteBuffer byteBuffer) {
		// 解析IMProtocol
		// 1. 如果版本号没获取，就先获取解析协议版本、类型
		if (currentIMProtocol == null)
			// 1.解析协议版本、类型描述
			currentIMProtocol = parseProtocolVersion(byteBuffer);
		// Null means the version byte has not arrived yet, or it was unsupported and already
		// consumed; nothing is delivered on this pass.
		if (currentIMProtocol == null)
			return false;

		// 2. 再获取解析消息头部正文部分
		if (parseProtocolBody(currentIMProtocol, byteBuffer)) {

			PALog.i(TAG,
					"接收到后台报文 [V:" + currentIMProtocol.getVersion() + " T:"
							+ currentIMProtocol.getType() + " L:"
							+ currentIMProtocol.getDataLength() + "]");

			onIMProtocolReaderSucess(currentIMProtocol);
			// 完全解析完一个IMProtocol并将IMProtocol对象传递到下一步处理后，就重新将currentIMProtocol置为null
			currentIMProtocol = null;

			// 判断是否有下个IMProtocol需要解析
			if (byteBuffer.availableCount() > 0) {
				// Leftover bytes start the next packet, so parsing continues on the same buffer.
				// The buffer is cleared only when a packet ends exactly at the write point.
				if (parseNextProtocol(byteBuffer)){
					// 解析下一个IMProtocol
					parseNextProtocol(byteBuffer);
					return true;
				}
				return false;
			} else {
				// 没用下一个协议报文，清空缓存，break
				byteBuffer.clear();
				return false;
			}
		} else {
			// 读取未完全，break等待新消息接收
			return false;
		}
	}

	/**
	 * 1. 解析协议版本信息<br>
	 * <br>
	 * 
	 */
	private IMProtocol parseProtocolVersion(IMByteBuffer byteBuffer) {
		byte[] readVersionBytes;
		// 读取一个字节--版本号
		readVersionBytes = getByteFromBuffer(byteBuffer,
				IMProtocol.PROTOCOL_VERSION_LENGTH);
		if (readVersionBytes == null)
			return null;

		IMProtocol imProtocol = IMProtocol.Factory.create(readVersionBytes[0]);
		return imProtocol;
	}

	/**
	 * 2. 解析协议正文<br>
	 * 
	 */
	private boolean parseProtocolBody(IMProtocol imProtocol,
			IMByteBuffer byteBuffer) {
		byte[] readHeadBytes = null;
		byte[] readBytes = null;
		// A data length of -1 means the head is still unparsed; once it is parsed, a later call
		// goes straight to the data.
		if (imProtocol.getDataLength() == -1) {
			// 2.1 读取协议头部数据部分的长度
			readHeadBytes = getByteFromBuffer(byteBuffer,
					imProtocol.getHeadLength());
			if (readHeadBytes == null)
				return false;

			// 2.2 对数据长度进行相关解析
			imProtocol.parseProtocolHead(readHeadBytes);
		}

		// 3. 读取协议数据
		readBytes = getByteFromBuffer(byteBuffer, imProtocol.getDataLength());
		// Example: the head gives a data length of 200 but only 120 bytes are unread. Null is
		// returned and the parsed head is kept, and a later call takes all 200 bytes once they are
		// buffered.
		if (readBytes == null)
			return false;

		imProtocol.setData(readBytes);
		return true;
	}

	/**
	 * 判断解析功能是否结束
	 * 
	 * @return
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * 设置停止标志，停止后台接受报文
	 */
	public void shutdown() {
		done = true;
		if (readerThread != null) {
			readerThread.interrupt();
		}
	}

	/**
	 * IMProtocol读取成功
	 * 
	 */
	void onIMProtocolReaderSucess(IMProtocol imProtocol) {
		if (readerProtocolListener != null) {
			readerProtocolListener.onIMProtocolReaderSucess(imProtocol);
		}
	}

	/**
	 * IMProtocol读取失败
	 * 
	 */
	void onIMProtocolReaderError(int errorCode) {
		if (readerProtocolListener != null) {
			readerProtocolListener.onIMProtocolReaderError(errorCode);
		}
	}

}
