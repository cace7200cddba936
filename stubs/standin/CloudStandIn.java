/*
 * Stand-in for the cloud and ad servers, which can't be had. The auth, VIP and report answers are
 * fixed: auth is a licence check and is always refused (HTTP 401), the VIP check answers that the
 * device has paid for nothing (404), and reports are acknowledged. The ad server builds its ad
 * list from the request's fields, and serves the ad page it names at /ad. Start:
 * java -cp target/classes standin.CloudStandIn [port] (default 8090), and point CloudAPI at it
 * with -Dsink.cloud.url=http://localhost:8090 or CloudAPI.setBaseUrl.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudStandIn {

    private final HttpServer server;

    public CloudStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        int code = 200;
        String answer;
        String type = "application/json";
        switch (path) {
            case "/auth":
            case "/qr":
            case "/logo":
            case "/resource":
                code = 401;
                answer = "{\"status\":401,\"data\":{\"tip\":\"This device holds no licence.\",\"msg\":\"unauthorized\"}}";
                break;
            case "/preid":
                answer = "{\"status\":200}";
                break;
            case "/vip/auth":
                code = 404;
                answer = "{\"status\":404}";
                break;
            case "/vip/res":
                answer = "{\"status\":200,\"data\":[]}";
                break;
            case "/report":
                answer = "{\"status\":200}";
                break;
            case "/ad/interaction":
                answer = adList(body);
                break;
            case "/ad":
                type = "text/html; charset=utf-8";
                answer = adPage(exchange.getRequestURI().getRawQuery());
                break;
            default:
                code = 404;
                answer = "{\"status\":404}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * One ad for the request: of the requested type, in the requested channel, showing a page and
     * a QR code that carry the request's id and media URL.
     */
    String adList(String request) throws IOException {
        String requestId = field(request, "requestId");
        String url = field(request, "url");
        String cid = field(request, "itvCid");
        String adType = field(request, "adType");
        if (requestId == null || adType == null) {
            return "{\"status\":400}";
        }
        String page = "http://localhost:" + server.getAddress().getPort() + "/ad?request=" + requestId
                + "&media=" + URLEncoder.encode(url == null ? "" : url, "UTF-8");
        return "{\"status\":200,\"data\":[{\"cid\":" + (cid == null ? "0" : cid) + ",\"adType\":" + adType
                + ",\"materialId\":" + Math.abs(requestId.hashCode() % 100000)
                + ",\"layoutType\":2,\"duration\":15,\"position\":9,\"triggerKey\":1"
                + ",\"buttonText\":\"Scan\",\"webUrl\":\"" + page + "\",\"qrCodeUrl\":\"" + page + "\"}]}";
    }

    /**
     * The ad page: the request id and the media URL from its query.
     */
    static String adPage(String query) throws IOException {
        StringBuilder page = new StringBuilder("<html><body>");
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && (kv[0].equals("request") || kv[0].equals("media"))) {
                String value = URLDecoder.decode(kv[1], "UTF-8").replace("&", "&amp;").replace("<", "&lt;");
                page.append("<p>").append(kv[0]).append(": ").append(value).append("</p>");
            }
        }
        return page.append("</body></html>").toString();
    }

    /**
     * The value of a top-level string or number field of a flat JSON object, or null.
     */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2).replace("\\/", "/") : m.group(3);
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        int port = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("cloud stand-in on http://localhost:" + port);
    }
}
