package cn.aldavex.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the pay-config update server (the real server is not part of this project). It
 * listens on 127.0.0.1 and serves the pay config held in a folder:
 * <ul>
 * <li>GET /check?channel=..&&userid=..&&version=N&&... (as HZCommonSDK.checkUpdatePayCfg builds
 * it) answers {"update":true,"pay":{"url":"http://127.0.0.1:PORT/pay.zip"}} when the version code
 * of the folder's pay/update.xml is higher than N, else {"update":false};</li>
 * <li>GET /pay.zip answers the folder zipped, paths relative to it (pay/update.xml, ...).</li>
 * </ul>
 * Usage: PayCfgUpdateServer PORT FOLDER
 */
public class PayCfgUpdateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("pay-config update server on http://127.0.0.1:"
                + server.getAddress().getPort() + "/check, serving " + args[1]);
    }

    /** Starts the server; port 0 takes a free port, which getAddress() then gives. */
    public static HttpServer start(int port, final File folder) throws IOException {
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/check", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = "{\"update\":false}";
                if (versionCode(folder) > Integer.parseInt(queryValue(exchange, "version", "0"))) {
                    json = "{\"update\":true,\"pay\":{\"url\":\"http://127.0.0.1:"
                            + server.getAddress().getPort() + "/pay.zip\"}}";
                }
                reply(exchange, "application/json; charset=utf-8", json.getBytes("UTF-8"));
            }
        });
        server.createContext("/pay.zip", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                addToZip(zip, folder, "");
                zip.close();
                reply(exchange, "application/zip", bytes.toByteArray());
            }
        });
        server.start();
        return server;
    }

    // The query's parameters are joined with "&&", so empty parts are skipped.
    private static String queryValue(HttpExchange exchange, String name, String fallback) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith(name + "=")) {
                    return part.substring(name.length() + 1);
                }
            }
        }
        return fallback;
    }

    private static int versionCode(File folder) throws IOException {
        try {
            return Integer.parseInt(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(folder, "pay/update.xml")).getDocumentElement()
                    .getElementsByTagName("version").item(0).getAttributes()
                    .getNamedItem("code").getNodeValue());
        } catch (Exception e) {
            throw new IOException("no version code in " + folder + "/pay/update.xml", e);
        }
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
