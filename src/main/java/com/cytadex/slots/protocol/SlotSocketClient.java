/*
 * Builds the client's newline-separated KEY=VALUE requests and sends them over the inherited
 * socket connection. Each request first sends a PING, ignoring its result, then goes through
 * trySendOrRestoreConnection. That method reconnects on the calling thread after a failure and
 * tries once more. Session requests carry SID and UID, which must be set through the setters
 * first; until then they go out as null and 0. serviceConnect must have run once before any send,
 * because socketConnection is dereferenced directly.
 */
package com.cytadex.slots.protocol;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.BonusType;
import com.cytadex.slots.entities.ProtocolMessage;
import com.cytadex.slots.screens.SlotMachineBase;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SlotSocketClient extends SocketClient {

	private String SID;
	private int UID;
	/**
	 * At most two fraction digits and no trailing zeros, with no grouping: 2.5 goes out as 2.5 and
	 * 3.0 as 3.
	 */
	private DecimalFormat formatter = new DecimalFormat("######.##");
	
	public SlotSocketClient(SlotMachineBase messageListener) {
		super(messageListener);
		DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols(Locale.US);
		// US symbols and '.' whatever the device locale, so a locale that uses ',' or its own
		// digits still sends 2.5, not 2,5.
		decimalSymbol.setDecimalSeparator('.');
		formatter.setDecimalFormatSymbols(decimalSymbol);

	}

	/**
	 * Callers ignore the result. It matters because a failed ping already triggers the reconnect,
	 * so a dead link can be restored before the real request is sent.
	 */
	private boolean PingServer() {
		ProtocolMessage ping = new ProtocolMessage("ACTION=PING\n");
		return trySendOrRestoreConnection(ping);
	}

	public boolean sendIdentificationRequest(String serialID) {
		PingServer();
		// Values go in unescaped, so a newline inside one would start a new line in the request.
		String request = "ACTION=IDENTIFICATION\n" + "SERIAL_ID=" + serialID + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendSpinRequest(int Lines, int gameID, double Bet) {
		PingServer();
		String request = "ACTION=SPIN\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n" + "LINES=" + Lines + "\n"
				+ "GAME_ID=" + gameID + "\n" + "BET=" + formatter.format(Bet);
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	/**
	 * The reconnect runs on the calling thread, so the check right after it sees its result.
	 */
	public boolean sendConnRequest() {
		PingServer();
		boolean result = false;
		boolean needToRetry = false;

		// This method only checks and reconnects; apart from the ping, no request is sent.
		if (socketConnection.isConnected()) {
			result = true;
		} else {
			needToRetry = true;
		}
		if (needToRetry) {
			serviceConnect(host, port, true);
			if (socketConnection.isConnected()) {
				result = true;
			}
		}
		return result;
	}

	public boolean sendDepositRequest() {
		PingServer();
		String request = "ACTION=DEPOSIT\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendBillingInfoRequest() {
		PingServer();
		String request = "ACTION=BILLING_INFO\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendDoubleGameRequest(int type) {
		PingServer();
		String request = "ACTION=DOUBLE\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n" + "TYPE=" + type + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendPurchaseAcknowledge(String purchaseJson, String purchaseTime, String sign) {
		PingServer();
		String request = "ACTION=PURCHASE_ACK\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n" + "PURCHASE="
				+ purchaseJson + "\n" + "TIME=" + purchaseTime + "\n" + "SIGN=" + sign + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendRatingRequest() {
		PingServer();
		String request = "ACTION=RATING\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendRenameRequest(String name) {
		PingServer();
		String request = "ACTION=RENAME\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n" + "NICKNAME=" + name + "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	public boolean sendBonusRequest(BonusType bonusType) {
		PingServer();
		String request = "ACTION=BONUS\n" + "SID=" + SID + "\n" + "UID=" + UID + "\n" + "BTYPE=" + bonusType.getCode()
				+ "\n";
		ProtocolMessage pm = new ProtocolMessage(request);
		return trySendOrRestoreConnection(pm);
	}

	/**
	 * Sends at most twice. The first send is skipped when the socket reports unconnected, and
	 * retried when it throws. The retry rebuilds the connection synchronously, which starts a new
	 * reader thread and posts OnInditification, or posts the error dialog if connecting fails.
	 * Returns false when neither attempt succeeded.
	 */
	public boolean trySendOrRestoreConnection(ProtocolMessage pm) {
		boolean result = false;
		boolean needToRetry = false;
		// java.net.Socket.isConnected stays true after close for a socket that once connected, so
		// a dropped link is usually noticed through sendMessage throwing IOException.
		if (socketConnection.isConnected()) {
			try {
				socketConnection.sendMessage(pm);
				result = true;
			} catch (IOException e) {
				needToRetry = true;
			}
		} else {
			needToRetry = true;
		}
		if (needToRetry) {
			// Reuses the stored host and port; passing true runs the connect on this thread, so
			// the check below sees the new socket.
			serviceConnect(host, port, true);
			if (socketConnection.isConnected()) {
				try {
					socketConnection.sendMessage(pm);
					result = true;
				} catch (IOException e) {
					Gdx.app.log(Slots.LOG, "Can't send message after restore connection");
				}
			}
		}
		return result;
	}

	public void setSID(String SID) {
		this.SID = SID;
	}

	public void setUID(int UID) {
		this.UID = UID;
	}
}
