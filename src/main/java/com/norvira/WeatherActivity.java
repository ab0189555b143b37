/*
 * Shows the weather at the device's location. On each resume it works out day or night from the
 * current hour and builds four forecast labels. It then reads a GPS fix, stores it as latitude and
 * longitude strings in shared preferences, and fetches a forecast for that position. The fetch
 * runs through AsyncHttpClient behind a busy dialog; on success Gson parses the JSON body into a
 * WeatherReport, and setWeatherData fills the current readings and four forecast slots. The hour,
 * held in hours and isdayOrNight, picks the backgrounds, the icon set for the main image and which
 * forecast entries each slot reads. Without a network connection an offline layout replaces the
 * main one; without GPS only a settings prompt appears.
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetra.utils.geolocation.GPSTracker;
import com.zenbetra.utils.network.NetInfo;
import com.norvira.holder.WeatherReport;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.Header;

public class WeatherActivity extends Activity
{
	/**
	 * The activity itself, set in onCreate and passed wherever a Context is needed: the GPS
	 * tracker, the preference helper, the busy dialog and Picasso.
	 */
	Context con;
	/**
	 * Replaced with a new tracker on every onResume, so each return to the screen takes a fresh
	 * location.
	 */
	GPSTracker gps ;
	RelativeLayout offlineLayout;
	LinearLayout mWeatherInfosLayout, mainLayout, bottomBar ;

	TextView temparatreTv, humidityTv, highTemperatureTv, lowTemperatureTv;
	ImageView sunLight, highTempatetueImg, largeFarenhiteImg;

	WeatherReport weatherObj;
	BusyDialog busynow;
	RelativeLayout weatherMain;
	ImageView weatherImg1,weatherImg2,weatherImg3,weatherImg4;
	TextView daysName1,daysName2,daysName3,daysName4;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one. Sunday is 1 there, so it maps to index 0, and
	 * Saturday's 7 maps to index 6.
	 */
	String [] day=
			{
			"SUNDAY",
			"MONDAY",
			"TUESDAY",
			"WEDNESDAY",
			"THURSDAY",
			"FRIDAY",
			"SATURDAY",
			};
	
	/**
	 * Holds the four slot labels rebuilt by ConstructDatValues; setWeatherData copies elements 0
	 * to 3 into daysName1 to daysName4.
	 */
	Vector<String> dayOfMonth = new Vector<String>();
	/**
	 * Hour of day, 0 to 23, from the last ConstructDatValues call; getWeathrData reuses it to pick
	 * the offline background.
	 */
	int hours;
	/**
	 * True when hours is 6 to 17. It chooses day or night drawables and shifts which forecast
	 * entries each slot reads.
	 */
	boolean isdayOrNight = false;
	String address;

	String cityName;
	/**
	 * Condition ids with no local drawable load their icon from this base, followed by the
	 * report's icon value and ".png".
	 */
	String weaterBaseIconUrl = "http://openweathermap.org/img/w/";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features once content
		// has been set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView( R.layout.weather_sunny);
		con = this;
		
		AnalyticsTracker.sendTrackData((Activity) con, R.string.analytics_weathr_page);
		// Fills the view fields from the layout just set; every later method assumes these lookups
		// are done.
		initUI();
	}
	
	private void initUI()
	{	
		offlineLayout = 	(RelativeLayout)findViewById(R.id.offlineLayout);	
		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);	
		highTempatetueImg = (ImageView)findViewById(R.id.highTempatetueImg);
		largeFarenhiteImg = (ImageView)findViewById(R.id.largeFarenhiteImg);
		bottomBar = (LinearLayout)findViewById(R.id.bottomBar);
		
		weatherImg4 = (ImageView)findViewById(R.id.weatherImg4);
		daysName4 = (TextView)findViewById(R.id.daysName4);

		weatherImg3 = (ImageView)findViewById(R.id.weatherImg3);
		daysName3= (TextView)findViewById(R.id.daysName3);

		weatherImg2 = (ImageView)findViewById(R.id.weatherImg2);
		daysName2 = (TextView)findViewById(R.id.daysName2);

		weatherImg1 = (ImageView)findViewById(R.id.weatherImg1);
		daysName1= (TextView)findViewById(R.id.daysName1);
		weatherMain = (RelativeLayout)findViewById(R.id.weatherMain);
		
		humidityTv =(TextView) findViewById(R.id.humidityTv);
		sunLight =(ImageView) findViewById(R.id.sunLight);
		temparatreTv =(TextView) findViewById(R.id.temparatreTv);
		highTemperatureTv =(TextView) findViewById(R.id.highTemperatureTv);
		lowTemperatureTv =(TextView) findViewById(R.id.lowTemperatureTv);
		
		// Loads the Raleway font from assets and hands it to the helper, which applies it to this
		// activity.
		TypefaceSetter fontSetter = new TypefaceSetter(this,
				"fonts/Raleway-Regular.ttf");
		fontSetter.setTypeface();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs before the fetch because getWeathrData reads hours, and setWeatherData reads
		// dayOfMonth and isdayOrNight, all of which are set here.
		this.ConstructDatValues();
		
		//Gps Checking 
		
		gps = new GPSTracker(con);
		// Only a usable fix leads to a fetch. The coordinates are written to preferences as
		// strings and then read back to build the request URL, so the URL uses the pair just
		// stored.
		if (gps.canGetLocation())
		{	SharedPreferencesHelper.setLatitude(con, "" + gps.getLatitude());
			SharedPreferencesHelper.setLongitude(con, "" + gps.getLongitude());
			this.getWeathrData(AllURL.getWeatherUrl(SharedPreferencesHelper.getLatitude(con), SharedPreferencesHelper.getLongitude(con)));
			Log.e("Gps Enabled", " ON  Latitude "+ SharedPreferencesHelper.getLatitude(con) +" : Longitude "+SharedPreferencesHelper.getLongitude(con));
		} 
		else
		{
			// With no location nothing is fetched, and the views keep whatever they showed before.
			gps.showSettingsAlert();
		}
	}
	
	private void ConstructDatValues()
	{
		// Cleared first because this runs on every resume; without it, labels would pile up and
		// elements 0 to 3 would keep the labels from the first run.
		dayOfMonth.removeAllElements();
		isdayOrNight = false;
		SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		hours = c.get(Calendar.HOUR_OF_DAY);
		// Day covers 06:00 to 17:59, so hour 5 and hour 18 both count as night.
		if(hours >= 6 && hours < 18)
		{
			weatherMain.setBackgroundResource(R.drawable.current_bg);
			bottomBar.setBackgroundResource(R.drawable.current_lower_bar);
			isdayOrNight = true;
		}
		else
		{
			weatherMain.setBackgroundResource(R.drawable.current_night_bg);
			bottomBar.setBackgroundResource(R.drawable.current_night_lower_bar);
			isdayOrNight =false;
		}
		Log.e("Is day or night", isdayOrNight + "");
		
		
		try
		{
			// By day the labels are TONIGHT, then the next three weekdays. At 10:00 on a Monday
			// the loop steps to Tuesday, Wednesday and Thursday.
			if(hours >= 6 && hours < 18)
			{
				dayOfMonth.addElement("TONIGHT");
				for (int i = 0; i < 3; i++)
				{
					c.add(Calendar.DATE, 1);
					Log.e("Index of day ", c.get(Calendar.DAY_OF_WEEK) + "");
					dayOfMonth.addElement(day[(c.get(Calendar.DAY_OF_WEEK)-1)]);
				}
			}
			else
			{
				// By night the calendar first moves one day ahead, and then the loop steps three
				// more. At 22:00 on a Monday this gives TOMORROW, WEDNESDAY, THURSDAY, FRIDAY.
				dayOfMonth.addElement("TOMORROW");
				c.add(Calendar.DATE, 1);
				for (int i = 0; i < 3; i++)
				{
					c.add(Calendar.DATE, 1);
					Log.e("Index of day ", c.get(Calendar.DAY_OF_WEEK) + "");
					dayOfMonth.addElement(day[(c.get(Calendar.DAY_OF_WEEK)-1)]);
				}
			}			
		}
		catch (Exception e)
		{
			// A failure here leaves dayOfMonth partly filled, and setWeatherData's elementAt would
			// then throw inside onSuccess's catch.
			Log.e("Exception ", e.toString());
		}

		

		// Only logs the labels; nothing else reads them here.
		for (String day : dayOfMonth)
		{
			Log.e("day", day);
		}
		
	}
	
	public void backBtn(View v)
	{
		finish();
	}
	
	/**
	 * Either swaps in the offline layout or starts an asynchronous GET for the given URL; views
	 * change only later, in the response callback.
	 */
	protected void getWeathrData(String url)
	{
		Log.e("Weatehr URL is", ""+url);
		
		// The offline layout takes the same day or night background as the main screen, based on
		// the hours already computed, and hides the main layout.
		if (!NetInfo.isOnline(con))
		{
			if(hours >= 6 && hours < 18)
			{
				offlineLayout.setBackgroundResource(R.drawable.current_bg);
				offlineLayout.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
			}
			else
			{
				offlineLayout.setBackgroundResource(R.drawable.current_night_bg);
				offlineLayout.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
			}			
		}
		else
		{
			// Shown before the request and dismissed in both the success and the failure callback,
			// so the dialog closes whatever the outcome.
			final BusyDialog busyNow =new BusyDialog(con, true,false);
			busyNow.show();
			
			
			AsyncHttpClient client = new AsyncHttpClient();	
			client.get(url,new AsyncHttpResponseHandler()
			{

				@Override
				public void onStart()
				{
					
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response)
				{
					if(busyNow!=null)
					busyNow.dismis();
					// The body is decoded with the platform's default charset, both for logging
					// and for Gson.
					Log.e("Response", ""+ new String(response));
					// A body that is not a forecast is swallowed, as a failure is, and so is any
					// exception from setWeatherData. Views filled before the failing step keep
					// their new values, and the rest keep their old ones.
					try
					{
						Gson g = new Gson();
						weatherObj = g.fromJson(new String(response), WeatherReport.class);
						// These logs index the first forecast entry; an empty list throws here,
						// before setWeatherData, so no view is updated.
						Log.e("city", ""+weatherObj.getCity().getName());
						Log.e("Description", ""+weatherObj.getList().get(0).getWeather().get(0).getDescription());
						setWeatherData();
					}
					catch (Exception e)
					{
						
					}
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
						Throwable error)
				{
					// On failure only the dialog goes away; the views keep their earlier content
					// and nothing is retried here.
					if(busyNow!=null)
						busyNow.dismis();
				}

				@Override
				public void onRetry(int retryNo)
				{
					
				}
			});
			
		
		}
	}

	// Maps OpenWeatherMap condition ids to local icons; other ids load the remote icon
	protected void setWeatherData()
	{
				
		// Entry 0 feeds the current readings. Each Fahrenheit value is cast to int, which drops
		// the fraction, so 71.8 shows as 71. humidityTv receives the condition's main text.
		temparatreTv.setText("" +((int)(weatherObj.getList().get(0)).getTemp().getDayFarenhite()));
		humidityTv.setText(""+ weatherObj.getList().get(0).getWeather().get(0).getMain());
		highTemperatureTv.setText(""+ ((int)(weatherObj.getList().get(0)).getTemp().getMaxFarenhite()));
		lowTemperatureTv.setText(""+ ((int)(weatherObj.getList().get(0)).getTemp().getMinFarenhite()));
		
		// The checks run in this order, and the first match wins: 801 to 804, 200 to 232, 300 to
		// 321 or 500 to 531, 951 to 962, 600 to 622, then exactly 800. Any other id, for example
		// 701, falls through to the remote icon.
		if (((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 804)
		{
			if(isdayOrNight)
				{
				sunLight.setImageResource(R.drawable.cloudy);
				}
			else
				{
				sunLight.setImageResource(R.drawable.cloud_night);
				}
		}
		else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 232)
		{
			if(isdayOrNight)
			{
				sunLight.setImageResource(R.drawable.day_thunderstrom);
			}
			else
			{
				sunLight.setImageResource(R.drawable.night_thunderstorms);
			}
		}
		else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(0)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 531)
		{
			if(isdayOrNight)
			{
				sunLight.setImageResource(R.drawable.raining);
			}
			else
			{
				sunLight.setImageResource(R.drawable.raining_night);
			}
		}
		else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 962)
		{
			// Both branches set the same drawable, so this range looks the same by day and by
			// night.
			if(isdayOrNight)
			{
				sunLight.setImageResource(R.drawable.windy);
			}
			else
			{
				sunLight.setImageResource(R.drawable.windy);
			}
		}
		else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 622)
		{
			// As with the previous range, day and night share one drawable here.
			if(isdayOrNight)
			{
				sunLight.setImageResource(R.drawable.raininga);
			}
			else
			{
				sunLight.setImageResource(R.drawable.raininga);
			}
		}
		else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) == 800)
		{
			if(isdayOrNight)
			{
				sunLight.setImageResource(R.drawable.sunny);
			}
			else
			{
				sunLight.setImageResource(R.drawable.moon);
			}
		}
		else
		{
			// Picasso loads the remote icon asynchronously, so the image appears only after its
			// own request completes.
			String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(0)).getWeather().get(0).getIcon()+".png";
			Picasso.with(con).load(weaterIcon).into(sunLight);
		}
		
		
		// By day the first slot shows entry 0 with the night icon set, under TONIGHT. By night it
		// shows entry 1 with the day icon set, under TOMORROW.
		daysName1.setText(dayOfMonth.elementAt(0));
		if(isdayOrNight)
			{
				if (((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 804)
				{
					
						weatherImg1.setImageResource(R.drawable.cloud_night);
				}
			
				else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 232)
				{
				
						weatherImg1.setImageResource(R.drawable.night_thunderstorms);
				}
				else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(0)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 531)
				{
				
						weatherImg1.setImageResource(R.drawable.raining_night);
				}
				else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 962)
				{
					
						weatherImg1.setImageResource(R.drawable.windy);
				}
			
				else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(0)).getWeather().get(0).getId() <= 622)
				{
					weatherImg1.setImageResource(R.drawable.raininga);
				}
				else if(((weatherObj.getList().get(0)).getWeather().get(0).getId()) == 800)
				{
				
						weatherImg1.setImageResource(R.drawable.moon);
				}
				else
				{
					String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(0)).getWeather().get(0).getIcon()+".png";
					Picasso.with(con).load(weaterIcon).into(weatherImg1);
				}
			
			}
		else
			{
				// Entry 1 is read here, so by night the list needs a second entry even for the
				// first slot.
				if (((weatherObj.getList().get(1)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 804)
				{
					
						weatherImg1.setImageResource(R.drawable.cloudy);
				}
				else if(((weatherObj.getList().get(1)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 232)
				{
				
						weatherImg1.setImageResource(R.drawable.day_thunderstrom);
				}
				else if(((weatherObj.getList().get(1)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(1)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 531)
				{
				
						weatherImg1.setImageResource(R.drawable.raining);
				}
				else if(((weatherObj.getList().get(1)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 962)
				{
					
						weatherImg1.setImageResource(R.drawable.windy);
				}
				else if(((weatherObj.getList().get(1)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(1)).getWeather().get(0).getId() <= 622)
				{
					weatherImg1.setImageResource(R.drawable.raininga);
				}
				else if(((weatherObj.getList().get(1)).getWeather().get(0).getId()) == 800)
				{
				
						weatherImg1.setImageResource(R.drawable.sunny);
				}
				else
				{
					String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(1)).getWeather().get(0).getIcon()+".png";
					Picasso.with(con).load(weaterIcon).into(weatherImg1);
				}
			}
		daysName2.setText(dayOfMonth.elementAt(1));
		
		// index picks the entry for slots two to four: by night each slot reads one entry later
		// than by day. Slot two reads entry 1 by day and entry 2 by night.
		int index =0;
		
		if(isdayOrNight)
			{
				index = 1;
			}
		else
			{
				index=2;
			}
		
		// From slot two on, the day icon set is used whatever the hour; only the entry index
		// depends on isdayOrNight.
		if (((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 804)
		{
			
				weatherImg2.setImageResource(R.drawable.cloudy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 232)
		{
		
				weatherImg2.setImageResource(R.drawable.day_thunderstrom);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(index)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 531)
		{
		
				weatherImg2.setImageResource(R.drawable.raining);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 962)
		{
			
				weatherImg2.setImageResource(R.drawable.windy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 622)
		{
			weatherImg2.setImageResource(R.drawable.raininga);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) == 800)
		{
		
				weatherImg2.setImageResource(R.drawable.sunny);
		}
		else
		{
			// Uses the icon value of the entry chosen by index, not entry 0, so the fallback image
			// matches this slot's forecast.
			String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(index)).getWeather().get(0).getIcon()+".png";
			Picasso.with(con).load(weaterIcon).into(weatherImg2);
		}
		
		// Slot three reads entry 2 by day and entry 3 by night; the same condition ranges and
		// their order apply.
		daysName3.setText(dayOfMonth.elementAt(2));
		
		if(isdayOrNight)
			{
				index = 2;
			}
		else
			{
				index=3;
			}
		
		if (((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 804)
		{
			
				weatherImg3.setImageResource(R.drawable.cloudy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 232)
		{
		
				weatherImg3.setImageResource(R.drawable.day_thunderstrom);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(index)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 531)
		{
		
				weatherImg3.setImageResource(R.drawable.raining);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 962)
		{
			
				weatherImg3.setImageResource(R.drawable.windy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 622)
		{
			weatherImg3.setImageResource(R.drawable.raininga);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) == 800)
		{
		
				weatherImg3.setImageResource(R.drawable.sunny);
		}
		else
		{
			// Each slot starts its own Picasso load into its own view, so the slots can finish
			// loading in any order.
			String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(index)).getWeather().get(0).getIcon()+".png";
			Picasso.with(con).load(weaterIcon).into(weatherImg3);
		}
		
		
		daysName4.setText(dayOfMonth.elementAt(3));
		
		// Slot four reads entry 3 by day and entry 4 by night, for the same label shift, so the
		// forecast list must hold at least five entries. A shorter list throws here, the empty
		// catch in onSuccess swallows it, and this slot keeps its old image.
		if(isdayOrNight)
			{
				index = 3;
			}
		else
			{
				index = 4;
			}
		
		if (((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 801 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 804)
		{
			
				weatherImg4.setImageResource(R.drawable.cloudy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 200 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 232)
		{
		
				weatherImg4.setImageResource(R.drawable.day_thunderstrom);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 300 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 321 || (weatherObj.getList().get(index)).getWeather().get(0).getId() >= 500 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 531)
		{
		
				weatherImg4.setImageResource(R.drawable.raining);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 951 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 962)
		{
			
				weatherImg4.setImageResource(R.drawable.windy);
		}
	
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) >= 600 && (weatherObj.getList().get(index)).getWeather().get(0).getId() <= 622)
		{
			weatherImg4.setImageResource(R.drawable.raininga);
		}
		else if(((weatherObj.getList().get(index)).getWeather().get(0).getId()) == 800)
		{
		
				weatherImg4.setImageResource(R.drawable.sunny);
		}
		else
		{
			String weaterIcon=weaterBaseIconUrl+(weatherObj.getList().get(index)).getWeather().get(0).getIcon()+".png";
			Picasso.with(con).load(weaterIcon).into(weatherImg4);
		}
		
	}

}
