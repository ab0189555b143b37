/*
 * Part of the stand-in for the app's backend server: a plain stand-in for the Twitter endpoints
 * that twitter4j calls in the sign-in and post flows (OAuth request token, authenticate page,
 * access token, verify_credentials, users/show, statuses/update and update_with_media). Tokens and
 * users are issued per request; posted statuses are recorded.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TwitterStandIn {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	/** Request token: secret, callback, verifier. */
	private static final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private static final Map<String, JsonObject> accessTokens = new HashMap<String, JsonObject>();
	private static final Map<Long, JsonObject> users = new HashMap<Long, JsonObject>();
	private static final List<JsonObject> posted = new ArrayList<JsonObject>();

	static synchronized void reset() {
		requestTokens.clear();
		accessTokens.clear();
		users.clear();
		posted.clear();
	}

	static synchronized List<JsonObject> posted() {
		List<JsonObject> copy = new ArrayList<JsonObject>();
		for (JsonObject o : posted) {
			copy.add(o.deepCopy());
		}
		return copy;
	}

	static void handle(HttpExchange ex, String path) throws IOException {
		Map<String, String> oauth = oauthParams(ex.getRequestHeaders().getFirst("Authorization"));
		Map<String, String> q = BackendServer.params(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		String media = null;
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			q.putAll(BackendServer.params(new String(body, StandardCharsets.UTF_8)));
		} else if (type != null && type.startsWith("multipart/form-data")) {
			media = multipart(body, type.substring(type.indexOf("boundary=") + 9), q);
		}
		// OAuth values may come in the Authorization header or as request parameters.
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (e.getKey().startsWith("oauth_") && !oauth.containsKey(e.getKey())) {
				oauth.put(e.getKey(), e.getValue());
			}
		}
		// No OAuth signature, nonce or timestamp is checked as Twitter does; a request passes on
		// the mere presence of a consumer key, a known token or a verifier.
		synchronized (TwitterStandIn.class) {
			if (path.equals("oauth/request_token")) {
				if (oauth.get("oauth_consumer_key") == null) {
					form(ex, 401, "Consumer key is missing");
					return;
				}
				String token = token(), secret = token();
				requestTokens.put(token, new String[] { secret, oauth.get("oauth_callback"), null });
				form(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
			} else if (path.equals("oauth/authenticate") || path.equals("oauth/authorize")) {
				authorizePage(ex, q.get("oauth_token"));
			} else if (path.equals("oauth/access_token")) {
				String[] request = requestTokens.remove(String.valueOf(oauth.get("oauth_token")));
				// Any verifier value is accepted, even one that differs from the one the authorize
				// page issued, where Twitter rejects a mismatch.
				if (request == null || oauth.get("oauth_verifier") == null) {
					form(ex, 401, "Invalid request token or missing verifier");
					return;
				}
				// Every successful exchange makes a new user, so signing in twice gives two
				// different accounts, where Twitter returns the same one.
				long id = 100001 + users.size();
				JsonObject user = new JsonObject();
				user.addProperty("id", id);
				user.addProperty("id_str", String.valueOf(id));
				user.addProperty("name", "Traveller " + (users.size() + 1));
				user.addProperty("screen_name", "traveller" + id);
				user.addProperty("location", "");
				user.addProperty("description", "");
				user.addProperty("profile_image_url", BackendServer.baseUrl() + "images/twitter/" + id + ".png");
				user.addProperty("profile_image_url_https", BackendServer.baseUrl() + "images/twitter/" + id + ".png");
				user.addProperty("protected", false);
				user.addProperty("followers_count", 0);
				user.addProperty("friends_count", 0);
				user.addProperty("statuses_count", 0);
				user.addProperty("created_at", date(new Date()));
				user.addProperty("lang", "en");
				users.put(id, user);
				// The secret is never stored or checked.
				String token = id + "-" + token(), secret = token();
				accessTokens.put(token, user);
				form(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=" + id
						+ "&screen_name=" + user.get("screen_name").getAsString());
			} else if (!path.startsWith("1.1/")) {
				error(ex, 404, 34, "Sorry, that page does not exist.");
			} else if (!accessTokens.containsKey(String.valueOf(oauth.get("oauth_token")))) {
				error(ex, 401, 89, "Invalid or expired token.");
			} else {
				api(ex, path.substring(4), accessTokens.get(oauth.get("oauth_token")), q, media);
			}
		}
	}

	private static void api(HttpExchange ex, String path, JsonObject me, Map<String, String> q, String media)
			throws IOException {
		if (path.equals("account/verify_credentials.json")) {
			BackendServer.sendJson(ex, 200, me);
		} else if (path.equals("users/show.json")) {
			JsonObject found = null;
			// Finds only users made by a sign-in here, where Twitter's users/show finds any
			// account.
			for (JsonObject user : users.values()) {
				if (user.get("id_str").getAsString().equals(q.get("user_id"))
						|| user.get("screen_name").getAsString().equalsIgnoreCase(String.valueOf(q.get("screen_name")))) {
					found = user;
				}
			}
			if (found == null) {
				error(ex, 404, 50, "User not found.");
			} else {
				BackendServer.sendJson(ex, 200, found);
			}
		} else if (path.equals("statuses/update.json") || path.equals("statuses/update_with_media.json")) {
			String text = q.get("status");
			if (BackendServer.refusing()) {
				error(ex, 403, 326, "This account is temporarily locked.");
			} else if (text == null || text.trim().isEmpty()) {
				error(ex, 403, 170, "Missing required parameter: status.");
			} else if (path.contains("media") && media == null) {
				error(ex, 403, 324, "The media[] part is missing.");
			} else {
				me.addProperty("statuses_count", me.get("statuses_count").getAsInt() + 1);
				long id = 900001 + posted.size();
				JsonObject record = new JsonObject();
				record.addProperty("id", id);
				record.addProperty("text", text);
				record.addProperty("user_id", me.get("id").getAsLong());
				record.addProperty("screen_name", me.get("screen_name").getAsString());
				record.addProperty("media_bytes", media == null ? 0 : media.length());
				posted.add(record);
				JsonObject status = new JsonObject();
				status.addProperty("id", id);
				status.addProperty("id_str", String.valueOf(id));
				status.addProperty("text", text);
				status.addProperty("created_at", date(new Date()));
				status.addProperty("source", "web");
				status.addProperty("truncated", false);
				status.add("user", me.deepCopy());
				BackendServer.sendJson(ex, 200, status);
			}
		} else {
			error(ex, 404, 34, "Sorry, that page does not exist.");
		}
	}

	private static void authorizePage(HttpExchange ex, String token) throws IOException {
		String[] request = token == null ? null : requestTokens.get(token);
		String html;
		int code = 200;
		if (request == null) {
			code = 404;
			html = "<p>This sign-in request is unknown or has expired.</p>";
		} else {
			if (request[2] == null) {
				request[2] = token();
			}
			// The page allows at once through a link, with no sign-in form such as Twitter shows.
			String callback = request[1] == null || request[1].equals("oob") ? null : request[1];
			html = callback == null ? "<p>Your PIN: " + request[2] + "</p>"
					: "<p>Sign in to Twitter and authorize the app?</p><a id=\"allow\" href=\"" + callback
							+ (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier="
							+ request[2] + "\">Authorize app</a>";
		}
		BackendServer.send(ex, code, "text/html; charset=utf-8",
				("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** Puts the text parts into q; returns the media[] part (ISO-8859-1, byte for byte) or null. */
	private static String multipart(byte[] body, String boundary, Map<String, String> q) {
		String media = null;
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (split < 0 || !name.find() || name.start() > split) {
				continue;
			}
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			if (name.group(1).equals("media[]")) {
				media = content;
			} else {
				q.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return media;
	}

	private static Map<String, String> oauthParams(String header) {
		Map<String, String> p = new HashMap<String, String>();
		if (header != null && header.startsWith("OAuth ")) {
			Matcher m = OAUTH_PARAM.matcher(header);
			while (m.find()) {
				p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static void form(HttpExchange ex, int code, String body) throws IOException {
		BackendServer.send(ex, code, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void error(HttpExchange ex, int code, int twitterCode, String message) throws IOException {
		JsonObject e = new JsonObject();
		e.addProperty("code", twitterCode);
		e.addProperty("message", message);
		JsonArray errors = new JsonArray();
		errors.add(e);
		JsonObject body = new JsonObject();
		body.add("errors", errors);
		BackendServer.sendJson(ex, code, body);
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String date(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}
}
