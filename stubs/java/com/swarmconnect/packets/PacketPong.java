// Stand-in for the Swarm service client's answer to a ping.
package com.swarmconnect.packets;

public class PacketPong extends Packet {
	public static final int TYPE = 5;

	public PacketPong() {
		super(TYPE);
	}
}
