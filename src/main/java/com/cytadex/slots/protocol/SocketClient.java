/*
 * Owns the server connection and the threads around it. serviceConnect stores host and port, then
 * runs the connecting code either on the caller's thread or on a new thread. A successful connect
 * starts a reader thread that loops on readMessage. Results reach the game only through
 * Gdx.app.postRunnable, so OnInditification, onMessage and ConnectionErrorShow run on the libGDX
 * rendering thread. socketConnection stays null until the first serviceConnect.
 */
package com.cytadex.slots.protocol;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.ProtocolMessage;
import com.cytadex.slots.screens.SlotMachineBase;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.SocketException;

public class SocketClient {
	
	protected String host;
	protected int port;
	protected SocketConnection socketConnection;
	private Thread socketReaderThread;
	protected SlotMachineBase game;
	
	public SocketClient(SlotMachineBase messageListener) {
		game = messageListener;
	}

	/**
	 * Closing the socket makes the reader's blocking read throw, which ends that thread.
	 */
	public void stopReadingAndExit() {
		if (socketConnection != null && socketConnection.isConnected()) {
			socketConnection.close();
		}
	}

	public void serviceConnect(String host, int port) {
		serviceConnect(host, port, true);
	}

	/**
	 * Reconnects to the stored host and port on a new thread and returns at once.
	 */
	public void serviceConnect() {
		serviceConnect(host, port, false);
	}

	public void serviceConnect(String host, int port, boolean sync) {
		this.host = host;
		this.port = port;

		SocketConnectingThread scThread = new SocketConnectingThread();
		if (!sync) {
			scThread.start();
		} else {
			// Calling run directly, not start, performs the connect on the current thread.
			scThread.run();
		}
	}

	class SocketConnectingThread extends Thread {

		@Override
		public void run() {
			try {
				// The previous socket is closed, which also ends its reader thread. The field is
				// replaced before connecting, so a failed connect leaves an unconnected socket in
				// place.
				if (socketConnection != null)
					socketConnection.close();
				socketConnection = new SocketConnection();
				socketConnection.initSocketConnection(host, port);
				socketReaderThread = new SocketReaderThread();
				socketReaderThread.start();

				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						game.OnInditification();
					}
				});
			} catch (SocketException e) {
				Gdx.app.log(Slots.LOG, e.getMessage());
				ShowErrorDialog();
			} catch (IOException ioe) {
				Gdx.app.log(Slots.LOG, ioe.getMessage());
				ShowErrorDialog();
			}
		}
	}

	private void ShowErrorDialog() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.ConnectionErrorShow();
			}
		});
	}

	class SocketReaderThread extends Thread {
		// The connection this thread was started for, so a reconnect that replaces the field is
		// not closed by the old reader.
		private final SocketConnection connection = socketConnection;

		@Override
		public void run() {
			// Used only to number messages in the log.
			int count = 0;
			while (true) {
				try {
					final ProtocolMessage pm = connection.readMessage();
					Gdx.app.log(Slots.LOG, "Message received " + (count++) + " Size:" + pm.getSize());
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							game.onMessage(pm);
						}
					});
				} catch (IOException e) {
					// Any read failure, including a close from elsewhere or a negative size, ends
					// this thread for good; a new reader starts only after the next successful
					// connect.
					connection.close();
					Gdx.app.log(Slots.LOG, "Connection breaks. Need Reconnect.");
					Gdx.app.log(Slots.LOG, "Exit reading thread");
					return;
				}
			}
		}
	}
}
