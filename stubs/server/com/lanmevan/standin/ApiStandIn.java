// Stand-in for the online services ApiClient calls: DeepSeek's chat completions (streamed as
// server-sent events) and the vision engines (OpenAI-style chat completions with an image_url part,
// and Gemini's generateContent with inline_data). It listens on 127.0.0.1 and computes each reply
// from the request: the chat echoes the last user message, the vision answer says how large the
// picture is and its mean colour. A missing, blank or unknown key gets 401 with an error body.
package com.lanmevan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> keys;

    /** Starts on a free port of 127.0.0.1, accepting only the given keys. */
    public ApiStandIn(String... keys) throws IOException {
        this.keys = Arrays.asList(keys);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the "lanmevan.apiBase" property that points ApiClient here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (Exception e) {
            send(ex, 400, error("bad request: " + e.getMessage()));
        }
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        boolean gemini = path.endsWith(":generateContent");
        // Only the path's end is checked, so any HTTP method, prefix or model name is served,
        // whereas Gemini answers an unknown model with 404.
        if (!gemini && !path.endsWith("/chat/completions")) {
            send(ex, 404, error("no such endpoint: " + path));
            return;
        }
        // The key is read only from x-goog-api-key; Gemini also accepts it as a key query
        // parameter, which here gets 401.
        String key = gemini ? ex.getRequestHeaders().getFirst("x-goog-api-key")
                : bearer(ex.getRequestHeaders().getFirst("Authorization"));
        if (key == null || key.isBlank()) {
            send(ex, 401, error("Authentication Fails: no API key given"));
            return;
        }
        if (!keys.contains(key)) {
            send(ex, 401, error("Authentication Fails: API key is invalid"));
            return;
        }
        JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (gemini) {
            String desc = describe(geminiImage(body));
            JSONObject part = new JSONObject().put("text", desc);
            JSONObject content = new JSONObject().put("parts", new JSONArray().put(part));
            send(ex, 200, new JSONObject().put("candidates", new JSONArray().put(new JSONObject().put("content", content))));
        } else if (body.optBoolean("stream")) {
            stream(ex, "收到：" + lastUserText(body.getJSONArray("messages")));
        } else {
            String desc = describe(chatImage(body.getJSONArray("messages")));
            JSONObject message = new JSONObject().put("role", "assistant").put("content", desc);
            // Replies carry only choices[0].message, without the id, usage or finish_reason the
            // real endpoints send.
            send(ex, 200, new JSONObject().put("choices", new JSONArray().put(new JSONObject().put("message", message))));
        }
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static String lastUserText(JSONArray messages) throws Exception {
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject m = messages.getJSONObject(i);
            if ("user".equals(m.getString("role"))) {
                return m.getString("content");
            }
        }
        throw new IllegalArgumentException("no user message");
    }

    private static String chatImage(JSONArray messages) throws Exception {
        JSONArray parts = messages.getJSONObject(messages.length() - 1).getJSONArray("content");
        for (int i = 0; i < parts.length(); i++) {
            JSONObject url = parts.getJSONObject(i).optJSONObject("image_url");
            if (url != null) {
                return url.getString("url").substring(url.getString("url").indexOf("base64,") + 7);
            }
        }
        throw new IllegalArgumentException("no image_url part");
    }

    private static String geminiImage(JSONObject body) throws Exception {
        JSONArray parts = body.getJSONArray("contents").getJSONObject(0).getJSONArray("parts");
        for (int i = 0; i < parts.length(); i++) {
            JSONObject data = parts.getJSONObject(i).optJSONObject("inline_data");
            if (data != null) {
                return data.getString("data");
            }
        }
        throw new IllegalArgumentException("no inline_data part");
    }

    private static String describe(String base64) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (img == null) {
            throw new IOException("the image can't be decoded");
        }
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        long n = (long) img.getWidth() * img.getHeight();
        return String.format("一张 %d×%d 像素的图片，平均颜色 #%02x%02x%02x", img.getWidth(), img.getHeight(), r / n, g / n, b / n);
    }

    private static String error(String message) {
        return "{\"error\":{\"message\":" + JSONObject.quote(message) + "}}";
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the reply as server-sent events of a few characters each, then [DONE]. */
    private static void stream(HttpExchange ex, String reply) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < reply.length(); i += 4) {
                JSONObject delta = new JSONObject().put("content", reply.substring(i, Math.min(reply.length(), i + 4)));
                // Chunks hold only choices[0].delta.content, with no id, model or finish_reason,
                // unlike DeepSeek's stream.
                JSONObject chunk = new JSONObject().put("choices", new JSONArray().put(new JSONObject().put("delta", delta)));
                out.write(("data: " + chunk + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        }
    }
}
