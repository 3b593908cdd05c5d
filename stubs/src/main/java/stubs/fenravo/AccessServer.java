// Stand-in for fenravo's access server (AppConfig.BASE_URL_ACCESS, POST Home/Access/index).
// It always refuses (msg "1"), so the app's licence-style check stays in force. The README names it.
package stubs.fenravo;

import com.sun.net.httpserver.HttpExchange;

import stubs.LoopbackServer;

import java.io.IOException;
import java.util.Collections;

public class AccessServer extends LoopbackServer {

    public static AccessServer start(int port) throws IOException {
        AccessServer s = new AccessServer();
        s.listen(port);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/index.php/";
    }

    @Override
    protected void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.equals("/index.php/Home/Access/index")) json(ex, Collections.singletonMap("msg", "1"));
        else send(ex, 404, "text/plain", "not found");
    }

    public static void main(String[] args) throws IOException {
        System.out.println("access stand-in: " + start(port(args)).baseUrl());
    }
}
