// Stand-in for the Swarm service client's notification packet, naming the client it is for.
package com.swarmconnect.packets;

public class PacketNotification extends Packet {
	public static final int TYPE = 6;

	public final String clientId;

	public PacketNotification(String clientId) {
		super(TYPE);
		this.clientId = clientId;
		data = clientId.getBytes(UTF8);
	}
}
