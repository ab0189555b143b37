/*
 * Stand-in for the app's backend server, which is not part of this project. A small HTTP server on
 * the JDK's com.sun.net.httpserver: it answers every AllURL path from data.json beside this file,
 * keeps each user's favourites, itinerary, coupons and the device registrations in memory, signs
 * users in by social id, and hands weather, directions and images to Geo and the Twitter sign-in
 * and post endpoints to TwitterStandIn.
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

	private static final String[] ALL_DATA_KEYS = { "category_list", "category_type_list", "feature_list",
			"island_list", "event_type_list", "home_slide_image_list", "coupon_list", "explore_slide_image_list",
			"explore_list", "explore_business_list", "business_list", "event_list", "suggested_itinerary_list",
			"suggested_itinerary_item_list" };
	private static final String[] TIME_KEYS = { "start_from", "end_from", "valid_from", "valid_till", "uploded_date" };
	private static final Pattern RELATIVE_TIME = Pattern.compile("([+-]?\\d+) (\\d\\d):(\\d\\d)");

	private static HttpServer server;
	private static volatile String baseUrl;
	private static JsonObject data;
	private static volatile boolean refuse;
	private static final Map<String, Integer> users = new HashMap<String, Integer>();
	private static final List<String> registrations = new ArrayList<String>();
	private static final JsonArray favourites = new JsonArray();
	private static final JsonArray itinerary = new JsonArray();
	private static final JsonArray myCoupons = new JsonArray();
	private static int nextRowId = 1;

	/** Starts the server once per class loader and returns its base URL, "http://localhost:PORT/". */
	public static synchronized String start() {
		if (server != null) {
			return baseUrl;
		}
		try {
			data = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"),
					StandardCharsets.UTF_8)).getAsJsonObject();
			if (System.getProperty("java.awt.headless") == null) {
				System.setProperty("java.awt.headless", "true");
			}
			InetAddress local = InetAddress.getLoopbackAddress();
			HttpServer s;
			try {
				s = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("norvira.port", 8321)), 0);
			} catch (BindException e) {
				s = HttpServer.create(new InetSocketAddress(local, 0), 0);
			}
			s.createContext("/", BackendServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes its daemon flag from the thread that starts it, so a daemon
			// starter lets the JVM end without a stop call.
			final HttpServer started = s;
			Thread starter = new Thread(started::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
			baseUrl = "http://localhost:" + s.getAddress().getPort() + "/";
			return baseUrl;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** Clears users, favourites, itinerary, coupons, registrations, Twitter state and the refuse switch. */
	public static synchronized void reset() {
		refuse = false;
		users.clear();
		registrations.clear();
		clear(favourites);
		clear(itinerary);
		clear(myCoupons);
		nextRowId = 1;
		TwitterStandIn.reset();
	}

	/** While on, every write endpoint (and a Twitter post) answers a refusal. */
	public static synchronized void setRefuse(boolean on) {
		refuse = on;
	}

	static boolean refusing() {
		return refuse;
	}

	static String baseUrl() {
		return baseUrl;
	}

	/** Registration ids recorded by api/gcm_register, in order. */
	public static synchronized List<String> registrations() {
		return new ArrayList<String>(registrations);
	}

	/** The user's favourites, itinerary and coupons as api/all_user_data answers them. */
	public static synchronized JsonObject userItems(int userId) {
		JsonObject o = ok("");
		o.add("user_coupon_list", rowsOf(myCoupons, userId));
		o.add("user_itinerary_list", rowsOf(itinerary, userId));
		o.add("user_faveroit_list", rowsOf(favourites, userId));
		return o;
	}

	/** Statuses posted through the Twitter stand-in: id, text, user_id, screen_name, media_bytes. */
	public static List<JsonObject> tweets() {
		return TwitterStandIn.posted();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		try {
			// Any image name gets a generated one-colour PNG, not a stored picture.
			if (path.startsWith("images/") && path.length() > 7) {
				send(ex, 200, "image/png", Geo.placeholderPng(path.substring(7)));
			} else if (path.startsWith("twitter/")) {
				TwitterStandIn.handle(ex, path.substring(8));
			} else if (path.equals("api/directions")) {
				send(ex, 200, "text/xml; charset=utf-8", Geo.directions(params(ex.getRequestURI().getRawQuery()))
						.getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, String> q = params(ex.getRequestURI().getRawQuery());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				}
				JsonObject answer = path.equals("api/weather") ? Geo.weather(q, data.getAsJsonArray("island_list"))
						: path.startsWith("api/") ? api(path.substring(4), q) : null;
				if (answer == null) {
					sendJson(ex, 404, fail("Unknown path " + path));
				} else {
					// The app reads "status"; only a weather request without a position is an HTTP error.
					boolean badWeather = path.equals("api/weather") && !"1".equals(answer.get("status").getAsString());
					sendJson(ex, badWeather ? 400 : 200, answer);
				}
			}
		} catch (RuntimeException e) {
			sendJson(ex, 500, fail(String.valueOf(e)));
		}
	}

	private static synchronized JsonObject api(String name, Map<String, String> q) {
		if (name.startsWith("add_") || name.startsWith("remove_") || name.equals("social_login")) {
			if (refuse) {
				return fail("Refused by the server, please try again later");
			}
		}
		switch (name) {
		case "all_data":
			JsonObject all = ok("");
			for (String key : ALL_DATA_KEYS) {
				all.add(key, list(key));
			}
			all.addProperty("base_url", baseUrl + "images/");
			return all;
		case "all_user_data":
			return userId(q) > 0 ? userItems(userId(q)) : fail("user_id is missing");
		case "social_login":
			return login(q);
		case "about":
			JsonObject about = ok("");
			about.add("about", data.get("about").deepCopy());
			return about;
		case "business_category_list":
			return envelope("result", list("category_list"));
		case "event_category_list":
			return envelope("event_type_list", list("event_type_list"));
		case "business_type_list":
			return envelope("category_type_list", list("category_type_list"));
		case "suggested_itinerary_type_list":
			return envelope("suggested_itinerary_list", list("suggested_itinerary_list"));
		case "suggested_itinerary_list":
			return envelope("suggested_itinerary_item_list", list("suggested_itinerary_item_list"));
		case "explore_slide_list":
			return envelope("explore_slide_image_list", list("explore_slide_image_list"));
		case "slide_list":
			return envelope("home_slide_image_list", list("home_slide_image_list"));
		case "feature_list":
		case "island_list":
		case "business_list":
		case "event_list":
		case "coupon_list":
		case "explore_list":
		case "explore_business_list":
			return envelope(name, list(name));
		case "my_itinerary_list":
			return userId(q) > 0 ? envelope("user_itinerary_list", rowsOf(itinerary, userId(q))) : fail("user_id is missing");
		case "my_coupon_list":
			return userId(q) > 0 ? envelope("user_coupon_list", rowsOf(myCoupons, userId(q))) : fail("user_id is missing");
		case "my_favorite_list":
			return userId(q) > 0 ? envelope("user_faveroit_list", rowsOf(favourites, userId(q))) : fail("user_id is missing");
		case "add_favorite":
			return add(favourites, "itemID", q, "favourites");
		case "remove_favorite":
			return remove(favourites, "itemID", q, "favourites");
		case "add_itinerary":
			return add(itinerary, "objectID", q, "itinerary");
		case "remove_itinerary":
			return remove(itinerary, "objectID", q, "itinerary");
		case "add_coupon":
		case "remove_coupon":
			return coupon(name.startsWith("add"), q);
		case "add_all_itinerary":
			return addAll(q.get("dataarray"));
		case "gcm_register":
			String regId = q.get("reg_id");
			if (regId == null || regId.trim().isEmpty()) {
				return fail("reg_id is missing");
			}
			if (!registrations.contains(regId)) {
				registrations.add(regId);
			}
			return ok("Device registered");
		default:
			return null;
		}
	}

	private static JsonObject login(Map<String, String> q) {
		String socialId = q.get("social_id");
		if (socialId == null || socialId.trim().isEmpty()) {
			return fail("social_id is missing");
		}
		Integer id = users.get(socialId);
		if (id == null) {
			id = users.size() + 1;
			users.put(socialId, id);
		}
		String name = q.get("name") == null ? "" : q.get("name");
		JsonObject o = ok("Welcome " + name);
		o.addProperty("userID", String.valueOf(id));
		return o;
	}

	private static JsonObject add(JsonArray rows, String itemKey, Map<String, String> q, String what) {
		String check = checkObject(q);
		if (check != null) {
			return fail(check);
		}
		int user = userId(q);
		int item = Integer.parseInt(q.get("object_id").trim());
		String type = q.get("object_type");
		if (find(rows, user, itemKey, item, type) != null) {
			return fail("Already in your " + what);
		}
		rows.add(row(user, itemKey, item, type));
		return ok("Added to your " + what);
	}

	private static JsonObject remove(JsonArray rows, String itemKey, Map<String, String> q, String what) {
		String check = checkObject(q);
		if (check != null) {
			return fail(check);
		}
		JsonObject found = find(rows, userId(q), itemKey, Integer.parseInt(q.get("object_id").trim()), q.get("object_type"));
		if (found == null) {
			return fail("Not in your " + what);
		}
		rows.remove(found);
		return ok("Removed from your " + what);
	}

	private static JsonObject coupon(boolean add, Map<String, String> q) {
		int user = userId(q);
		int coupon = number(q.get("coupon_id"));
		if (user <= 0) {
			return fail("user_id is missing");
		}
		if (byId("coupon_list", coupon) == null) {
			return fail("Unknown coupon " + q.get("coupon_id"));
		}
		JsonObject found = find(myCoupons, user, "couponID", coupon, null);
		if (add == (found != null)) {
			return fail(add ? "Coupon already saved" : "Coupon not saved");
		}
		if (add) {
			JsonObject r = new JsonObject();
			r.addProperty("id", nextRowId++);
			r.addProperty("couponID", coupon);
			r.addProperty("userID", user);
			myCoupons.add(r);
			return ok("Coupon saved");
		}
		myCoupons.remove(found);
		return ok("Coupon removed");
	}

	private static JsonObject addAll(String dataArray) {
		JsonArray items;
		try {
			items = JsonParser.parseString(dataArray == null ? "" : dataArray).getAsJsonArray();
		} catch (RuntimeException e) {
			return fail("dataarray is not a JSON array");
		}
		if (items.size() == 0) {
			return fail("dataarray is empty");
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (JsonElement e : items) {
			if (!e.isJsonObject()) {
				return fail("dataarray holds a non-object");
			}
			JsonObject item = e.getAsJsonObject();
			Map<String, String> q = new HashMap<String, String>();
			for (String[] k : new String[][] { { "userID", "user_id" }, { "objectID", "object_id" }, { "type", "object_type" } }) {
				if (item.has(k[0]) && !item.get(k[0]).isJsonNull()) {
					q.put(k[1], item.get(k[0]).getAsString());
				}
			}
			String check = checkObject(q);
			if (check != null) {
				return fail(check);
			}
			rows.add(q);
		}
		int added = 0;
		for (Map<String, String> q : rows) {
			int user = userId(q);
			int object = Integer.parseInt(q.get("object_id").trim());
			if (find(itinerary, user, "objectID", object, q.get("object_type")) == null) {
				itinerary.add(row(user, "objectID", object, q.get("object_type")));
				added++;
			}
		}
		return ok(added + " added to your itinerary");
	}

	/** Null when user_id, object_id and object_type name a known business or event, else the reason. */
	private static String checkObject(Map<String, String> q) {
		if (userId(q) <= 0) {
			return "user_id is missing";
		}
		String type = q.get("object_type");
		if (!"business".equals(type) && !"event".equals(type)) {
			return "object_type must be business or event";
		}
		if (byId(type + "_list", number(q.get("object_id"))) == null) {
			return "Unknown " + type + " " + q.get("object_id");
		}
		return null;
	}

	private static JsonObject row(int user, String itemKey, int item, String type) {
		JsonObject r = new JsonObject();
		r.addProperty("id", nextRowId++);
		r.addProperty("userID", user);
		r.addProperty(itemKey, item);
		r.addProperty("type", type);
		return r;
	}

	private static JsonObject find(JsonArray rows, int user, String itemKey, int item, String type) {
		for (JsonElement e : rows) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("userID").getAsInt() == user && r.get(itemKey).getAsInt() == item
					&& (type == null || type.equals(r.get("type").getAsString()))) {
				return r;
			}
		}
		return null;
	}

	private static JsonArray rowsOf(JsonArray rows, int user) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			if (e.getAsJsonObject().get("userID").getAsInt() == user) {
				out.add(e.deepCopy());
			}
		}
		return out;
	}

	private static JsonObject byId(String key, int id) {
		for (JsonElement e : data.getAsJsonArray(key)) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A data list as served: times made absolute, favourite counts added, island coordinates left out. */
	private static JsonArray list(String key) {
		JsonArray rows = data.getAsJsonArray(key).deepCopy();
		String type = key.equals("business_list") ? "business" : key.equals("event_list") ? "event" : null;
		for (JsonElement e : rows) {
			JsonObject r = e.getAsJsonObject();
			for (String t : TIME_KEYS) {
				if (r.has(t)) {
					r.addProperty(t, String.valueOf(epochSeconds(r.get(t).getAsString())));
				}
			}
			if (key.equals("island_list")) {
				r.remove("lat");
				r.remove("long");
			}
			if (type != null) {
				int count = r.get("totalfavourite").getAsInt();
				for (JsonElement f : favourites) {
					JsonObject fav = f.getAsJsonObject();
					if (fav.get("itemID").getAsInt() == r.get("id").getAsInt() && type.equals(fav.get("type").getAsString())) {
						count++;
					}
				}
				r.addProperty("totalfavourite", count);
			}
		}
		return rows;
	}

	/** "+D HH:MM" (days from today, local time) as epoch seconds. */
	static long epochSeconds(String relative) {
		Matcher m = RELATIVE_TIME.matcher(relative.trim());
		if (!m.matches()) {
			throw new IllegalStateException("data.json time is not '+D HH:MM': " + relative);
		}
		return LocalDate.now().plusDays(Long.parseLong(m.group(1).replace("+", "")))
				.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).atZone(ZoneId.systemDefault())
				.toEpochSecond();
	}

	private static int userId(Map<String, String> q) {
		return number(q.get("user_id"));
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void clear(JsonArray a) {
		while (a.size() > 0) {
			a.remove(0);
		}
	}

	static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("message", message);
		return o;
	}

	static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.addProperty("message", message);
		return o;
	}

	private static JsonObject envelope(String key, JsonArray rows) {
		JsonObject o = ok("");
		o.add(key, rows);
		return o;
	}

	static Map<String, String> params(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
		send(ex, code, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
