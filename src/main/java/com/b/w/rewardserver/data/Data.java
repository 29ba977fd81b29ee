/*
 * Collects device and app details when constructed: advertising ID, SIM country code, package name
 * and version name. DataAccess sends these with its request. The constructor does every lookup,
 * and the getters and setters only read and replace the stored strings.
 */
package com.b.w.rewardserver.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Data {

	private String deviceId;
	private String country;
	private String packageName;
	private String actualVersion;
	
	public Data(Context context){
		try {
		    // Any exception from the advertising ID lookup leaves deviceId as the literal "noId"
		    // rather than null.
		    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		    deviceId = adInfo.getId();
		} catch (Exception e) {
			deviceId = "noId";
		}
		
		// The country comes from the SIM, through the telephony system service.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);       

		country = tm.getSimCountryIso();
		
		packageName = context.getApplicationContext().getPackageName();
		
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			// If the package lookup fails, the exception is only printed and actualVersion stays
			// null.
			actualVersion = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getActualVersion() {
		return actualVersion;
	}
	public void setActualVersion(String actualVersion) {
		this.actualVersion = actualVersion;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	
}
