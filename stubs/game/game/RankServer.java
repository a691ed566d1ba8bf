// Stand-in for the game's rank server, on 127.0.0.1 and a free port. saveUserData.json keeps the
// posted user; it and showUserData.json answer {"message":…,"data":[…]} with that gameId's users,
// highest score first. Other paths answer 404 with an empty list.
package game;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankServer {

	private final HttpServer server;
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	public final String url;

	public RankServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/service/standalone/saveUserData.json", e -> answer(e, 200, true));
		server.createContext("/service/standalone/showUserData.json", e -> answer(e, 200, false));
		server.createContext("/", e -> answer(e, 404, false));
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private synchronized void answer(HttpExchange exchange, int code, boolean save) throws IOException {
		try {
			JSONObject form = new JSONObject();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
			}
			// the game URL-encodes userName once more before the form encoding
			form.put("userName", URLDecoder.decode(form.optString("userName"), UTF_8));
			if (save) {
				users.add(form);
			}
			JSONArray data = new JSONArray();
			users.stream().filter(user -> code == 200 && user.optString("gameId").equals(form.optString("gameId")))
					.sorted(Comparator.comparingInt(user -> -user.optInt("score"))).forEach(data::put);
			byte[] body = new JSONObject().put("message", code == 200 ? "ok" : "not found").put("data", data)
					.toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(code, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
