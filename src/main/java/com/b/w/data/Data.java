/*
 * Gathers device and app facts at construction: advertising id, SIM country, package name and
 * installed version name. DataAccess reads country, package and device id from it for the install
 * report, and passes it to ServerRequest when fetching init data. initData stays null until
 * setInitData is called.
 */
package com.b.w.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Data {
	private String packageName;
	private String country;
	private String actualVersion;
	private InitData initData;
	private String deviceId;
	
	 
	public Data(Context ctx) {
		
		try {
			// Any failure of this lookup, including the exception the library raises when it is
			// called on the main thread, leaves the placeholder "noId".
			deviceId = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
		} catch (Exception e ) {
			deviceId = "noId";
		}
		
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		country = tm.getSimCountryIso();
		
		packageName = ctx.getApplicationContext().getPackageName();
		
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
			// If the package is not found, actualVersion stays null.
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

	public InitData getInitData() {
		return initData;
	}

	public void setInitData(InitData initData) {
		this.initData = initData;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
