// Stand-in for the tools web API (a server that can't be had here). It answers
// POST /taigone/getAllToolsWithGivenVersion with the JSON array of the tools in its data file whose
// "ios_versions" hold the posted iosVersion, without that key. The data file is a JSON array with
// one tool object per line, "ios_versions" first. Run: java stubs/toolsapi/ToolsApi.java DATA PORT
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsApi {
    private static final Pattern VERSIONS = Pattern.compile("\"ios_versions\"\\s*:\\s*\\[([^\\]]*)\\]\\s*,\\s*");

    public static void main(String[] args) throws Exception {
        List<String> tools = Files.readAllLines(Path.of(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/taigone/getAllToolsWithGivenVersion", exchange -> {
            String version = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (field.startsWith("iosVersion=")) {
                    version = URLDecoder.decode(field.substring("iosVersion=".length()), UTF_8);
                }
            }
            StringJoiner answer = new StringJoiner(",\n", "[", "]");
            for (String line : tools) {
                Matcher m = VERSIONS.matcher(line);
                if (m.find() && Arrays.asList(m.group(1).replaceAll("[\"\\s]", "").split(",")).contains(version)) {
                    answer.add(m.replaceFirst("").trim().replaceAll(",$", ""));
                }
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Tools API on http://127.0.0.1:" + args[1]);
    }
}
