/*
 * getDocument builds the directions address through AllURL, fetches its text with
 * HTTPHandler.dataFromGet and parses it into a DOM Document. getDirection then walks every step
 * element in document order and turns its locations into LatLng points. Call them in that order:
 * getDocument's null result can be passed on, because getDirection returns an empty list for it.
 * Neither method keeps state, so one instance can be reused.
 */
package com.norvira.utils;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.zenbetra.utils.network.HTTPHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches a route from the directions address of AllURL and reads its points. The answer is XML:
 * DirectionsResponse / status, route / leg / step, each step with start_location and end_location
 * holding lat and lng elements.
 */
public class GMapV2GetRouteDirection {
	private static final String TAG = "GMapV2GetRouteDirection";

	/** Returns the directions document, or null when it can't be fetched or read. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = AllURL.getDirectionUrl(start.latitude, start.longitude, end.latitude, end.longitude, mode);
		try {
			String xml = HTTPHandler.dataFromGet(url);
			// Any failure to fetch or parse, including a null text, lands in the catch and returns
			// null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e(TAG, "No route: " + e);
			return null;
		}
	}

	/**
	 * The route's points in order: the first step's start, then every step's end. Empty for a null
	 * document or one without steps.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null) {
			return points;
		}
		try {
			// getElementsByTagName searches the whole tree, so the steps of every leg and route
			// are joined into one list in document order.
			NodeList steps = doc.getElementsByTagName("step");
			for (int i = 0; i < steps.getLength(); i++) {
				Element step = (Element) steps.item(i);
				// Only the first step adds its start and later starts are skipped, so three steps
				// give four points: the start of step 0, then the ends of steps 0, 1 and 2.
				if (i == 0) {
					points.add(getLocation(step, "start_location"));
				}
				points.add(getLocation(step, "end_location"));
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "Bad route step: " + e);
		}
		return points;
	}

	private LatLng getLocation(Element step, String name) {
		// Only the first matching element inside the step is read.
		Element location = (Element) step.getElementsByTagName(name).item(0);
		// trim removes whitespace around the number, which would otherwise make parseDouble fail.
		double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent().trim());
		double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent().trim());
		return new LatLng(lat, lng);
	}
}
