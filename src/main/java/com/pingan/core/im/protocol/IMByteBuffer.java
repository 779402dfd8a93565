package com.pingan.core.im.protocol;

import java.nio.ByteBuffer;

/**
 * 非常简单的IMByteBuffer，基本不用改动
 *
 */
public class IMByteBuffer {

	private ByteBuffer byteBuffer;

	private int lastPosition = 0;

	/**
	 * 构造
	 * 
	 * @param capacity
	 */
	public IMByteBuffer(int capacity) {
		byteBuffer = ByteBuffer.allocate(capacity);
	}

	/**
	 * 将byte写入此缓冲区的目前位置，然后该位置按相对操作的规定递增
	 * 
	 * @param b
	 *            要写入的 byte
	 * @return 返回IMByteBuffer
	 */
	public IMByteBuffer put(byte b) {
		synchronized (byteBuffer) {
			byteBuffer.put(b);
		}
		return this;
	}

	/**
	 * 将byte[]写入此缓冲区的目前位置，然后该位置按相对操作的规定递增
	 * 
	 * @param b
	 *            要写入的 byte[]
	 * @return 返回IMByteBuffer
	 */
	public IMByteBuffer put(byte[] b) {
		synchronized (byteBuffer) {
			byteBuffer.put(b);
		}
		return this;
	}

	/**
	 * 将数据从缓冲区读到byte[]dst
	 * 这个方法会从上次操作的位置开始，将数据读到byte[]dst，并且会更改操作阅读位置（lastPosition） ，直到byte[]dst被全部填充
	 * 
	 * @param dst
	 *            位置开始读到byte[]dst中，直到byte[]dst被全部填充
	 * @return 返回IMByteBuffer
	 */
	public IMByteBuffer get(byte[] dst) {
		synchronized (byteBuffer) {
			// 保存写标志位
			int p = byteBuffer.position();
			// 设置当前的指针
			byteBuffer.position(lastPosition);
			// 读操作
			byteBuffer.get(dst);
			// 读完后将当前指针停在这里
			lastPosition = byteBuffer.position();
			// 将buffer位返回到读取之前的状态(防止操作ByteBuffer对象的时候出现错位现象)
			byteBuffer.position(p);
		}
		return this;
	}

	/**
	 * 清空整个buffer数据
	 */
	public IMByteBuffer clear() {
		synchronized (byteBuffer) {
			byteBuffer.clear();
			lastPosition = 0;
		}
		return this;
	}

	/**
	 * 获取可以被读取的字节数
	 * @return 总可以被读取的字节数
	 */
	public int availableCount() {
		return byteBuffer.position() - lastPosition;
	}

}
