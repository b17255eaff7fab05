// Stand-in for the form site's contact endpoint (/android/contact.php), which can't be had here.
// Run: java stubs/ContactServer.java PORT
// The app keeps its URL; a JVM started with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT sends its request here.
// Each message received is printed as one line of its decoded fields; the reply is built from them.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContactServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/android/contact.php", exchange -> {
            Map<String, String> fields = new TreeMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] field = pair.split("=", 2);
                fields.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            System.out.println(fields.toString().replace("\n", "\\n"));
            byte[] reply = ("Received " + fields.keySet() + " from " + fields.get("name")).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.out.println("ContactServer listening on 127.0.0.1:" + args[0]);
    }
}
