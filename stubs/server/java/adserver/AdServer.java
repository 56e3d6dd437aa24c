package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's ad/settings server (the photo_editor/api endpoints). It is not the real
 * service: it answers .../getAdList and .../getApplicationList with the files getAdList.json and
 * getApplicationList.json from a data folder, over HTTPS on 127.0.0.1:443 with the self-signed
 * certificate in stubs/server/server.p12. Anything else gets 404. Nothing from the request is
 * put in the answer.
 */
public class AdServer {

    /** The shipped example data, stubs/server/data, resolved from the project root. */
    public static final File DEFAULT_DATA = new File("stubs/server/data");

    private static final File KEY_STORE = new File("stubs/server/server.p12");
    private static final char[] PASSWORD = "standin".toCharArray();

    private final HttpsServer server;

    private AdServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Starts serving the files in dataDir. The key store is looked up from the working directory
     * (the project root under Maven).
     */
    public static AdServer start(final File dataDir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> answer(exchange, dataDir));
        server.start();
        return new AdServer(server);
    }

    private static void answer(HttpExchange exchange, File dataDir) throws java.io.IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.endsWith("/getAdList") ? "getAdList.json"
                : path.endsWith("/getApplicationList") ? "getApplicationList.json" : null;
        File file = name == null ? null : new File(dataDir, name);
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
    }
}
