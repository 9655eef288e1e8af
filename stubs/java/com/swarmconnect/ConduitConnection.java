// Stand-in for the Swarm service client's notification connection: a socket to host and port
// carrying packets framed as Packet writes them (type byte, length, data).
package com.swarmconnect;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

class ConduitConnection {
	private final String host;
	private final int port;
	private final ConnectionListener listener;
	private Socket socket;
	private Throwable reason;

	ConduitConnection(String host, int port, ConnectionListener listener) {
		this.host = host;
		this.port = port;
		this.listener = listener;
	}

	/** Connects, then hands each received packet to the listener until the connection ends. */
	void open() throws Exception {
		socket = new Socket(host, port);
		listener.onConnected(this);
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				int type = in.readUnsignedByte();
				byte[] data = new byte[in.readUnsignedShort()];
				in.readFully(data);
				listener.onPacketReceived(type, data);
			}
		} catch (Exception e) {
			socket.close();
			listener.onConnectionLost(this, reason != null ? reason : e);
		}
	}

	synchronized void send(byte[] payload) throws Exception {
		OutputStream out = socket.getOutputStream();
		out.write(payload);
		out.flush();
	}

	void disconnect(Throwable reason) {
		this.reason = reason;
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
			// Already closed.
		}
	}
}
