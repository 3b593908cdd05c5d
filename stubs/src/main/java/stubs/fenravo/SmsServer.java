// Stand-in for the SMS gateway fenravo calls (AppConfig.BASE_URL_SMS, POST /msg/send/json with a
// JSON body {account, password, phone, msg}). It keeps the last message per phone instead of
// sending it. The README names it.
package stubs.fenravo;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmsServer extends LoopbackServer {
    private final Map<String, String> last = new HashMap<>();

    public static SmsServer start(int port) throws IOException {
        SmsServer s = new SmsServer();
        s.listen(port);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last "msg" sent to this phone, or null. */
    public synchronized String lastMessage(String phone) {
        return last.get(phone);
    }

    @Override
    void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!path.equals("/msg/send/json") || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> req = null;
        try {
            req = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
        } catch (RuntimeException ignored) {
            // answered below as a bad request
        }
        Map<String, String> res = new LinkedHashMap<>();
        if (req == null || isEmpty(req.get("account")) || isEmpty(req.get("password"))
                || isEmpty(req.get("phone")) || isEmpty(req.get("msg"))) {
            res.put("code", "1");
            res.put("errorMsg", "account, password, phone and msg are required");
        } else {
            last.put(req.get("phone"), req.get("msg"));
            res.put("code", "0");
        }
        json(ex, res);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("SMS stand-in: " + start(port(args)).baseUrl());
    }
}
