/*
 * Stand-in for the Syvovia Connected WebConsole server, which can't be had here. It serves the plain
 * ExtJS 3.4.0 pages in stubs/WebConsole under /WebConsole/ (.aspx as text/html), and ExtJS itself
 * from the org.webjars:extjs webjar under /ext/, on the loopback port of the given console address.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebConsoleServer implements HttpHandler {

    private static final String EXT = "META-INF/resources/webjars/extjs/3.4.0/";
    private static final Path PAGES = Paths.get("stubs");

    private final HttpServer server;

    public WebConsoleServer(String consoleUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(consoleUrl).getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith("/ext/")) {
            InputStream in = getClass().getClassLoader().getResourceAsStream(EXT + path.substring(5));
            if (in != null) {
                body = readAll(in);
            }
        } else if (path.startsWith("/WebConsole/") && !path.contains("..")) {
            Path file = PAGES.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType(path));
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static String contentType(String path) {
        if (path.endsWith(".js")) {
            return "application/javascript";
        } else if (path.endsWith(".css")) {
            return "text/css";
        } else if (path.endsWith(".gif") || path.endsWith(".png")) {
            return "image/" + path.substring(path.lastIndexOf('.') + 1);
        }
        return "text/html; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
