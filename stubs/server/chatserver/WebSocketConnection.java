// Part of the stand-in chat server (see ChatServer): one server-side web socket (RFC 6455) on a
// plain socket. Handles the opening handshake, masked client frames, fragmentation, ping/pong and
// the closing handshake; sends unmasked text frames. JDK only.
package chatserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the handshake request and then every frame from one buffered stream, so handshake must run
 * before readMessage. Writes go through writeLock, and once close sets closed, every later
 * sendFrame throws.
 */
final class WebSocketConnection {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private final Object writeLock = new Object();
    private volatile boolean closed;

    /** Request path of the opening handshake, without the query. */
    String path = "/";
    /** Decoded query parameters of the opening handshake. */
    final Map<String, String> query = new LinkedHashMap<>();
    /** Request headers of the opening handshake, names in lower case. */
    final Map<String, String> headers = new LinkedHashMap<>();

    WebSocketConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new BufferedInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
    }

    /** Reads the HTTP upgrade request and answers 101; false (after a 400) if it is not one. */
    boolean handshake() throws IOException {
        String requestLine = readLine();
        if (requestLine == null) return false;
        String line;
        while ((line = readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        int q = target.indexOf('?');
        path = q >= 0 ? target.substring(0, q) : target;
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq >= 0 ? pair.substring(0, eq) : pair;
                String v = eq >= 0 ? pair.substring(eq + 1) : "";
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        String key = headers.get("sec-websocket-key");
        String upgrade = headers.getOrDefault("upgrade", "");
        // Only the key and the Upgrade header are checked here, while RFC 6455 also has a server
        // check for the GET method, a Connection header containing Upgrade, and
        // Sec-WebSocket-Version 13.
        if (key == null || !upgrade.equalsIgnoreCase("websocket")) {
            writeRaw("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
            return false;
        }
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            accept = Base64.getEncoder().encodeToString(sha1.digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        writeRaw("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n");
        return true;
    }

    private void writeRaw(String s) throws IOException {
        synchronized (writeLock) {
            out.write(s.getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') buf.write(b);
        }
        if (b == -1 && buf.size() == 0) return null;
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * Reads the next complete data message: text as a String, binary as a byte[]. Answers pings,
     * skips pongs; returns null once the peer closed (the close is answered).
     */
    Object readMessage() throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = -1;
        while (true) {
            int b0 = in.read();
            if (b0 == -1) return null;
            int b1 = readByte();
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            // The mask bit is read but not required, so unmasked client frames are accepted,
            // whereas RFC 6455 has a server close the connection on them.
            boolean masked = (b1 & 0x80) != 0;
            long len = b1 & 0x7F;
            if (len == 126) {
                len = (readByte() << 8) | readByte();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | readByte();
            }
            byte[] mask = new byte[4];
            if (masked) readFully(mask);
            byte[] payload = new byte[(int) len];
            readFully(payload);
            if (masked) {
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            }
            switch (opcode) {
                case 0x8: // close: answer with the same status and stop
                    sendFrame(0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    close();
                    return null;
                case 0x9: // ping
                    sendFrame(0xA, payload);
                    continue;
                case 0xA: // pong
                    continue;
                case 0x0: // continuation
                    message.write(payload);
                    break;
                // Any opcode not handled above, including the reserved ones 0x3 to 0x7 and 0xB to
                // 0xF, starts a new data message here, and only 0x1 becomes a String; RFC 6455 has
                // an endpoint fail the connection on reserved opcodes.
                default: // text or binary
                    messageOpcode = opcode;
                    message.reset();
                    message.write(payload);
            }
            if (fin && messageOpcode != -1) {
                return messageOpcode == 0x1 ? message.toString(StandardCharsets.UTF_8) : message.toByteArray();
            }
        }
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b == -1) throw new EOFException();
        return b;
    }

    private void readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n == -1) throw new EOFException();
            off += n;
        }
    }

    /** Sends one text frame; false if the socket is gone. */
    boolean sendText(String text) {
        try {
            sendFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    private void sendFrame(int opcode, byte[] payload) throws IOException {
        synchronized (writeLock) {
            if (closed) throw new IOException("closed");
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >>> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                long len = payload.length;
                for (int i = 7; i >= 0; i--) frame.write((int) (len >>> (8 * i)) & 0xFF);
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /** Sends a close frame (1000, normal closure) and closes the socket. */
    void closeGracefully(int code) {
        try {
            sendFrame(0x8, new byte[]{(byte) (code >>> 8), (byte) (code & 0xFF)});
        } catch (IOException ignored) {
            // already gone
        }
        close();
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }
}
