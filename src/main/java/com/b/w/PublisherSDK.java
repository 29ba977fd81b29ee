/*
 * Loads ad and startup settings into a local SQLite database and answers ad lookups from it.
 * onCreate runs init on a background AsyncTask: it fetches settings from a web service, falls back
 * to a JSON string read through Utils.getMetadata, rebuilds the database, picks the startup row
 * for this country and version, then reports onSdkLoaded. Afterwards, on the main thread, it may
 * prompt for a new version. getAdConfig reads the static instance and returns null until loading
 * has succeeded, and a repeated counter stored in ads_game rotates between ads that match equally.
 */
package com.b.w;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.communication.DataAccess;
import com.b.w.communication.InitDataTemp;
import com.b.w.data.AdConfig;
import com.b.w.data.Data;
import com.b.w.data.InitData;
import com.b.w.db.DBOpener;

import org.json.JSONObject;

public class PublisherSDK {
	/**
	 * Single shared instance used by every static method; init replaces it on each load attempt
	 * and destroy sets it to null.
	 */
	protected static PublisherSDK instance;
	/**
	 * Optional listener for log lines, the load result and cache results; every use checks it for
	 * null.
	 */
	protected static PublisherSDKEvents events;
	
	protected Context context;
	protected Data data;
	
	private boolean sdkLoaded;
	
    protected SQLiteDatabase db;
    
	private PublisherSDK(Context context) {
		data = new Data(context);
		this.context = context;
		setSdkLoaded(false);
	}
	
	/**
	 * Stores the listener before starting the load so that onSdkLoaded and the log lines can reach
	 * it.
	 */
	public static void onCreate(final Context context, PublisherSDKEvents events)
	{
		PublisherSDK.events = events;
		onCreate(context);
	}
	
	public static void onCreate(final Context context){
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				PublisherSDK.init(context);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread once init has returned, so the new-version check sees
				// the startup data that was just loaded.
				PublisherSDK.instance.checkNewVersion(context);
				super.onPostExecute(result);
			}
		};
		task.execute();
	}
	
	public static void onDestroy(){
		PublisherSDK.destroy();
	}
	
	protected static void init(Context context) {
		// Loading is skipped when an instance has already loaded; a missing or failed instance is
		// rebuilt from scratch.
		if (instance == null || !instance.getSdkLoaded())
		{
			try
			{
				instance = new PublisherSDK(context);
				boolean isInternetActive = Utils.hasActiveInternetConnection(context);
				instance.Log(isInternetActive?"Active internet connection":"No internet connection");
				InitDataTemp idt = DataAccess.getInitDataFromWS(instance.data, context);
				// A null result from the web service triggers the fallback. If no fallback string
				// exists either, idt stays null, the database step throws, and the catch turns
				// that into a failed load.
				if (idt == null){
					String backupDataBaseAds = Utils.getMetadata(context, "getBackUpDataBaseAds");
					if (backupDataBaseAds != null){
						JSONObject job = new JSONObject(backupDataBaseAds);
						idt = DataAccess.getInitDataTempFromJson(job);
						Log.d("Publisher SDK", "Data loaded from json");
					} else{
						Log.d("Publisher SDK", "No getBackUpDataBaseAds setted");
					}
				}
				instance.createDataBase(context, idt);
				instance.obtainCorrectInitDataValues();
				instance.setSdkLoaded(true);
				instance.Log("sdk loaded!");
			}
			catch (Exception ex){
				if (instance != null)
					instance.setSdkLoaded(false);
			}
			if (events != null)
				events.onSdkLoaded(instance.getSdkLoaded());
		}
	}
	
	protected static void destroy(){
		if (events != null)
			events.onLogger("On destroy called");
		// Closes the database opened in createDataBase before dropping the instance; getAdConfig
		// then returns null until onCreate loads again.
		instance.db.close();
		instance = null;
	}
	
	
	/**
	 * Acts only when the selected startup row has new_version equal to 1. The context must be an
	 * Activity, because the dialog is shown on it and the activity is finished after Ok is tapped.
	 * The result is always true.
	 */
	private boolean checkNewVersion(Context context){
		if (instance != null && instance.data.getInitData().getNewVersionAvaliable() == 1)
		{
			final Activity activity = (Activity) context;
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("A new version is available!");
					builder.setMessage("Please download it!")
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens new_version_url with the standard view action and then
							// finishes the activity; because the dialog is not cancelable, this is
							// its only way out.
							Intent intent = new Intent( "android.intent.action.VIEW" );
					    	intent.setData(Uri.parse(instance.data.getInitData().getNewVersionUrl()));
					    	context.startActivity(intent);
					    	activity.finish();
						}
					})
					.setCancelable(false);
					builder.create();
					builder.show();
				}
			});
		}
		return true;
	}
	
	/**
	 * Deletes and recreates database.db on every load, so the rows mirror the latest InitDataTemp:
	 * ads go into ads_game and startup settings into games_on_load.
	 */
	private void createDataBase(Context context, InitDataTemp idt){
		context.deleteDatabase("database.db");
		DBOpener mDbHelper = new DBOpener(context);
	    db = mDbHelper.getWritableDatabase();
	    
	    for (AdConfig ad : idt.getLstAdConfig()){
	    	ContentValues values = new ContentValues();
	    	values.put("id", ad.getId());
	    	Log.d("THE_AD_ID", ad.getId()+"");
	    	values.put("country", ad.getCountry());
	    	values.put("version", ad.getVersion());
	    	values.put("event", ad.getEvent().toString());
	    	values.put("screen", ad.getScreen());
	    	values.put("ad_type", ad.getAdType().toString());
	    	values.put("ad_tag", ad.getAdTag());
	    	values.put("ad_location", ad.getAdLocation());
	    	values.put("priority", ad.getPriority());
	    	values.put("repeat", ad.getRepeat());
	    	
	    	// Rotation counters start at 0 on each fresh load.
	    	values.put("repeated", 0);
	    	values.put("isBackup", ad.getIsBackup());
	    	values.put("backup_ad_id", ad.getBackupAdId());
	    	
	    	db.insert("ads_game", "null", values);
	    }
	    for (InitData idata : idt.getLstInitData()){
	    	ContentValues values = new ContentValues();
	    	values.put("id", idata.getId());
	    	Log.d("THE_INITDATA_ID", idata.getId()+"");
	    	values.put("country", idata.getCountry());
	    	values.put("version", idata.getVersion());
	    	values.put("new_version", idata.getNewVersionAvaliable());
	    	values.put("new_version_url", idata.getNewVersionUrl());
	    	values.put("more_games_show_ad", idata.getMoreGamesShowAd());
	    	values.put("more_games_url", idata.getMoreGamesUrl());
	    	values.put("on_close_redirect", idata.getOnCloseRedirect());
	    	values.put("on_close_url", idata.getOnCloseUrl());
	    	
	    	db.insert("games_on_load", "null", values);
	    }
		
	}

	/**
	 * Picks the startup row by falling back from most to least specific: exact country and
	 * version, then this country with version '*', then country '*' with this version, then both
	 * '*'. For example, with country ES and version 1.2 and only a row for ('*', '1.2'), the third
	 * query wins. If nothing matches, the InitData already held in data is left unchanged.
	 */
	private void obtainCorrectInitDataValues(){
		String[] cond = {instance.data.getCountry(), instance.data.getActualVersion()};
	    Cursor c = db.rawQuery("SELECT * FROM games_on_load WHERE country = ? AND version = ?", cond);
	    if (c.getCount() == 0){
	    	c.close();
	    	//only the country
	    	String[] countryCond = {instance.data.getCountry()};
	    	c = db.rawQuery("SELECT * FROM games_on_load WHERE country = ? AND version = '*'", countryCond);
        	if (c.getCount() == 0){
        		c.close();
        		//only the version
        		String[] versionCond = {instance.data.getActualVersion()};
        		c = db.rawQuery("SELECT * FROM games_on_load WHERE country = '*' AND version = ?", versionCond);
        		if (c.getCount() == 0){
        			c.close();
        			//generic, no country no version
        			c = db.rawQuery("SELECT * FROM games_on_load WHERE country = '*' AND version = '*'", null);
        		}
        	}
	    }
        // When several rows match, the first row the query returns is used; the query has no ORDER
        // BY.
        if (c.getCount() >= 1)
        {
        	c.moveToFirst();
        	InitData id = new InitData();
        	instance.data.setInitData(id);
        	id.setCountry(c.getString(c.getColumnIndex("country")));
        	id.setVersion(c.getString(c.getColumnIndex("version")));
        	id.setNewVersionAvaliable(c.getInt(c.getColumnIndex("new_version")));
        	id.setNewVersionUrl(c.getString(c.getColumnIndex("new_version_url")));
        	id.setMoreGamesShowAd(c.getInt(c.getColumnIndex("more_games_show_ad")));
        	id.setMoreGamesUrl(c.getString(c.getColumnIndex("more_games_url")));
        	id.setOnCloseRedirect(c.getInt(c.getColumnIndex("on_close_redirect")));
        	id.setOnCloseUrl(c.getString(c.getColumnIndex("on_close_url")));
        	instance.Log(id.toString());
        }
        c.close();
        
        
        
	}
	
	//*****************getAdConfig*****************//
	public static AdConfig getAdConfig(AdEvents event, boolean toShow){ return getAdConfig(event, null, toShow); }
	
	/**
	 * Finds the ad for an event. When a screen is given, the named screen is tried with four
	 * country and version combinations from specific to '*'; then screen '*' is tried with the
	 * same four. Backup rows are excluded and results come lowest priority first. Returns null
	 * when the SDK is not loaded or nothing matches.
	 */
	public static AdConfig getAdConfig(AdEvents event, String screen, boolean toShow){
		Log("getAdConfig: event="+event.toString()+", screen="+screen);
		AdConfig ad = null;
		if (instance != null && instance.getSdkLoaded()){
			Cursor c = null;
			if (screen!= null && screen != "" && screen != "*"){
				//SPECIFIC SCREEN for specific country and version
				c = instance.getAdFromDataBase(event.toString(), instance.data.getCountry(), instance.data.getActualVersion() , screen);
				if (c.getCount() == 0){
					c.close();
					//SPECIFIC SCREEN for specific country and ALL VERSIONS
					c = instance.getAdFromDataBase(event.toString(), instance.data.getCountry(), "*" , screen);
					if (c.getCount() == 0){
						c.close();
						//SPECIFIC SCREEN for ALL COUNTRIES and specific version
						c = instance.getAdFromDataBase(event.toString(), "*", instance.data.getActualVersion() , screen);
						if (c.getCount() == 0){
							c.close();
							//SPECIFIC SCREEN for ALL COUNTRIES and ALL VERSIONS
							c = instance.getAdFromDataBase(event.toString(), "*", "*" , screen);
						}
					}
				}
			}
			// Reached with no cursor when no screen-specific search ran, or with an empty cursor
			// when no screen-specific row matched.
			if (c == null || (c != null && c.getCount() == 0)){
				if (c != null)
					c.close();
				//any screen, specific country, specific version
				c = instance.getAdFromDataBase(event.toString(), instance.data.getCountry(), instance.data.getActualVersion() , "*");
				if (c.getCount() == 0){
					c.close();
					//any screen, specific country, ANY VERSIONS
					c = instance.getAdFromDataBase(event.toString(), instance.data.getCountry(), "*" , "*");
					if (c.getCount() == 0){
						c.close();
						//any screen, ALL COUNTRIES, specific version
						c = instance.getAdFromDataBase(event.toString(), "*", instance.data.getActualVersion() , "*");
						if (c.getCount() == 0){
							c.close();
							//ALL COUNTRIES, ALL VERSIONS, ALL SCREENS
							c = instance.getAdFromDataBase(event.toString(), "*", "*" , "*");
						}
					}
				}
			}
			
			// With a single match, or when toShow is false, the first row by priority is returned
			// and no counter changes.
			if (c.getCount() >= 1){
			    c.moveToFirst();
			    int repeated = c.getInt(c.getColumnIndex("repeated"));
			    // Rotation takes the first row, in priority order, whose repeated count is below
			    // its repeat limit and increments that count. When every row is full, all counters
			    // are reset and the first row is taken with count 1. Example: ads with repeat 2
			    // and 1 and counts 2 and 0 give the second ad, whose count becomes 1; on the next
			    // call both are full, so both reset and the first is returned.
			    if (c.getCount() > 1 && toShow){
					boolean exit = false;
		    		do{
				    	//siempre mostramos el primero que sea menor en el repeated
				    	int id = c.getInt(c.getColumnIndex("id"));
				    	repeated = c.getInt(c.getColumnIndex("repeated"));
				    	int repeat = c.getInt(c.getColumnIndex("repeat"));
				    	if (repeated >= repeat){
	    					if (c.isLast()){
	    						instance.setAllRepeatedToZero(c);
	    						//podemos mostrar el primero
	    						c.moveToFirst();
	    						id = c.getInt(c.getColumnIndex("id"));
	    						instance.AddOneToRepeated(id);
	    						// Matches the database value after the reset and the increment
	    						// without re-reading it.
	    						repeated = 1;
	    						exit = true;
	    					}
	    					else
        						c.moveToNext();
				    	}
				    	else { 
				    		instance.AddOneToRepeated(id);
				    		// Keeps the returned repeated value in step with the increment just
				    		// written.
				    		repeated++;
			    			exit = true;
				    	}
		    		}while (!exit);
			    }
			    
	        	ad = new AdConfig();
	        	// The cursor still points at the chosen row, so the AdConfig is filled from it.
	        	instance.fillAdConfigWithCursor(ad, c, repeated);
			}
			c.close();
				
		} else {
			Log("sdk not loaded");
		}
		return ad;
	}
	
	/**
	 * Returns non-backup ads that match all four values exactly, lowest priority number first. '*'
	 * is compared literally as a stored wildcard, not as a pattern. The caller must close the
	 * cursor.
	 */
	private Cursor getAdFromDataBase(String event, String country, String version, String screen){
		String ordenByPriority = " ORDER BY priority ASC";
		String[] conditions = {event, country, version, screen};
		Cursor c = instance.db.rawQuery("SELECT * FROM ads_game WHERE isBackup = 0 AND event = ? AND country = ? AND version = ? AND screen = ? "+ordenByPriority, conditions);
		return c;
	}
	
	private void fillAdConfigWithCursor(AdConfig ad, Cursor c, int repeated) {
		ad.setId(c.getInt(c.getColumnIndex("id")));
    	ad.setCountry(c.getString(c.getColumnIndex("country")));
    	ad.setEvent(AdEvents.valueOf(c.getString(c.getColumnIndex("event"))));
    	ad.setScreen(c.getString(c.getColumnIndex("screen")));
    	ad.setAdType(AdTypes.valueOf(c.getString(c.getColumnIndex("ad_type"))));
    	ad.setAdTag(c.getString(c.getColumnIndex("ad_tag")));
    	ad.setAdLocation(c.getString(c.getColumnIndex("ad_location")));
    	ad.setPriority(c.getInt(c.getColumnIndex("priority")));
    	ad.setRepeat(c.getInt(c.getColumnIndex("repeat")));
    	ad.setIsBackup(c.getInt(c.getColumnIndex("isBackup")));
    	ad.setBackupAdId(c.getInt(c.getColumnIndex("backup_ad_id")));
    	ad.setRepeated(repeated);
    	instance.Log(ad.toString());
	}
	
	/**
	 * Looks up the row whose id equals the parent's backup_ad_id and whose isBackup is 1, and
	 * returns null when there is none. The result carries repeated 0 and no counter is changed. It
	 * uses the database directly, so the SDK must be loaded.
	 */
	public static AdConfig getBackUpAd(AdConfig ad_father){
		AdConfig ad = null;
		String[] conditions = {String.valueOf(ad_father.getBackupAdId()),"1"};
		Cursor c = instance.db.rawQuery("SELECT * FROM ads_game WHERE id = ? AND isBackup = ?", conditions);
		if (c.getCount() >= 1)
        {
        	c.moveToFirst();
        	ad = new AdConfig();
        	instance.fillAdConfigWithCursor(ad, c, 0);
        }
		c.close();
		return ad;
	}
	
	//repeat
	private void AddOneToRepeated(int id)
	{
		// The id is formatted as an integer, so the statement needs no bound arguments.
		String sentenceRepeated = String.format("UPDATE %s SET %s = %s + 1 WHERE %s = %d", "ads_game", "repeated", "repeated", "id", id);
		instance.db.execSQL(sentenceRepeated);
	}
	
	/**
	 * Resets the counter of each ad in the current match set and no others. The cursor must hold
	 * at least one row, and it is left past its last row, so the caller repositions it.
	 */
	private void setAllRepeatedToZero(Cursor c)
	{
		c.moveToFirst();
		do{
			String sentenceRepeated = String.format("UPDATE %s SET %s = 0 WHERE %s = %d", "ads_game", "repeated", "id", c.getInt(c.getColumnIndex("id")));
			instance.db.execSQL(sentenceRepeated);
		}while (c.moveToNext()); 
	}
	
	
	//Auxiliar
	public static void Log(String log){
		if (events != null)
			events.onLogger(log+"\n\n");
	}
	
	public boolean isSdkLoaded(){
		return instance != null && getSdkLoaded();
	}
	
	public void setSdkLoaded(boolean val){
		sdkLoaded = val;
	}
	
	public boolean getSdkLoaded(){
		return sdkLoaded;
	}
}
