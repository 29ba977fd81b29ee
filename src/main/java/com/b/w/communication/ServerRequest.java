/*
 * Sends one form-encoded POST per call and turns the answer into a JSONObject. Both public
 * overloads read device id, country, package name and version from their Data object and pass them
 * to the private method. That method calls getServerUrl to pick the target, puts those four fields
 * first and any extra params after, and parses the whole response body. Any exception, whether
 * from the network, the encoding or a body that is not a JSON object, is printed and gives null,
 * so callers must handle null.
 */
package com.b.w.communication;

import android.content.Context;

import com.b.w.Utils;
import com.b.w.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts the device data to a server URL and returns its JSON answer, or null on any failure.
 */
public class ServerRequest {

	/**
	 * The system property or else the manifest meta-data "serverBaseUrl" (scheme and host, such
	 * as http://127.0.0.1:8787) replaces the scheme and host of url. Without either, url is kept.
	 */
	public static String getServerUrl(Context context, String url) {
		// A system property, as the tests set one, wins; the meta-data value is only the default
		// used when no property exists.
		String base = System.getProperty("serverBaseUrl", Utils.getMetadata(context, "serverBaseUrl"));
		return base == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", base);
	}

	public static JSONObject getJSONFromUrl(Context context, String url, Data data, List<NameValuePair> params) {
		return getJSONFromUrl(context, url, data.getDeviceId(), data.getCountry(), data.getPackageName(), data.getActualVersion(), params);
	}

	public static JSONObject getJSONFromUrl(Context context, String url, com.b.w.rewardserver.data.Data data, List<NameValuePair> params) {
		return getJSONFromUrl(context, url, data.getDeviceId(), data.getCountry(), data.getPackageName(), data.getActualVersion(), params);
	}

	private static JSONObject getJSONFromUrl(Context context, String url, String deviceId, String country,
			String packageName, String version, List<NameValuePair> params) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(getServerUrl(context, url));

			// Extra params are appended, not merged, so a name that repeats one of the four fields
			// is sent twice.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("deviceId", deviceId));
			nameValuePairs.add(new BasicNameValuePair("country", country));
			nameValuePairs.add(new BasicNameValuePair("package", packageName));
			nameValuePairs.add(new BasicNameValuePair("version", version));
			if (params != null)
				nameValuePairs.addAll(params);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(httpPost);
			String body = EntityUtils.toString(response.getEntity());
			httpClient.getConnectionManager().shutdown();
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
