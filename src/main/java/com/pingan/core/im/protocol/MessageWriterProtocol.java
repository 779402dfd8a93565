/*
 * Sends IMProtocol packets over an output stream from one background thread that the constructor
 * starts. Callers enqueue packets with sendIMProtocol into a fair queue bounded at 500. doSend
 * takes packets in order, writes each one's head and data, flushes, and reports success per
 * packet. The first write failure stops the loop and reports that packet to the listener; packets
 * still queued are not sent.
 */
package com.pingan.core.im.protocol;

import android.util.Log;

import com.pingan.core.im.log.PALog;

import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 发送IMProtocol报文<br>
 *
 */
public class MessageWriterProtocol {

	public static final String TAG = MessageWriterProtocol.class.getSimpleName();

	/** 发送数据 */
	private OutputStream outputStream;
    /** 等待发送的协议报文 */
	private final BlockingQueue<IMProtocol> queue;
	/** 发送协议报文的线程 */
	private Thread writerThread;
	/** 监听 */
	private WriterProtocolListener writerProtocolListener;
	/** 停止标志 */
	private boolean done = false;

	public MessageWriterProtocol(OutputStream outputStream,
			WriterProtocolListener writerProtocolListener) {
		done = false;
        //创建存储待发送的协议报文集合
		queue = new ArrayBlockingQueue<IMProtocol>(500, true);

		this.outputStream = outputStream;
		this.writerProtocolListener = writerProtocolListener;
		writerThread = new Thread() {
			@Override
			public void run() {
				doSend();
			}
		};
		writerThread.setName("MessageWriterProtocol");
		writerThread.start();
	}
    
	/**
	 * The loop ends when done is set, either by shutdown or by a write failure.
	 */
	private void doSend() {
		while (!done) {
			IMProtocol imProtocol = null;
			try {
				// 弹出需要发送的IMProtocol
				imProtocol = nextIMProtocol();
				// nextIMProtocol returns null when the take is interrupted, for example by
				// shutdown, so the loop rechecks done instead of writing.
				if (imProtocol != null) {
					// 将IMProtocol转成bytes
					outputStream.write(imProtocol.getIMProtocolBytes());

					outputStream.flush();

					// 发送成功
					onIMProtocolWriterSucess(imProtocol);
				}
			} catch (Exception e) {
				PALog.e(TAG, "Socket写入流报错    Socket即将断开："+Log.getStackTraceString(e), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
				done = true;
				e.printStackTrace();
				onIMProtocolWriterError(imProtocol, e);
				return;
			}
		}
	}

	/**
	 * 添加发送的IMProtocol
	 * @param imProtocol
	 */
	public void sendIMProtocol(IMProtocol imProtocol) {
		try {
			// put blocks while 500 packets are waiting, so a caller can stall until the writer
			// thread drains the queue.
			queue.put(imProtocol);
		} catch (InterruptedException ie) {
			PALog.e(TAG, "正在处理发送给服务器的报文    发送时出错："+ie.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			ie.printStackTrace();
			onIMProtocolWriterError(imProtocol, ie);
		}
	}

	/**
	 * 取下一个发送的IMProtocol
	 * @return
	 */
	private IMProtocol nextIMProtocol() {
		IMProtocol imProtocol = null;
		try {
			imProtocol = queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return imProtocol;
	}

	/**
	 * 判断发送功能是否结束
	 * 
	 * @return
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * 关闭后台发送报文线程
	 */
	public void shutdown() {
		done = true;
		// The interrupt wakes doSend from a blocking take; setting done alone would not end a
		// thread waiting on an empty queue.
		writerThread.interrupt();
	}

	/**
	 * IMProtocol发送成功
	 * 
	 */
	void onIMProtocolWriterSucess(IMProtocol imProtocol) {
		PALog.i(TAG, "正在处理发送给服务器的报文   报文发送成功 [V:" + imProtocol.getVersion() + " , T:" + imProtocol.getType()
				+ " , L:" + imProtocol.getDataLength() + "]", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		if (writerProtocolListener != null) {
			writerProtocolListener.onIMProtocolWriterSucess(imProtocol);
		}
	}

	/**
	 * IMProtocol发送失败
	 * 
	 */
	void onIMProtocolWriterError(IMProtocol imProtocol, Exception e) {
		PALog.e(TAG, "正在处理发送给服务器的报文    发送时出错："+e.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
       
		if (writerProtocolListener != null) {
			writerProtocolListener.onIMProtocolWriterError(imProtocol);
		}
	}

}
