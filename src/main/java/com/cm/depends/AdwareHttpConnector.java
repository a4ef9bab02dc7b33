/*
 * Fetches a URL's whole body with one blocking GET and gives null instead of throwing on any IO
 * failure or non-200 status.
 */
package com.cm.depends;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the infoc controller.
 */
public class AdwareHttpConnector {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * The body of a GET on url; null unless the server answers 200.
	 */
	public static byte[] GetHttpResult(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// Any other status, such as 204 or 404, yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				int n;
				// read gives -1 at end of stream; each chunk of up to 4096 bytes is appended.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			// The disconnect runs on every return path, including both null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
