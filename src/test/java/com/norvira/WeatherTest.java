/*
 * Tests WeatherActivity against the backend server and against a hand-made report. Each test
 * starts from TestApp.fresh(), then sets the local time with clock(), the position with
 * TestApp.gps and the network as needed before starting the activity. Expected values are derived
 * on the test's side: temperatures and conditions from the server's own answer, day labels from
 * the calendar with days(), and artwork by mapping condition ids with art() and comparing the
 * drawable resource ids read back with res(). tearDown puts back the time zone that clock()
 * replaced.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvira.holder.WeatherReport;
import com.norvira.utils.AllURL;
import com.zenbetra.utils.network.HTTPHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * JUnit makes a new instance for every test, so this holds the default zone as it was before
	 * that test changed it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Makes the local time half past the given hour, for the app and the backend stand-in alike. */
	private static void clock(int hour) {
		// Works in minutes of the day: the target (hour × 60 + 30) minus the current UTC minute,
		// plus 2160 (1440 + 720) to stay positive, modulo 1440, then moved into -720..719. At
		// 09:10 UTC (550), clock(12) gives (750 − 550 + 2160) % 1440 − 720 = 200, so local time is
		// 12:30.
		long min = (hour * 60 + 30 - new Date().getTime() / 60000 % 1440 + 2160) % 1440 - 720;
		// 200 minutes is formatted as "GMT+03:20", and -90 as "GMT-01:30".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", min < 0 ? "-" : "+", Math.abs(min) / 60, Math.abs(min) % 60)));
	}

	/** The first label, then the upper-case English names of the three days from today + from on. */
	private static String days(String first, int from) {
		// Calendar.getInstance uses the default zone, so clock() must be called first for "today"
		// to be the app's day; days("TONIGHT", 1) on a Monday gives "TONIGHT TUESDAY WEDNESDAY
		// THURSDAY".
		Calendar c = Calendar.getInstance();
		StringBuilder out = new StringBuilder(first);
		for (int i = 0; i < 3; i++) {
			c.add(Calendar.DATE, i == 0 ? from : 1);
			out.append(' ').append(new SimpleDateFormat("EEEE", Locale.US).format(c.getTime()).toUpperCase(Locale.US));
		}
		return out.toString();
	}

	private static int res(View view, boolean background) {
		// With background false the view must be an ImageView; the result is the resource the
		// drawable was loaded from.
		return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** The art the stand-in's conditions get: clear, clouds, thunder, or rain and drizzle. */
	private static int art(int id, boolean day) {
		// The checks run in this order: exactly 800, above 800, below 300, and everything from 300
		// to 799 gets the rain art; so 211 gives thunder, 500 rain and 801 clouds.
		if (id == 800)
			return day ? R.drawable.sunny : R.drawable.moon;
		if (id > 800)
			return day ? R.drawable.cloudy : R.drawable.cloud_night;
		if (id < 300)
			return day ? R.drawable.day_thunderstrom : R.drawable.night_thunderstorms;
		return day ? R.drawable.raining : R.drawable.raining_night;
	}

	/** The texts of the views, space-separated. */
	private static String texts(WeatherActivity activity, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids)
			out.append(out.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
		return out.toString();
	}

	private static final int[] LABELS = { R.id.daysName1, R.id.daysName2, R.id.daysName3, R.id.daysName4 };

	@Test
	public void forecastAtTheGpsPositionByDay() throws Exception {
		// Half past noon must count as day, which the sun artwork and the TONIGHT label below
		// expect.
		clock(12);
		TestApp.gps(17.6, -61.82);
		final WeatherActivity activity = TestApp.start(WeatherActivity.class);
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity, R.id.temparatreTv).length() > 0;
			}
		});
		// Asks the server again for the same position, so the expected values come from the same
		// answer data the app received.
		JsonObject today = new Gson().fromJson(HTTPHandler.dataFromGet(AllURL.getWeatherUrl("17.6", "-61.82")), JsonObject.class)
				.getAsJsonArray("list").get(0).getAsJsonObject();
		JsonObject temp = today.getAsJsonObject("temp"), now = today.getAsJsonArray("weather").get(0).getAsJsonObject();
		// The cast drops the fraction toward zero, so a day temperature of 29.7 must show as "29";
		// humidityTv is expected to show the condition's main text.
		assertEquals((int) temp.get("day").getAsDouble() + " " + now.get("main").getAsString() + " " + (int) temp.get("max").getAsDouble()
				+ " " + (int) temp.get("min").getAsDouble(),
				texts(activity, R.id.temparatreTv, R.id.humidityTv, R.id.highTemperatureTv, R.id.lowTemperatureTv));
		assertEquals(art(now.get("id").getAsInt(), true), res(activity.findViewById(R.id.sunLight), false));
		assertEquals(days("TONIGHT", 1), texts(activity, LABELS));
		// The first forecast slot stands for tonight, so it gets the night art of today's
		// condition.
		assertEquals(art(now.get("id").getAsInt(), false), res(activity.findViewById(R.id.weatherImg1), false));
	}

	@Test
	public void emptyAnswerLeavesTheScreenAsItWas() throws Exception {
		// fresh() sets BASE_URL again before the next test, so this redirection does not carry
		// over.
		AllURL.BASE_URL = TestApp.emptyServer();
		TestApp.gps(17.6, -61.82);
		WeatherActivity activity = TestApp.start(WeatherActivity.class);
		// The dialog shown on starting the activity is taken as its busy indicator; once it
		// closes, the empty answer has been handled.
		final Dialog busy = ShadowDialog.getLatestDialog();
		TestApp.idleUntil(() -> !busy.isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainLayout).getVisibility());
		assertEquals("", texts(activity, R.id.temparatreTv));
	}

	@Test
	public void dayAndNightPickTheirBackgroundsLabelsAndForecastDays() throws Exception {
		// clear, thunder, rain, clouds, clear: each slot's day differs from its neighbour's
		WeatherReport report = new Gson().fromJson("{'city':{'name':'X'},'list':["
				+ "{'temp':{},'weather':[{'id':800}]},{'temp':{},'weather':[{'id':211}]},{'temp':{},'weather':[{'id':500}]},"
				+ "{'temp':{},'weather':[{'id':801}]},{'temp':{},'weather':[{'id':800}]}]}", WeatherReport.class);
		// The report's condition ids in list order, used to compute the expected art.
		int[] ids = { 800, 211, 500, 801, 800 };
		TestApp.gps(17.1, -61.8);
		// The activity is started offline, so the report below is the only weather data the test
		// supplies.
		TestApp.network(-1);
		for (boolean day : new boolean[] { true, false }) {
			// 06:30 must count as day and 18:30 as night.
			clock(day ? 6 : 18);
			WeatherActivity activity = TestApp.start(WeatherActivity.class);
			int background = day ? R.drawable.current_bg : R.drawable.current_night_bg;
			assertEquals(View.VISIBLE, activity.findViewById(R.id.offlineLayout).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.mainLayout).getVisibility());
			assertEquals(background, res(activity.findViewById(R.id.offlineLayout), true));
			assertEquals(background, res(activity.findViewById(R.id.weatherMain), true));

			// The report is put in directly and drawn with setWeatherData, bypassing the network.
			activity.weatherObj = report;
			activity.setWeatherData();
			assertEquals(day ? days("TONIGHT", 1) : days("TOMORROW", 2), texts(activity, LABELS));
			assertEquals(art(800, day), res(activity.findViewById(R.id.sunLight), false));
			// By night the slots start at list item 1: night slot 0 shows 211 with day art
			// (day_thunderstrom), while by day slot 0 shows 800 with night art (moon).
			int shift = day ? 0 : 1;
			int[] slots = { R.id.weatherImg1, R.id.weatherImg2, R.id.weatherImg3, R.id.weatherImg4 };
			for (int i = 0; i < 4; i++) // by day the first slot is tonight, by night tomorrow
				assertEquals(art(ids[i + shift], i > 0 || !day), res(activity.findViewById(slots[i]), false));
		}
	}

	@Test
	public void withoutPositionOnlyTheSettingsPromptShows() throws Exception {
		// No gps() call is made, so the activity has no position to use.
		TestApp.start(WeatherActivity.class);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("GPS settings", shadowOf(prompt).getTitle().toString());
	}
}
