/*
 * Wraps a text message that is sent as bytes.
 */
package com.cytadex.slots.entities;

public class ProtocolMessage {
    private String dataMessage;

    public ProtocolMessage(String msg) {
        dataMessage = msg;
    }

    /**
     * This counts chars, while getBytes uses the platform default charset, so for non-ASCII text
     * the byte count can differ from getSize.
     */
    public int getSize() {
        return dataMessage.length();
    }

    public byte[] getBytes() {
        return dataMessage.getBytes();
    }

    public String getMessage() {
        return dataMessage;
    }
}
