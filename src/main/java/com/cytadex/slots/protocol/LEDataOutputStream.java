/*
 * Wraps an output stream so that writeInt emits an int's four bytes lowest first, the order
 * LEDataInputStream reads.
 */
package com.cytadex.slots.protocol;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ints in little-endian byte order, the lowest byte first.
 */
public class LEDataOutputStream extends FilterOutputStream {

    public LEDataOutputStream(OutputStream out) {
        super(out);
    }

    public void writeInt(int value) throws IOException {
        for (int i = 0; i < 4; i++) {
            // The unsigned shift and mask pick byte i, so 258 (0x102) goes out as 02 01 00 00.
            out.write((value >>> (8 * i)) & 0xFF);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Hands the whole slice to the wrapped stream instead of the inherited byte-by-byte loop.
        out.write(b, off, len);
    }
}
