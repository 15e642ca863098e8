// Stand-in for the LTI gateway (LTI-API) that at.letto.lti.service.LTIservice talks to.
// An HTTP server answering POST /letto/<endpoint> with JSON; it checks the rest key and keeps keys,
// platforms, server URL, LeTTo public key and watchdog state in memory; callcommand runs for real.
// Start: java stubs/lti-api/LtiApi.java <port> [restkey]   (JDK only, restkey defaults to "restkey")
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class LtiApi {

    static String restKey;
    static String lettoServer;
    static String lettoPublicKey;
    static final Map<String, Object> rsaKeys = new LinkedHashMap<>();
    static final Map<String, Object> platforms = new LinkedHashMap<>();
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    static ScheduledFuture<?> watchdog;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        restKey = args.length > 1 ? args[1] : "restkey";
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/letto/", LtiApi::handle);
        server.start();
        System.out.println("LTI-API stand-in on port " + port);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/letto/".length());
        Map<String, Object> req, res = new LinkedHashMap<>();
        int code = 200;
        try {
            req = (Map<String, Object>) new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
        } catch (RuntimeException e) {
            req = null;
        }
        if (!"POST".equals(ex.getRequestMethod()) || req == null) {
            code = 400;
            res.put("reststatus", Map.of("reststatus", "ERROR"));
        } else if (!restKey.equals(req.get("restkey"))) {
            code = 403;
            res.put("reststatus", Map.of("reststatus", "ERROR"));
        } else {
            Boolean ok = answer(endpoint, req, res);
            if (ok == null) code = 404;
            res.put("reststatus", Map.of("reststatus", Boolean.TRUE.equals(ok) ? "OK" : "ERROR"));
        }
        System.out.println(endpoint + " -> " + code + " " + res.get("reststatus"));
        byte[] body = Json.write(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** fills the answer of an endpoint; true=OK, false=ERROR, null=unknown endpoint */
    static Boolean answer(String endpoint, Map<String, Object> req, Map<String, Object> res) {
        Object data = req.get("data");
        switch (endpoint) {
            case "ping":
                return true;
            case "setrestkey":
                Object newKey = req.get("newRestkey");
                if (!(newKey instanceof String) || ((String) newKey).isEmpty()) return false;
                restKey = (String) newKey;
                res.put("newRestkey", restKey);
                return true;
            case "setlettoserver":
                lettoServer = (String) data;
                res.put("data", lettoServer);
                return true;
            case "getlettoserver":
                res.put("data", lettoServer);
                return lettoServer != null;
            case "setlettopublic":
                lettoPublicKey = (String) req.get("lettoPublicKey");
                res.put("lettoPublicKey", lettoPublicKey);
                return true;
            case "getrsakeys":
                res.put("ltiRsaKeys", new ArrayList<>(rsaKeys.values()));
                return true;
            case "setrsakey": {
                Map<String, Object> key = (Map<String, Object>) req.get("ltiRsaKey");
                if (key == null || key.get("kid") == null) return false;
                rsaKeys.put((String) key.get("kid"), key);
                res.put("ltiRsaKey", key);
                return true;
            }
            case "removersakey": {
                Map<String, Object> key = (Map<String, Object>) req.get("ltiRsaKey");
                return key != null && rsaKeys.remove(key.get("kid")) != null;
            }
            case "getplatforms":
                res.put("platforms", new ArrayList<>(platforms.values()));
                return true;
            case "setplatform": {
                Map<String, Object> p = (Map<String, Object>) req.get("platform");
                if (p == null || p.get("issuer") == null) return false;
                platforms.put(p.get("issuer") + " " + p.get("clientId"), p);
                res.put("platform", p);
                return true;
            }
            case "removeplatform": {
                Map<String, Object> p = (Map<String, Object>) req.get("platform");
                return p != null && platforms.remove(p.get("issuer") + " " + p.get("clientId")) != null;
            }
            case "callcommand":
                try {
                    Process proc = new ProcessBuilder("/bin/bash", "-c", (String) data).redirectErrorStream(true).start();
                    res.put("data", new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                    proc.waitFor();
                    return true;
                } catch (Exception e) {
                    res.put("data", e.getMessage());
                    return false;
                }
            case "activatewatchdog": {
                String[] p = ((String) data).split(":", 2);
                int seconds = Integer.parseInt(p[0]);
                if (seconds <= 0) return false;
                if (watchdog != null) watchdog.cancel(false);
                watchdog = timer.scheduleAtFixedRate(() -> System.out.println("watchdog " + p[1] + " : " + check(p[1])), seconds, seconds, TimeUnit.SECONDS);
                res.put("data", data);
                return true;
            }
            case "iswatchdogactive":
                res.put("data", String.valueOf(watchdog != null));
                return watchdog != null;
            case "deactivatewatchdog":
                if (watchdog != null) watchdog.cancel(false);
                watchdog = null;
                return true;
            case "testwatchdog": {
                String result = check(((String) data).split(":", 2)[1]);
                res.put("data", result);
                return result.startsWith("2");
            }
            default:
                return null;
        }
    }

    /** the watchdog's check of a URL: the HTTP status code or the error */
    static String check(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            return String.valueOf(c.getResponseCode());
        } catch (Exception e) {
            return "error " + e;
        }
    }

    /** minimal JSON reader (objects, arrays, strings, numbers, true/false/null) and writer */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    expect(':');
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("} expected at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("] expected at " + i);
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        switch (c) {
                            case 'n': c = '\n'; break;
                            case 't': c = '\t'; break;
                            case 'r': c = '\r'; break;
                            case 'b': c = '\b'; break;
                            case 'f': c = '\f'; break;
                            case 'u': c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; break;
                            default: break;
                        }
                    }
                    sb.append(c);
                }
                return sb.toString();
            }
            for (String lit : new String[]{"true", "false", "null"}) {
                if (s.startsWith(lit, i)) {
                    i += lit.length();
                    return lit.equals("null") ? null : Boolean.valueOf(lit);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("unexpected " + c + " at " + i);
            return Double.parseDouble(s.substring(start, i));
        }

        void skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
        }

        void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException(c + " expected at " + i);
        }

        static String write(Object o) {
            if (o == null) return "null";
            if (o instanceof Boolean || o instanceof Number) return o.toString();
            if (o instanceof Map) {
                StringBuilder sb = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                    sb.append(sb.length() > 1 ? "," : "").append(write(e.getKey().toString())).append(':').append(write(e.getValue()));
                return sb.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(write(e));
                return sb.append(']').toString();
            }
            StringBuilder sb = new StringBuilder("\"");
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"').toString();
        }
    }
}
