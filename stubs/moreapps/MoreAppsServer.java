/*
 * Stand-in for the maker's more-apps server, which can't be reached from here. It answers the share
 * screen's GET /json_app/galleryworld_random.php?package_name=P with the apps of apps.tsv (package,
 * name, logo; tab-separated) other than P, and serves the placeholder logos in logos/.
 * Start it from the project folder: java stubs/moreapps/MoreAppsServer.java [port, 80 by default]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MoreAppsServer {
	public static HttpServer start(final File dir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/json_app/galleryworld_random.php", exchange -> {
			String asker = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("package_name=")) {
					asker = URLDecoder.decode(pair.substring(13), "UTF-8");
				}
			}
			StringBuilder product = new StringBuilder("[");
			for (String line : Files.readAllLines(new File(dir, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
				String[] app = line.split("\t");
				if (app.length == 3 && !app[0].equals(asker)) {
					product.append(product.length() > 1 ? "," : "").append("{\"package_name\":").append(quote(app[0]))
							.append(",\"apps_name\":").append(quote(app[1])).append(",\"logo\":").append(quote(app[2])).append("}");
				}
			}
			// The product list goes out as a string holding a JSON array.
			String body = "{\"success\":\"1\",\"product\":" + quote(product.append("]").toString()) + "}";
			send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/json_app/logos/", exchange -> {
			File logo = new File(new File(dir, "logos"), new File(exchange.getRequestURI().getPath()).getName());
			if (logo.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(logo.toPath()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		});
		server.start();
		return server;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		start(new File("stubs/moreapps"), args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}
}
