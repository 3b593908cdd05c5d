// Stand-in for the SMS gateway fenravo calls (AppConfig.BASE_URL_SMS, POST /msg/send/json with a
// JSON body {account, password, phone, msg}). It keeps the last message per phone instead of
// sending it. The README names it.
package stubs.fenravo;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import stubs.LoopbackServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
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
    protected void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!path.equals("/msg/send/json")) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> req = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        last.put(req.get("phone"), req.get("msg"));
        json(ex, Collections.singletonMap("code", "0"));
    }

    public static void main(String[] args) throws IOException {
        System.out.println("SMS stand-in: " + start(port(args)).baseUrl());
    }
}
