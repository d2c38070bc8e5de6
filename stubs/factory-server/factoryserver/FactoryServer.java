/*
 * Stand-in for the sugar factory's server, which cannot be had here. It serves the URLs that
 * MEIUrlProvider builds, from the JSON files of a data folder, and stores uploaded forms.
 *
 * Start: java stubs/factory-server/factoryserver/FactoryServer.java [data folder] [upload folder]
 */
package factoryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class FactoryServer {

    public static final int PORT = 8080;
    private static final String BASE = "/supportwebapp/";

    /** Each served path and the data file that answers it; a trailing "/" takes the device's IMEI. */
    private static final Map<String, String> FILES = new LinkedHashMap<>();

    static {
        FILES.put("upload/get/factory/info", "factory-info.json");
        FILES.put("upload/list/canetypes", "canetypes.json");
        FILES.put("upoload/list/canevariety", "canevariety.json");
        FILES.put("upolad/list/irrigations", "irrigations.json");
        FILES.put("upload/list/plantationtypes", "plantationtypes.json");
        FILES.put("upload/remark/get", "remarks.json");
        FILES.put("upload/grower/imei/get/", "growers/");
        FILES.put("upload/village/imei/get/", "villages/");
    }

    private final HttpServer server;
    private final Path dataDir;
    private final Path uploadDir;

    public FactoryServer(int port, Path dataDir, Path uploadDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE.length());
            if (path.equals("upload/form") && exchange.getRequestMethod().equals("POST")) {
                send(exchange, 200, "{\"status\":\"" + storeUpload(exchange) + "\"}");
                return;
            }
            for (Map.Entry<String, String> entry : FILES.entrySet()) {
                String prefix = entry.getKey();
                if (prefix.endsWith("/") ? path.startsWith(prefix) && path.length() > prefix.length()
                        : path.equals(prefix)) {
                    Path file = dataDir.resolve(entry.getValue()
                            + (prefix.endsWith("/") ? path.substring(prefix.length()) + ".json" : ""));
                    // A device that has no file of its own is assigned nothing.
                    send(exchange, 200, Files.exists(file) ? Files.readString(file) : "{\"list\":[]}");
                    return;
                }
            }
            send(exchange, 404, "not found");
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** Keeps the form's fields and its photo in a folder of their own; refuses a form without either. */
    private String storeUpload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return "FAIL";
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = readAll(exchange.getRequestBody());
        Properties fields = new Properties();
        String photoName = null;
        byte[] photo = null;
        byte[] delimiter = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || end < 0 || headersEnd > end) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                photoName = Paths.get(fileName).getFileName().toString();
                photo = content;
            } else if (name != null) {
                fields.setProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
        String formNo = fields.getProperty("plantationFormNo", "");
        if (photo == null || photo.length == 0 || formNo.isEmpty() || formNo.equals("null")) {
            return "FAIL";
        }
        Path folder;
        synchronized (this) {
            Files.createDirectories(uploadDir);
            int n = 1;
            while (Files.exists(uploadDir.resolve("upload-" + n))) {
                n++;
            }
            folder = Files.createDirectory(uploadDir.resolve("upload-" + n));
        }
        try (OutputStream out = Files.newOutputStream(folder.resolve("form.properties"))) {
            fields.store(out, "plantation form");
        }
        Files.write(folder.resolve(photoName), photo);
        return "SUCCESS";
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/factory-server/data");
        Path uploads = Paths.get(args.length > 1 ? args[1] : "stubs/factory-server/uploads");
        new FactoryServer(PORT, data, uploads);
        System.out.println("Factory server stand-in on http://127.0.0.1:" + PORT + BASE);
    }
}
