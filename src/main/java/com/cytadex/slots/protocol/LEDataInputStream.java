package com.cytadex.slots.protocol;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads ints in little-endian byte order, as the server writes the frame length.
 */
public class LEDataInputStream extends FilterInputStream {

    public LEDataInputStream(InputStream in) {
        super(in);
    }

    public int readInt() throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            value |= b << (8 * i);
        }
        return value;
    }
}
