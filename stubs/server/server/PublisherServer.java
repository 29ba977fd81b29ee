// Stand-in for the publisher and reward servers: on loopback, answers DataAccess's three paths from the JSON files
// of a folder (initData.json, initReward.json, webService.json; a path with no file gets 404) and keeps each post.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * start binds PORT (the serverPort system property, else 8787) and serves at once. One handler
 * answers all three contexts and records each post before replying. A file that exists but is
 * empty gets 200 with no body.
 */
public final class PublisherServer {
	public static final int PORT = Integer.getInteger("serverPort", 8787);
	/** What was posted, one "path?body" a request, in order. */
	public final List<String> posts = new CopyOnWriteArrayList<>();
	private final HttpServer http;

	private PublisherServer(final File folder) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				posts.add(path + "?" + new String(readAll(exchange.getRequestBody()), "UTF-8"));
				File answer = new File(folder, path.substring(path.lastIndexOf('/') + 1).replace(".php", ".json"));
				byte[] body = answer.isFile() ? Files.readAllBytes(answer.toPath()) : new byte[0];
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(answer.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		};
		for (String path : new String[] { "/publisher/initData.php", "/publisher/initReward.php", "/games/webService.php" }) {
			http.createContext(path, handler);
		}
		http.start();
	}

	public static PublisherServer start(File folder) throws IOException {
		return new PublisherServer(folder);
	}

	public void stop() {
		http.stop(0);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
