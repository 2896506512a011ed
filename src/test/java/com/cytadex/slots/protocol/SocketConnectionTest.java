/*
 * Tests SocketConnection's framing over a real loopback socket, where each frame is a
 * little-endian int length followed by that many body bytes. Before each test, Gdx.app is swapped
 * for a proxy whose every method returns null, so code that calls it runs without a libGDX
 * backend. A ServerSocket on a free port then accepts the link that initSocketConnection opens.
 * After each test, the link, the peer and the server close, and the saved Gdx.app is put back.
 */
package com.cytadex.slots.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.cytadex.slots.entities.ProtocolMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SocketConnectionTest {

    // A misread length would block readMessage for good.
    @Rule
    public Timeout timeout = Timeout.seconds(10);

    private Application savedApp;
    private ServerSocket server;
    private Socket peer;
    private SocketConnection conn;

    @Before
    public void connect() throws IOException {
        savedApp = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Application.class}, (proxy, method, args) -> null);
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // client.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        conn = new SocketConnection();
        conn.initSocketConnection("127.0.0.1", server.getLocalPort());
        peer = server.accept();
        // A 5 s read timeout on the peer makes a frame that never arrives fail the test instead of
        // hanging it.
        peer.setSoTimeout(5000);
    }

    @After
    public void close() throws IOException {
        conn.close();
        peer.close();
        server.close();
        Gdx.app = savedApp;
    }

    private static byte[] frame(int length, byte[] body) {
        // The length is written apart from the body, so a test can send a length that disagrees
        // with the body's size.
        return ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN).putInt(length).put(body).array();
    }

    private static String text(int n) {
        char[] c = new char[n];
        Arrays.fill(c, 'x');
        return new String(c);
    }

    @Test
    public void lengthGoesLittleEndianBothWays() throws IOException {
        // 300 needs two bytes, 2C 01 00 00 little-endian, so a writer using big-endian order would
        // fail the array check.
        String body = text(300);
        conn.sendMessage(new ProtocolMessage(body));
        byte[] got = new byte[304];
        new DataInputStream(peer.getInputStream()).readFully(got);
        assertArrayEquals(frame(300, body.getBytes()), got);

        OutputStream out = peer.getOutputStream();
        // 258 is 0x102, so read in the wrong order 02 01 00 00 would give a huge length and block.
        out.write(frame(258, text(258).getBytes()));
        // A zero length must give an empty message and leave the stream at the start of the next
        // frame.
        out.write(frame(0, new byte[0]));
        out.write(frame(2, "OK".getBytes()));
        out.flush();
        assertEquals(text(258), conn.readMessage().getMessage());
        assertEquals("", conn.readMessage().getMessage());
        assertEquals("OK", conn.readMessage().getMessage());
    }

    @Test
    public void messageArrivingInPiecesIsReadWholeAndNoFurther() throws Exception {
        // The body is ASCII, so its char count equals its byte count and can serve as the frame
        // length.
        String body = text(10000) + "\nEND=1\n";
        byte[] f = frame(body.length(), body.getBytes());
        Thread writer = new Thread(() -> {
            try {
                OutputStream out = peer.getOutputStream();
                // Six bytes are the whole length and two body bytes, so the reader must keep
                // reading across the 100 ms gap until the body is complete.
                out.write(f, 0, 6);
                out.flush();
                Thread.sleep(100);
                out.write(f, 6, f.length - 6);
                out.write(frame(2, "OK".getBytes()));
                out.flush();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        assertEquals(body, conn.readMessage().getMessage());
        // Getting "OK" next proves the first read took exactly its body and nothing of the
        // following frame.
        assertEquals("OK", conn.readMessage().getMessage());
        writer.join();
    }

    @Test
    public void negativeLengthOrAnEndBeforeTheBodyIsAnIOException() throws IOException {
        OutputStream out = peer.getOutputStream();
        // Length -2 with no body must be rejected with an IOException.
        out.write(frame(-2, new byte[0]));
        out.flush();
        try {
            conn.readMessage();
            fail("negative length accepted");
        } catch (IOException expected) {
        }
        // A fresh link is needed, since the first one may be left partway through a frame.
        close();
        connect();
        // The length says 10 but only 3 bytes follow before the stream ends.
        peer.getOutputStream().write(frame(10, "abc".getBytes()));
        peer.shutdownOutput();
        try {
            conn.readMessage();
            fail("short body accepted");
        } catch (IOException expected) {
        }
    }
}
