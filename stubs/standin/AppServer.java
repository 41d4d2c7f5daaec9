package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server (ad portal and loan admin), which can't be had here.
 * It serves on 127.0.0.1 the paths the app calls: the channel's offers, built from a data file
 * (stubs/offers.json) in sort order with image names turned into URLs of this server, which serves
 * the placeholder images of stubs/img; the device launch report, recorded in {@link #launches};
 * and the WhatsApp contact from the same data file.
 */
public class AppServer {
    public final HttpServer http;
    public final List<String> launches = new CopyOnWriteArrayList<>();
    public volatile Path data;

    public AppServer(Path data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/adportal/admin/welfare/getChannelData.json", ex -> answer(ex, this::channel));
        http.createContext("/loan/admin/loan/device", ex -> answer(ex, () -> device(ex)));
        http.createContext("/loan/admin/loan/whatsapp", ex -> answer(ex, this::whatsApp));
        http.createContext("/img/", this::image);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(data)).getAsJsonObject();
    }

    private String imageUrl(JsonObject advert, String key) {
        String name = advert.get(key).getAsString();
        return name.isEmpty() ? "" : url() + "/img/" + name;
    }

    private JsonObject channel() throws IOException {
        JsonObject file = read();
        JsonObject body = new JsonObject();
        JsonObject flsChannel = new JsonObject();
        flsChannel.addProperty("title", file.get("title").getAsString());
        body.add("flsChannel", flsChannel);
        body.add("bannerList", new JsonArray());
        if (!file.has("adverts")) return result(true, body);
        List<JsonObject> adverts = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("adverts")) {
            JsonObject advert = e.getAsJsonObject().deepCopy();
            advert.addProperty("imgUrl1", imageUrl(advert, "imgUrl1"));
            advert.addProperty("contenttagurl1", imageUrl(advert, "contenttagurl1"));
            adverts.add(advert);
        }
        adverts.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
        JsonArray advertList = new JsonArray();
        adverts.forEach(advertList::add);
        body.add("advertList", advertList);
        return result(true, body);
    }

    private JsonObject device(HttpExchange ex) {
        String uuid = null, action = null;
        for (String pair : ex.getRequestURI().getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("uuid")) uuid = kv[1];
            if (kv[0].equals("action")) action = kv[1];
        }
        launches.add(uuid + " " + action);
        System.out.println("[server stand-in] device launch recorded: uuid=" + uuid + " action=" + action);
        return result(true, null);
    }

    private JsonObject whatsApp() throws IOException {
        JsonElement phone = read().get("phone");
        if (phone != null && phone.isJsonNull()) return result(true, null); // a success with no contact
        if (phone == null || phone.getAsString().isEmpty()) return result(false, null);
        JsonObject body = new JsonObject();
        body.add("phone", phone);
        return result(true, body);
    }

    private static JsonObject result(boolean ok, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("result", ok);
        json.addProperty("message", ok ? "success" : "no data");
        if (data != null) json.add("data", data);
        return json;
    }

    private interface Answer {
        JsonObject get() throws IOException;
    }

    private void answer(HttpExchange ex, Answer answer) throws IOException {
        try {
            send(ex, 200, "application/json", answer.get().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = Path.of("stubs/img").resolve(Path.of(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(ex, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
