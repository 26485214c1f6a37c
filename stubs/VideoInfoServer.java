/*
 * Stand-in for the video-info service (get_video_info). Start it with
 *     java stubs/VideoInfoServer.java 8089
 * and point the app's video.info.url setting at http://127.0.0.1:8089/get_video_info?video_id=
 * For GET ...?video_id=ID it answers, in the form RequestUrlTask parses, a fmt_list naming
 * format 18 and one stream whose url names ID.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class VideoInfoServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path and method gets this same info body, so the /videoplayback stream URL built
        // below returns this text, not video data.
        server.createContext("/", exchange -> {
            String videoId = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("video_id=")) {
                    videoId = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                }
            }
            String streamUrl = "http://127.0.0.1:" + port + "/videoplayback/" + videoId + ".mp4";
            String stream = "url=" + encode(streamUrl) + "&itag=18&type=" + encode("video/mp4");
            // The status is always ok, even for an empty or unknown id, where the real service
            // answered status=fail.
            byte[] body = ("status=ok&fmt_list=" + encode("18/640x360/9/0/115")
                    + "&url_encoded_fmt_stream_map=" + encode(stream)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("video-info stand-in on http://127.0.0.1:" + port + "/get_video_info?video_id=");
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
