/*
 * Pairs an encoder and a decoder for packet data, chosen by protocol version. Encoding compresses
 * the data with JzlibUtils and then encrypts it with 3DES in ECB mode, using the key from
 * UMRedis.getEncryptDecryptKey. Decoding reverses the order: it decrypts first, then decompresses.
 * The key is looked up on each call rather than stored in the codec.
 */
package com.pingan.core.im.protocol.codec;

import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.redis.UMRedis;
import com.pingan.core.im.utils.DesecbUtil;
import com.pingan.core.im.utils.JzlibUtils;

/**
 * 消息转码协议转换接口
 *
 */
public interface ProtocolCodec {
	 /** 协议转码器 */
    public ProtocolEncoder getEncoder();

    /** <b>协议解码器</b><br> */
    public ProtocolDecoder getDecoder();
	
	  /**
     * <b>工厂方法</b><br>
     * 创建协议转换器<br>
     * 根据传入的参数生成它的子类实现
     * 
     */
    class Factory {
        /**
         * <b>构建ProtocolCodec</b><br>
         * 根据IMProtocol的版本构建对应编码／解码器<br>
         * 
         */
        public static ProtocolCodec create(byte protocolVersion) {
            // 版本判断
            if (protocolVersion == IMProtocol.Version.V1) {
                // Every version byte, supported or not, gets the V1 codec, because the fallback
                // below builds the same class.
                return new ProtocolCodecImpl_V1();
            }
            //默认扩展
            return new ProtocolCodecImpl_V1();
        }

        /**
         * ProtocolCodec实现类_v1，压缩并3DES加密
         * 如果还有不同的版本，需要按照下面方法添加
         */
        private static class ProtocolCodecImpl_V1 implements ProtocolCodec {
            /**
             * Each codec instance creates one encoder and one decoder, and the getters return
             * those same objects on every call.
             */
            private ProtocolEncoder encoder = new ProtocolEncoderImpl();
            private ProtocolDecoder decoder = new ProtocolDecoderImpl();

            public ProtocolCodecImpl_V1() {

            }

            @Override
            public ProtocolEncoder getEncoder() {
                return encoder;
            }

            @Override
            public ProtocolDecoder getDecoder() {
                return decoder;
            }

            /** ProtocolEncoder实现类_v1 */
            class ProtocolEncoderImpl implements ProtocolEncoder {
                @Override
                public byte[] encode(byte[] data) throws Exception {
                    byte[] encodeBytes = JzlibUtils.compressfile(data);
					//3DES加密
                    byte[] values = DesecbUtil.encryptThreeDESECB(encodeBytes, UMRedis.getEncryptDecryptKey());
                    return values;
                }
            }

            /** ProtocolDecoder实现类_v1 */
            class ProtocolDecoderImpl implements ProtocolDecoder {

                @Override
                public byte[] decode(byte[] data) throws Exception {
					//3DES解密后解压
                    byte[] decode= DesecbUtil.decryptThreeDESECBByte(data,UMRedis.getEncryptDecryptKey());
                    // Decompression must follow decryption because encode compressed before
                    // encrypting; reversing the order would pass ciphertext to the decompressor.
                    byte[] ubytes = JzlibUtils.uncompressfile(decode);
                    return ubytes;
                }

            }
        }
    }
}
