/*
 * Opens an HttpURLConnection, sets connect and read timeouts, rejects error statuses with
 * ClientProtocolException and otherwise reads the whole body into memory as a UTF-8 string; the
 * stream and the connection are closed in finally blocks whatever happens.
 */
package com.zenbetra.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

/**
 * Blocking HTTP GET; call it off the main thread.
 */
public class HTTPHandler {

	/**
	 * Returns the body of the answer to a GET of url. An answer with an error status (400 and up)
	 * throws ClientProtocolException.
	 */
	public static String dataFromGet(String url) throws ClientProtocolException, URISyntaxException, IOException {
		HttpURLConnection connection = (HttpURLConnection) new URI(url).toURL().openConnection();
		try {
			// Timeouts must be set before getResponseCode, which is where the connection is made
			// and the request sent.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			int code = connection.getResponseCode();
			// Checked before getInputStream, which would throw a plain IOException for these
			// codes; any code below 400, such as 204, goes on to the body read.
			if (code >= 400) {
				throw new ClientProtocolException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				// The charset is fixed at UTF-8 whatever the headers declare; an empty body gives
				// "".
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
