package com.pingan.core.im.protocol;

/**
 * 写IMProtocol状态监听
 *
 */
public interface WriterProtocolListener {

	/**
	 * IMProtocol写成功
	 * 
	 */
	public void onIMProtocolWriterSucess(IMProtocol imProtocol);

	/**
	 * IMProtocol写失败
	 * 
	 */
	public void onIMProtocolWriterError(IMProtocol imProtocol);

}
