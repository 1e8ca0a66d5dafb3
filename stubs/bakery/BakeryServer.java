/*
 * Stand-in for the bakery's web server, which can't be had here. It replaces the order endpoint
 * (new_cake_order.php) and the cake photos that the app's base_url, image_base_url and
 * cahce_image_base_url point at. It runs on the JDK alone:
 *   java stubs/bakery/BakeryServer.java [port] [orders file] [photo folder]
 * Each order it accepts is one line of the orders file: its number, a tab, the form as sent.
 */
package bakery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class BakeryServer {

	/** The fields without which the bakery can't make or deliver an order. */
	static final String[] REQUIRED = { "cake_name", "person_name", "address1", "phone" };

	public static HttpServer start(int port, File orders, File photos) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/new_cake_order.php", exchange -> order(exchange, orders));
		server.createContext("/photos/", exchange -> photo(exchange, photos));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File orders = new File(args.length > 1 ? args[1] : "orders.txt");
		File photos = new File(args.length > 2 ? args[2] : "stubs/photos");
		start(port, orders, photos);
		System.out.println("Bakery stand-in on http://localhost:" + port + "/, orders in " + orders.getAbsolutePath());
	}

	static synchronized void order(HttpExchange exchange, File orders) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		for (String field : REQUIRED) {
			String value = form.get(field);
			if (value == null || value.trim().isEmpty()) {
				reply(exchange, 200, "application/json",
						("{\"success\": false, \"message\": \"The order lacks " + field + "\"}").getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		long number = (orders.exists() ? Files.readAllLines(orders.toPath()).size() : 0) + 1;
		Files.write(orders.toPath(), (number + "\t" + body.replace("\n", "") + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		reply(exchange, 200, "application/json",
				("{\"success\": true, \"message\": \"Order " + number + " placed. Thank you!\"}").getBytes(StandardCharsets.UTF_8));
	}

	/** Serves photos/NAME.jpg at /photos/NAME.jpg and /photos/cache/NAME-150x150.jpg. */
	static void photo(HttpExchange exchange, File photos) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/photos/cache/")) {
			name = name.replace("-150x150.jpg", ".jpg");
		}
		File file = new File(photos, name);
		if (!file.isFile()) {
			reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
