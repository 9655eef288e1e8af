// Stand-in for the Swarm service client's auth packet, carrying the client id.
package com.swarmconnect.packets;

public class PacketAuth extends Packet {
	public static final int TYPE = 3;

	public PacketAuth(String clientId) {
		super(TYPE);
		data = clientId.getBytes(UTF8);
	}
}
