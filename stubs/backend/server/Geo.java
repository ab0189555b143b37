/*
 * Part of the stand-in for the app's backend server: the weather forecast for a position, driving
 * directions between two points, and the plain placeholder images. All are computed from the
 * request (and the islands of data.json for the weather's place name).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class Geo {

	/** OpenWeatherMap-style conditions that WeatherActivity draws itself: id, main, description, icon. */
	private static final String[][] CONDITIONS = { { "800", "Clear", "clear sky", "01" },
			{ "801", "Clouds", "few clouds", "02" }, { "802", "Clouds", "scattered clouds", "03" },
			{ "803", "Clouds", "broken clouds", "04" }, { "804", "Clouds", "overcast clouds", "04" },
			{ "500", "Rain", "light rain", "10" }, { "501", "Rain", "moderate rain", "10" },
			{ "300", "Drizzle", "light intensity drizzle", "09" }, { "211", "Thunderstorm", "thunderstorm", "11" } };

	/**
	 * Seven days from today for the island nearest to lat/lon: temperatures (°F) fall with the
	 * distance from the equator and follow the season; the condition comes from the date and the
	 * place. Today's icon ends in "n" between 18:00 and 6:00.
	 */
	static JsonObject weather(Map<String, String> q, JsonArray islands) {
		double lat, lon;
		try {
			lat = Double.parseDouble(q.get("lat"));
			lon = Double.parseDouble(q.get("lon"));
		} catch (RuntimeException e) {
			return BackendServer.fail("lat and lon are required");
		}
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement e : islands) {
			JsonObject island = e.getAsJsonObject();
			double d = distance(lat, lon, island.get("lat").getAsDouble(), island.get("long").getAsDouble());
			if (d < best) {
				best = d;
				nearest = island;
			}
		}
		JsonObject report = BackendServer.ok("");
		JsonObject city = new JsonObject();
		// The name is always that of the nearest data.json island, however far away the position
		// lies, not a geocoded place.
		city.addProperty("name", nearest.get("name").getAsString());
		report.add("city", city);
		JsonArray days = new JsonArray();
		LocalDate today = LocalDate.now();
		int hour = LocalTime.now().getHour();
		// The forecast is made up, fixed per island and date by the seeded Random, and always in
		// Fahrenheit whatever units are asked, where OpenWeatherMap defaults to Kelvin; each temp
		// holds only day, min and max, without night, eve and morn.
		for (int i = 0; i < 7; i++) {
			LocalDate date = today.plusDays(i);
			Random r = new Random(date.toEpochDay() * 31 + nearest.get("id").getAsInt());
			double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * (lat < 0 ? -1 : 1);
			double base = 96 - 0.8 * Math.abs(lat) + 4 * season + r.nextGaussian() * 1.5;
			JsonObject temp = new JsonObject();
			temp.addProperty("day", round(base + 2));
			temp.addProperty("min", round(base - 4 - r.nextDouble() * 2));
			temp.addProperty("max", round(base + 4 + r.nextDouble() * 2));
			String[] c = CONDITIONS[r.nextInt(CONDITIONS.length)];
			JsonObject condition = new JsonObject();
			condition.addProperty("id", Integer.parseInt(c[0]));
			condition.addProperty("main", c[1]);
			condition.addProperty("description", c[2]);
			condition.addProperty("icon", c[3] + (i == 0 && (hour < 6 || hour >= 18) ? "n" : "d"));
			JsonArray weather = new JsonArray();
			weather.add(condition);
			JsonObject day = new JsonObject();
			day.add("temp", temp);
			day.add("weather", weather);
			days.add(day);
		}
		report.add("list", days);
		return report;
	}

	/**
	 * A driving route from origin to destination: along the latitude first, then along the
	 * longitude, each in two steps.
	 */
	static String directions(Map<String, String> q) {
		double[] from = point(q.get("origin"));
		double[] to = point(q.get("destination"));
		if (from == null || to == null) {
			return "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
		}
		// Steps follow a straight-line L rather than roads and carry no duration, polyline or
		// distance text, which Google's Directions steps do have.
		double[][] points = { from, { (from[0] + to[0]) / 2, from[1] }, { to[0], from[1] },
				{ to[0], (from[1] + to[1]) / 2 }, to };
		StringBuilder steps = new StringBuilder();
		String mode = q.get("mode") == null ? "DRIVING" : q.get("mode").toUpperCase(Locale.US);
		for (int i = 1; i < points.length; i++) {
			double[] a = points[i - 1], b = points[i];
			long meters = Math.round(distance(a[0], a[1], b[0], b[1]));
			if (meters == 0) {
				continue;
			}
			String heading = a[0] != b[0] ? (b[0] > a[0] ? "north" : "south") : (b[1] > a[1] ? "east" : "west");
			steps.append("<step><travel_mode>").append(mode).append("</travel_mode>")
					.append(location("start_location", a)).append(location("end_location", b))
					.append("<distance><value>").append(meters).append("</value></distance>")
					.append("<html_instructions>Head ").append(heading).append("</html_instructions></step>");
		}
		if (steps.length() == 0) {
			return "<DirectionsResponse><status>ZERO_RESULTS</status></DirectionsResponse>";
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg>" + steps
				+ "</leg></route></DirectionsResponse>";
	}

	/** A 64x48 PNG of one colour taken from the path. */
	static byte[] placeholderPng(String path) {
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static String location(String name, double[] p) {
		return "<" + name + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + name + ">";
	}

	private static double[] point(String s) {
		try {
			String[] parts = s.split(",");
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static double round(double v) {
		return Math.round(v * 10) / 10.0;
	}
}
