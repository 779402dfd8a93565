/*
 * Receives the reader thread's results: each complete packet, or ERROR_INPUTSTREAM_END when the
 * stream ends or reading fails.
 */
package com.pingan.core.im.protocol;

/**
 * 从流中读取IMProtocol状态监听
 *
 */
public interface ReaderProtocolListener {

	public final static int ERROR_INPUTSTREAM_END = 0x002;

	/**
	 * IMProtocol读取成功
	 * 
	 */
	public void onIMProtocolReaderSucess(IMProtocol imProtocol);

	/**
	 * IMProtocol读取失败
	 * 
	 */
	public void onIMProtocolReaderError(int errorCode);

}
