// Stand-in for the Swarm service client's conduit packets: a type byte, a two-byte length, then
// the data (UTF-8 text for the packets used here).
package com.swarmconnect.packets;

import java.nio.charset.Charset;

public class Packet {
	static final Charset UTF8 = Charset.forName("UTF-8");

	protected final int type;
	protected byte[] data = new byte[0];

	protected Packet(int type) {
		this.type = type;
	}

	public static Packet build(byte[] data, int type) {
		Packet packet = type == PacketNotification.TYPE ? new PacketNotification(new String(data, UTF8)) : new Packet(type);
		packet.data = data;
		return packet;
	}

	public byte[] getPayload() {
		byte[] payload = new byte[data.length + 3];
		payload[0] = (byte) type;
		payload[1] = (byte) (data.length >> 8);
		payload[2] = (byte) data.length;
		System.arraycopy(data, 0, payload, 3, data.length);
		return payload;
	}
}
