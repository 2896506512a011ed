/*
 * Wraps one TCP socket with length-prefixed framing. Each message is a four-byte int size followed
 * by that many payload bytes, written through LEDataOutputStream and read back through
 * LEDataInputStream. initSocketConnection must succeed before any send or read. SocketClient
 * creates a fresh instance for each connect and closes the old one.
 */
package com.cytadex.slots.protocol;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.ProtocolMessage;
import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketConnection {
	private int defaultSendBufferSize;
	private Socket socket = null;
	private LEDataOutputStream output = null;
	private LEDataInputStream input = null;

	public SocketConnection() {
	}

	public boolean isConnected() {
		// Socket starts null, so this needs initSocketConnection to have run first.
		return socket.isConnected();
	}

	public void initSocketConnection(String host, int port) throws IOException {
		socket = new Socket();
		// No timeout is given, so this blocks until the connection succeeds or fails.
		socket.connect(new InetSocketAddress(host, port));
		// Saved so sendMessage can restore it after shrinking the buffer for short messages.
		defaultSendBufferSize = socket.getSendBufferSize();
		Gdx.app.log(Slots.LOG, "Send buffer size: " + defaultSendBufferSize);
		if (socket != null && !socket.isClosed()) {
			input = new LEDataInputStream(socket.getInputStream());
			output = new LEDataOutputStream(socket.getOutputStream());
			output.flush();
		}
	}

	public void close() {
		try {
			// Once the socket is closed, a second close does nothing; socket must be non-null
			// here.
			if (!socket.isClosed()) {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
				if (socket != null) {
					socket.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(ProtocolMessage msg) throws IOException {
		// Short messages get a send buffer sized to the length prefix plus payload
		if (msg.getSize() < 20) {
			// For example, a 10-byte payload sets the buffer to 14: the payload plus the 4-byte
			// size.
			socket.setSendBufferSize(msg.getSize() + 4);
		} else {
			socket.setSendBufferSize(defaultSendBufferSize);
		}

		// The reader uses this size to know where the message ends, so it must equal the length of
		// the bytes written next.
		output.writeInt(msg.getSize());
		output.write(msg.getBytes());
		
		output.flush();
		Gdx.app.log(Slots.LOG, "Send: Size: " + msg.getSize());
	}
	
	public void sendTestMessage(ProtocolMessage msg) throws IOException {
		// Writes a fixed four-byte prefix one byte per write, with the send buffer at 1, then the
		// payload; the prefix does not depend on msg.
		socket.setSendBufferSize(1);

		byte[] data = {12, 0, 0, 0};
		output.write(data, 0, 1);
		output.write(data, 1, 1);
		output.write(data, 2, 1);
		output.write(data, 3, 1);
		output.write(msg.getBytes());
		
		output.flush();
		Gdx.app.log(Slots.LOG, "Send: Size: " + msg.getSize());
	}
	
	public ProtocolMessage readMessage() throws IOException {
		ProtocolMessage message = null;
		// Returns null when the input stream was never opened.
		if (input != null) {
			int msgSize = input.readInt();
			Gdx.app.log(Slots.LOG, "Message size: " + msgSize);
			// A negative size cannot be framed, so the stream is treated as broken and the reader
			// thread ends.
			if (msgSize < 0) {
				throw new IOException("Invalid message size: " + msgSize);
			}
			// Capacity is capped at the chunk size, so a large declared size allocates nothing up
			// front; the buffer grows as bytes arrive.
			ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(msgSize, 8192));
			byte[] chunk = new byte[8192];
			
			int readed = 0;
			int haveToRead = msgSize;
			
			// A size of 0 skips the loop and yields an empty message.
			while (readed != msgSize) {
				// read may return fewer bytes than asked for. For msgSize 20000 the loop asks for
				// 8192, 8192, then the remaining 3616, with more rounds if reads come back short.
				int count = input.read(chunk, 0, Math.min(chunk.length, haveToRead));
				if (count < 0) {
					throw new EOFException();
				}
				data.write(chunk, 0, count);
				readed += count;
				haveToRead = msgSize - readed;
				Gdx.app.log(Slots.LOG, "Actually readed: " + readed + " have to read: " + haveToRead);
			}
			// Bytes become text using the platform's default charset.
			message = new ProtocolMessage(new String(data.toByteArray()));
		}
		return message;
	}
}
