// Stand-in for the app's back end (no copy of it can be had here): a small HTTP server on this
// machine that answers the app's REST, SOAP, Uber and webhook calls from the state in Store.
//
// Run it alone from the project root (see README):
//   mvn -B -ntp compile exec:java -Dexec.mainClass=backend.StandInServer [-Dbackend.port=N]
// The port is the argument, else the system property backend.port, else 8089. The seed data is
// the file named by the system property backend.data, else stubs/backend/backend-data.json,
// relative to the working directory (tests and the start command run in the project root).
//
// Protocol (base URLs are the url_* settings of src/main/res/values/settings.xml):
//   POST /rest/<Operation>   JSON request bean -> JSON answer bean
//   POST /soap/<Operation>   SOAP 1.1 envelope (UserLogin, SubmitReview) -> SOAP 1.1 envelope
//   GET  /uber/estimates/time?start_latitude=..&start_longitude=..
//   POST /webhook/<name> stores a card; GET /webhook/<name> lists the cards that came in
//   GET  /img/<name>     a plain placeholder PNG for an image address of the data; others 404
// A wrong security code or an unsupported version answers 403 with a "warning" header. The
// operations behind a cookie need the "Cookie" header with a cookie that
// GetGroupCookieByBusinessandUser issued for the request's user (and business, for type 1);
// without one they answer 401 with a "warning" header.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class StandInServer {

    private static final List<String> COOKIE_OPERATIONS = Arrays.asList("GetBrandedAppBusinessData",
            "GetAppointmentForPopup", "GetAppDetailPerRequest", "GetAppForReviewPopup", "GetUserFavoriteBusinesses",
            "GetFavoriteBusinesses", "SaveReview", "SubmitReview");
    private static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final Operations operations;

    private StandInServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("backend.data",
                "stubs/backend/backend-data.json")), StandardCharsets.UTF_8)) {
            store = Store.load(reader);
        }
        operations = new Operations(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: one thread answers every request in turn, so the state needs no locks.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with freshly loaded data on the port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089"));
        start(port);
        System.out.println("Stand-in back end on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/", 3);
            String operation = path.length > 2 ? path[2] : "";
            byte[] body = exchange.getRequestBody().readAllBytes();
            switch (path.length > 1 ? path[1] : "") {
                case "rest":
                    rest(exchange, operation, body.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    return;
                case "soap":
                    soap(exchange, operation, body);
                    return;
                case "uber":
                    uber(exchange);
                    return;
                case "webhook":
                    webhook(exchange, operation, new String(body, StandardCharsets.UTF_8));
                    return;
                case "img":
                    if (store.holdsImage(operation)) {
                        send(exchange, 200, null, "image/png", placeholderImage());
                        return;
                    }
                    // another name: not found
                default:
                    send(exchange, 404, null, "text/plain", "Not found");
            }
        } catch (Exception e) {
            send(exchange, 400, null, "text/plain", "Bad request: " + e);
        }
    }

    private void rest(HttpExchange exchange, String operation, JsonObject request) throws IOException {
        String warning = checkCodeAndVersion(Operations.str(request, "securityCode"), Operations.str(request, "version"), false);
        int code = warning != null ? 403 : 200;
        if (warning == null && !cookieAllows(exchange, operation, request)) {
            code = 401;
            warning = "The session cookie is missing or not valid for this request.";
        }
        Map<String, Object> answer = warning != null ? Operations.failed(warning) : operations.rest(operation, request);
        if (answer == null) {
            send(exchange, 404, null, "text/plain", "No operation " + operation);
        } else {
            send(exchange, code, warning, "application/json; charset=utf-8", GSON.toJson(answer));
        }
    }

    /** The operation's elements become one JSON object under their local names (nested ones flattened). */
    private void soap(HttpExchange exchange, String operation, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList elements = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
                .getElementsByTagNameNS(SOAP_NAMESPACE, "Body").item(0).getChildNodes();
        JsonObject request = new JsonObject();
        for (int i = 0; i < elements.getLength(); i++) {
            if (elements.item(i) instanceof Element) {
                NodeList all = ((Element) elements.item(i)).getElementsByTagName("*");
                for (int j = 0; j < all.getLength(); j++) {
                    if (((Element) all.item(j)).getElementsByTagName("*").getLength() == 0) {
                        request.addProperty(all.item(j).getLocalName(), all.item(j).getTextContent());
                    }
                }
            }
        }
        boolean login = operation.equals("UserLogin");
        String code = login ? Operations.str(request, "SecurityCode") : Operations.str(request, "securityCode");
        // UserLogin's request carries no security code (the app sends it empty); a wrong one is refused.
        String warning = checkCodeAndVersion(login && code.isEmpty() ? store.securityCode : code,
                Operations.str(request, login ? "Version" : "version"), login);
        int status = warning != null ? 403 : 200;
        if (warning == null && !cookieAllows(exchange, operation, request)) {
            status = 401;
            warning = "The session cookie is missing or not valid for this request.";
        }
        Map<String, Object> result;
        if (warning != null) {
            result = Operations.map("Success", false, "ErrorMessage", warning);
        } else if (login) {
            result = operations.userLogin(request);
        } else if (operation.equals("SubmitReview")) {
            Map<String, Object> saved = operations.saveReview(request);
            Map<String, Object> outcome = (Map<String, Object>) saved.get("classObject");
            result = Operations.map("Success", saved.get("success"), "ErrorMessage", saved.get("errorMessage"),
                    "strObject", GSON.toJson(Operations.map("IsSuccess", saved.get("success"),
                            "sCustomMessage", outcome == null ? saved.get("errorMessage") : outcome.get("sCustomMessage"),
                            "sCustomerExist", outcome != null && Boolean.parseBoolean((String) outcome.get("sCustomerExist")))));
        } else {
            send(exchange, 404, null, "text/plain", "No operation " + operation);
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(SOAP_NAMESPACE).append("\"><soap:Body><").append(operation)
                .append("Response xmlns=\"http://tempuri.org/\">");
        appendXml(xml, operation + "Result", result);
        xml.append("</").append(operation).append("Response></soap:Body></soap:Envelope>");
        send(exchange, status, warning, "text/xml; charset=utf-8", xml.toString());
    }

    /**
     * No Authorization header is checked here, so any caller gets times, unlike Uber's estimates
     * API, which refuses a request that carries no token. A missing coordinate also answers 200
     * with success false here, where Uber answers with an error status.
     */
    private void uber(HttpExchange exchange) throws IOException {
        JsonObject query = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.addProperty(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        Map<String, Object> answer = !query.has("start_latitude") || !query.has("start_longitude")
                ? Operations.map("success", false, "errorMessage", "start_latitude and start_longitude are required.", "times", new ArrayList<>())
                : operations.uberTimes(Operations.dbl(query, "start_latitude"), Operations.dbl(query, "start_longitude"));
        send(exchange, 200, null, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    private void webhook(HttpExchange exchange, String name, String body) throws IOException {
        List<JsonElement> cards = store.webhooks.computeIfAbsent(name, key -> new ArrayList<>());
        if (exchange.getRequestMethod().equals("POST")) {
            JsonElement card;
            try {
                card = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                card = new JsonPrimitive(body);
            }
            cards.add(card);
            send(exchange, 200, null, "text/plain", "1");
        } else {
            JsonArray list = new JsonArray();
            cards.forEach(list::add);
            send(exchange, 200, null, "application/json; charset=utf-8", list.toString());
        }
    }

    /**
     * The warning to answer with, or null when the code and version are accepted. A version below
     * the minimum is refused, except by UserLogin, whose VersionData then asks for the update.
     */
    private String checkCodeAndVersion(String securityCode, String version, boolean login) {
        if (!store.securityCode.equals(securityCode)) {
            return "The request's security code is not valid.";
        }
        if (!version.matches("\\d+(\\.\\d+)*") || (!login && compareVersions(version, store.minimumVersion) < 0)) {
            return "This version of the app is no longer supported. Please update the app.";
        }
        return null;
    }

    private boolean cookieAllows(HttpExchange exchange, String operation, JsonObject request) {
        if (!COOKIE_OPERATIONS.contains(operation)) {
            return true;
        }
        String value = exchange.getRequestHeaders().getFirst("Cookie");
        Store.Cookie cookie = value == null ? null : store.cookies.get(value);
        return cookie != null && cookie.userID == Operations.num(request, "loggedInUserID")
                && (cookie.type == 2 || cookie.businessID == Operations.num(request, "businessID"));
    }

    /** Compares dotted version numbers part by part ("3.10" is after "3.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static void appendXml(StringBuilder xml, String name, Object value) {
        if (value == null) {
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendXml(xml, (String) entry.getKey(), entry.getValue());
            }
        } else {
            xml.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        xml.append("</").append(name).append('>');
    }

    /** One solid colour, 64 by 64 pixels, as every image of the data. */
    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x607D8B));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String warning, String type, String body) throws IOException {
        send(exchange, code, warning, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String warning, String type, byte[] bytes) throws IOException {
        if (warning != null) {
            exchange.getResponseHeaders().set("warning", warning);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
