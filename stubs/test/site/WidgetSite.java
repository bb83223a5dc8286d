/*
 * Answers only GET /widget.php with no query string, reading the file again on every request;
 * anything else, or a file that can't be read, gets 404. Each connection carries one CONNECT and
 * then one request. Its constructor sets the JVM-wide proxy and trust-store properties, so it
 * changes HTTPS for the whole test JVM.
 */
package site;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the learning site's widget.php, on loopback. The JVM reaches it as its HTTPS proxy:
 * it accepts the CONNECT, speaks TLS as learning.example with the self-signed certificate of
 * stubs/site.p12 (also the JVM's trust store), and answers GET /widget.php with the data file that
 * it is given. Anything else, or a data file that can't be read, gets 404.
 */
public class WidgetSite implements Runnable {
    static final String STORE = "stubs/site.p12";
    static final char[] PASSWORD = "changeit".toCharArray();

    /** The file served as widget.php. */
    public volatile Path data;
    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final SSLContext tls = SSLContext.getInstance("TLS");

    public WidgetSite(Path data) throws Exception {
        this.data = data;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        tls.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("https.proxyHost", server.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(this, "widget-site");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try (Socket plain = server.accept()) {
                readHead(plain.getInputStream());
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, "learning.example", 443, false);
                socket.setUseClientMode(false);
                String request = readHead(socket.getInputStream());
                byte[] body = new byte[0];
                String status = "404 Not Found";
                if (request.startsWith("GET /widget.php ")) {
                    try {
                        body = Files.readAllBytes(data);
                        status = "200 OK";
                    } catch (IOException e) {
                        // no data file: 404
                    }
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
                socket.close();
            } catch (IOException e) {
                // the client went away: serve the next one
            }
        }
    }

    /** Reads a request line and its headers, up to the blank line. */
    static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) throw new EOFException();
            head.append((char) c);
        }
        return head.toString();
    }
}
