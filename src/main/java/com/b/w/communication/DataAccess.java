/*
 * Talks to two fixed server endpoints. One receives an install report with campaign parameters;
 * the other returns a JSON config that becomes an InitDataTemp of InitData and AdConfig entries.
 * Both calls first check for a live connection through Utils and do nothing when offline.
 * getInitDataFromWS fetches through ServerRequest and hands the JSON to getInitDataTempFromJson,
 * which is public, so an already fetched object can also be parsed directly. Failures are printed,
 * never thrown, so callers only ever see a null result or nothing.
 */
package com.b.w.communication;

import android.content.Context;
import android.util.Log;

import com.b.w.Utils;
import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.data.AdConfig;
import com.b.w.data.Data;
import com.b.w.data.InitData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAccess {

	/**
	 * Target of the install report, passed through ServerRequest.getServerUrl before use.
	 */
	public static final String webServiceURL = "https://203.0.113.1/games/webService.php";
	/**
	 * Endpoint for the init config, passed unchanged to ServerRequest.getJSONFromUrl.
	 */
	public static final String initDataUrl = "https://203.0.113.1/publisher/initData.php";
	
	/**
	 * Posts a form-encoded install action with country, package and device id from initData plus
	 * the five utm values, and never reads the response body; when offline, nothing is sent.
	 */
	public static void sendInstallMessage(Context ctx, Data initData, String utm_source, String utm_medium, String utm_term,
			String utm_content, String utm_campaign) {
		
		if(Utils.hasActiveInternetConnection(ctx)) {
			try {
				
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ServerRequest.getServerUrl(ctx, webServiceURL));
				
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		        nameValuePairs.add(new BasicNameValuePair("action", "install"));
		        nameValuePairs.add(new BasicNameValuePair("country", initData.getCountry()));
		        nameValuePairs.add(new BasicNameValuePair("package", initData.getPackageName()));
		        nameValuePairs.add(new BasicNameValuePair("utm_source", utm_source));
		        nameValuePairs.add(new BasicNameValuePair("utm_medium", utm_medium));
		        nameValuePairs.add(new BasicNameValuePair("utm_term", utm_term));
		        nameValuePairs.add(new BasicNameValuePair("utm_content", utm_content));
		        nameValuePairs.add(new BasicNameValuePair("utm_campaign", utm_campaign));
		        nameValuePairs.add(new BasicNameValuePair("deviceId", initData.getDeviceId()));
		        nameValuePairs.add(new BasicNameValuePair("email", ""));
	
				
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	    		
	    		// Blocking network call, so this method has to run off the Android main thread.
	    		httpClient.execute(httpPost);
	    		httpClient.getConnectionManager().shutdown();
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	
	/**
	 * Returns null when offline; otherwise returns whatever getInitDataTempFromJson makes of the
	 * fetched object, which is also null if parsing fails.
	 */
	public static InitDataTemp getInitDataFromWS(Data data, Context context) {
		
		InitDataTemp rta = null;
		
		if(Utils.hasActiveInternetConnection(context)) {
		
			JSONObject json = ServerRequest.getJSONFromUrl(context, initDataUrl, data, null);
			
			rta = getInitDataTempFromJson(json);
		}
		return rta;
	}
	
	
	/**
	 * Reads info.init_data into InitData and info.ads into AdConfig, keeping array order. It is
	 * all-or-nothing: a missing key, a wrong type or an unknown enum name aborts the parse and
	 * returns null, discarding entries already built. A null json also ends in null through the
	 * generic catch, while an empty array just yields an empty list.
	 */
	public static InitDataTemp getInitDataTempFromJson(JSONObject json){
		InitDataTemp rta = new InitDataTemp();
		
		try {
			
			JSONObject info = json.getJSONObject("info");
			
			
			JSONArray initDataInfo = info.getJSONArray("init_data");
			
			
			for(int i = 0; i<initDataInfo.length(); i++) {
				 JSONObject jo = initDataInfo.getJSONObject(i);
				 
				 InitData initData = new InitData();
				 // The object joins the list before its fields are set; this does no harm because
				 // any later failure drops the whole result.
				 rta.getLstInitData().add(initData);
				 
				 initData.setId(jo.getInt("id"));
				 initData.setCountry(jo.getString("country"));
				 initData.setVersion(jo.getString("version"));
				 
				 // Flags arrive as JSON numbers and are kept as ints; getInt also accepts a
				 // numeric string such as "1".
				 initData.setNewVersionAvaliable(jo.getInt("new_version"));
				 initData.setNewVersionUrl(jo.getString("new_version_url"));
				 initData.setMoreGamesShowAd(jo.getInt("more_games_show_ad"));
				 initData.setMoreGamesUrl(jo.getString("more_games_url"));
				 initData.setOnCloseRedirect(jo.getInt("on_close_redirect"));
				 initData.setOnCloseUrl(jo.getString("on_close_url"));
				 
			}
			
JSONArray adsInfo = info.getJSONArray("ads");
			
			
			for(int i = 0; i<adsInfo.length(); i++) {
				 JSONObject jo = adsInfo.getJSONObject(i);
				 
				 AdConfig adConfig = new AdConfig();
				 rta.getLstAdConfig().add(adConfig);
				 
				 adConfig.setId(jo.getInt("id"));
				 adConfig.setCountry(jo.getString("country"));
				 adConfig.setVersion(jo.getString("version"));
				 // Enum.valueOf needs an exact, case-sensitive match: "win" works, but "Win"
				 // throws IllegalArgumentException, which the generic catch turns into a null
				 // result.
				 adConfig.setEvent(AdEvents.valueOf(AdEvents.class, jo.getString("event")));
				 adConfig.setScreen(jo.getString("screen"));
				 adConfig.setAdType(AdTypes.valueOf(AdTypes.class, jo.getString("ad_type")));
				 adConfig.setAdTag(jo.getString("ad_tag"));
				 adConfig.setAdLocation(jo.getString("ad_location"));
				 adConfig.setPriority(jo.getInt("priority"));
				 adConfig.setRepeat(jo.getInt("repeat"));			 
				 adConfig.setIsBackup(jo.getInt("is_backup"));
				 adConfig.setBackupAdId(jo.getInt("backup_ad_id"));
			}
			
			
		} catch(JSONException e) {
			// Partial results are discarded, so callers never receive half a config.
			rta = null;
			e.printStackTrace();
			Log.d("", "Error getInitDataTempFromJson");
		} catch(Exception e){
			rta = null;
			e.printStackTrace();
		}
		
		
		return rta;
	}
}
