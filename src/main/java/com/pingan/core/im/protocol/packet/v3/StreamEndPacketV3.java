/*
 * Builds the version-3 stream-end packet: type 1, carrying an encoded DisconnectCommand whose
 * command is the stream closing tag.
 */
package com.pingan.core.im.protocol.packet.v3;

import com.pingan.core.im.parser.protobuf.common.DisconnectCommand;

public class StreamEndPacketV3 extends IMProtocolPacketV3 {
	public StreamEndPacketV3() {
		super();
		setIMProtocolType((short) 1);
		DisconnectCommand command = new DisconnectCommand.Builder().command("</stream:stream>").build();
		byte[] data = DisconnectCommand.ADAPTER.encode(command);
		setData(data);
	}
}
