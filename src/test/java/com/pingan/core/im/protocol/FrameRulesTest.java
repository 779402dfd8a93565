/*
 * Two checks on the connection layer. The first joins a MessageWriterProtocol to a
 * MessageReaderProtocol through a pair of piped streams. It frames one packet for protocol
 * versions 2 and 3 and confirms that the reader hands back a frame whose version, type and data
 * match what was sent. The second checks that a PacketCollector with a PacketIDFilter passes on
 * only the packet whose id it was given.
 */
package com.pingan.core.im.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pingan.core.im.client.app.packets.PacketCollector;
import com.pingan.core.im.client.app.packets.filter.PacketIDFilter;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;
import com.pingan.core.im.protocol.packet.IMProtocolPacketFactory;
import com.pingan.core.im.redis.UMRedis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    private static final String XML = "<message id=\"f1\" from=\"10000001@im.example/android\" to=\"10000002@im.example\""
            + " type=\"chat\"><body xmlns=\"paic:msg:extbody\">frame</body><properties"
            + " xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\"><property><name>contentType</name>"
            + "<value>0</value></property><property><name>createCST</name><value>1</value></property></properties></message>";

    @Test
    public void framesOfEachVersionCrossTheWireAndDecodeToTheSameData() throws Exception {
        // The key is a static setting, so it is set before any frame is built or read, and both
        // ends use it.
        UMRedis.setEncryptDecryptKey("ENCRYPT_KEY_OF_24_BYTES_");
        // The pipe buffer is 64 KiB. A write blocks once the buffer is full until the reader
        // drains it.
        PipedInputStream in = new PipedInputStream(1 << 16);
        PipedOutputStream out = new PipedOutputStream(in);
        LinkedBlockingQueue<IMProtocol> read = new LinkedBlockingQueue<IMProtocol>();
        // The listener runs on the reader's side and passes each complete frame to the test thread
        // through the blocking queue.
        MessageReaderProtocol reader = new MessageReaderProtocol(in, new ReaderProtocolListener() {
            @Override
            public void onIMProtocolReaderSucess(IMProtocol imProtocol) {
                read.add(imProtocol);
            }

            // Errors are not recorded. A failed read shows up as poll timing out and returning
            // null, so the next line throws NullPointerException.
            @Override
            public void onIMProtocolReaderError(int errorCode) {
            }
        });
        MessageWriterProtocol writer = new MessageWriterProtocol(out, null);
        PAPacket packet = PAPacketParserUtils.parserXmlToPAPacket(XML);
        // The same parsed packet is framed once per version, 2 and then 3. Each pass reads exactly
        // one frame from the queue.
        for (int version = 2; version <= 3; version++) {
            IMProtocolPacketFactory factory = new IMProtocolPacketFactory(version);
            IBaseIMProtocolPacket sent = factory.createPacket(packet);
            writer.sendIMProtocol(sent.formatIMProtocol());
            IMProtocol frame = read.poll(10, TimeUnit.SECONDS);
            assertEquals(sent.getIMProtocolVersion(), frame.getVersion());
            // Both versions must report frame type 3 for this message packet.
            assertEquals(3, frame.getType());
            // An empty packet from the same factory is filled from the frame. Equal data bytes
            // show that parseIMProtocolData reverses formatIMProtocol for that version.
            IBaseIMProtocolPacket received = factory.createPacket();
            received.parseIMProtocolData(frame);
            assertArrayEquals(sent.getData(), received.getData());
        }
        // Both ends are shut down so that their threads and streams do not outlive the test.
        writer.shutdown();
        reader.shutdown();
    }

    @Test
    public void aReplyIsMatchedByItsPacketId() throws Exception {
        PacketCollector collector = new PacketCollector(null, new PacketIDFilter("wanted"));
        collector.processPacket(PAPacketParserUtils.parserXmlToPAPacket("<message id=\"other\"/>"));
        // nextResult waits up to 50 ms. The packet with id other was dropped by the filter, so
        // nothing is waiting and the result is null.
        assertNull(collector.nextResult(50));
        collector.processPacket(PAPacketParserUtils.parserXmlToPAPacket("<message id=\"wanted\"/>"));
        assertEquals("wanted", collector.nextResult(50).getPacketID());
    }
}
