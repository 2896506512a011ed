/*
 * Turns a received text message of newline-separated KEY=VALUE lines into a ServerResponse, using
 * TYPE and RESULT to choose success or failure and attaching the parsed map.
 */
package com.cytadex.slots.protocol;

import com.cytadex.slots.entities.ProtocolMessage;
import com.cytadex.slots.entities.ServerResponse;

import java.util.HashMap;

public class SlotProtocol {

	public ServerResponse ProcessIncomingMessage(ProtocolMessage pm) {
		HashMap<String, String> message = new HashMap<String, String>();
		ServerResponse sr = null;
		String[] lines = pm.getMessage().split("\n");

		for (String s : lines) {
			// A line that does not split into exactly two parts, such as one with no '=' or one
			// like A=B=C, is dropped; a repeated key keeps its last value.
			String[] keyValues = s.split("=");
			if (keyValues.length == 2) {
				message.put(keyValues[0], keyValues[1]);
			}
		}
		if (message.size() > 0) {
			String type = message.get("TYPE");
			String result = message.get("RESULT");

			// Without both TYPE and RESULT the response falls through to UNKNOWN, which is never
			// given the map.
			if (type != null && result != null) {
				if (result.equalsIgnoreCase("SUCCESS")) {
					sr = ServerResponse.getSuccessServerResponse(type);
				} else {
					String desc = message.get("DESC");
					int code = 0;

					try {
						// A missing CODE makes parseInt see null, which also throws
						// NumberFormatException, so missing and non-numeric codes both become 0.
						code = Integer.parseInt(message.get("CODE"));
					} catch (NumberFormatException e) {
					}
					sr = ServerResponse.getFailServerResponse(type, code, desc);
				}
			}
		}
		if (sr == null) {
			sr = ServerResponse.UNKNOWN;
		} else {
			sr.setMessage(message);
		}
		return sr;
	}
}
