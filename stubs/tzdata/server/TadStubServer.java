package tzdata.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the time zone data API server, which cannot be had here. It serves HTTPS on
 * 127.0.0.1 with a certificate that keytool makes when it starts, and one database, "tad-tz": a
 * copy of a zone file in the engine's format (such as src/main/assets/zones.dat) with the given
 * version written into its VERS chunk. Its MD5 is taken when the server is made.
 * <ul>
 * <li>{@code /v1/db/}: the list; {@code /v1/db/tad-tz}: the info with MD5 and download URI;
 * {@code /v1/files/<file>}: the file. Each checks the X-TAD-appkey, X-TAD-time and
 * X-TAD-signature headers (HMAC-SHA1 of app key, time, verb and path with the secret, in Base64).
 * <li>{@code /apps/msg.php}: the older update message (the same info, unsigned), with the file
 * under {@code /apps/files/<file>}.
 * </ul>
 * Errors come in the API's form, {"error":{"code":..,"message":..}}, with the same HTTP status.
 * Run: java -cp target/classes tzdata.server.TadStubServer ZONE_FILE VERSION APP_KEY SECRET PORT
 */
public class TadStubServer {
    private static final String NAME = "tad-tz";
    private static final String STORE_PASSWORD = "tadstub";

    private final File file;
    private final int version;
    private final String md5;
    private final String appKey;
    private final String secret;
    private final File keyStoreFile;
    private KeyStore keyStore;
    private HttpsServer server;

    public TadStubServer(File zoneFile, int version, File dir, String appKey, String secret) throws Exception {
        byte[] data = Files.readAllBytes(zoneFile.toPath());
        setVersion(data, version);
        this.file = new File(dir, "tadtz" + version + ".appdb");
        Files.write(file.toPath(), data);
        this.md5 = hex(MessageDigest.getInstance("MD5").digest(data));
        this.version = version;
        this.appKey = appKey;
        this.secret = secret;
        this.keyStoreFile = new File(dir, "tad-stub.p12");
    }

    /**
     * A zone file starts with its magic number, the number of chunks, then a tag and an offset for
     * each; the VERS chunk's first field is the version.
     */
    private static void setVersion(byte[] data, int version) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        for (int k = 0; k < buffer.getInt(4); k++) {
            if (new String(data, 8 + 8 * k, 4, StandardCharsets.US_ASCII).equals("VERS")) {
                buffer.putInt(buffer.getInt(12 + 8 * k), version);
                return;
            }
        }
        throw new IllegalArgumentException("Not a zone file: no VERS chunk");
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the port. */
    public int start(int port) throws Exception {
        Files.deleteIfExists(keyStoreFile.toPath());
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "tad", "-keyalg", "EC", "-validity", "30", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The served file, as written when the server was made. */
    public File getFile() {
        return file;
    }

    /** Sockets that trust this server's certificate, for a client in the same process. */
    public SSLSocketFactory getClientSocketFactory() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/apps/msg.php")) {
                send(exchange, 200, info("/apps/files/"));
            } else if (path.equals("/apps/files/" + file.getName())) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else if (!isSigned(exchange, path)) {
                sendError(exchange, 401, "Invalid signature");
            } else if (path.equals("/v1/db/")) {
                send(exchange, 200, ok("[{\"name\":\"" + NAME + "\",\"version\":" + version + "}]"));
            } else if (path.equals("/v1/db/" + NAME)) {
                send(exchange, 200, info("/v1/files/"));
            } else if (path.equals("/v1/files/" + file.getName())) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                sendError(exchange, 404, "Not found: " + path);
            }
        } catch (Exception e) {
            sendError(exchange, 500, "Server error: " + e);
        }
    }

    private boolean isSigned(HttpExchange exchange, String path) throws Exception {
        String key = exchange.getRequestHeaders().getFirst("X-TAD-appkey");
        String time = exchange.getRequestHeaders().getFirst("X-TAD-time");
        String signature = exchange.getRequestHeaders().getFirst("X-TAD-signature");
        if (!appKey.equals(key) || time == null || signature == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal((key + time + "GET" + path).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(expected).equals(signature);
    }

    private byte[] info(String filesPath) {
        String uri = "https://127.0.0.1:" + server.getAddress().getPort() + filesPath + file.getName();
        return ok("{\"version\":" + version + ",\"name\":\"" + NAME + "\",\"last_modified\":\""
                + LocalDate.now() + "\",\"md5\":\"" + md5 + "\",\"uri\":\"" + uri + "\"}");
    }

    private static byte[] ok(String data) {
        return ("{\"error\":{\"code\":0,\"message\":\"OK\"},\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        String body = "{\"error\":{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"}}";
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static void main(String[] args) throws Exception {
        File dir = Files.createTempDirectory("tad-stub").toFile();
        TadStubServer stub = new TadStubServer(new File(args[0]), Integer.parseInt(args[1]), dir, args[2], args[3]);
        int port = stub.start(Integer.parseInt(args[4]));
        System.out.println("Serving " + stub.getFile() + " (MD5 " + stub.md5 + ") on https://127.0.0.1:" + port);
        System.out.println("Certificate: " + stub.keyStoreFile + " (PKCS12, password " + STORE_PASSWORD + ")");
    }
}
