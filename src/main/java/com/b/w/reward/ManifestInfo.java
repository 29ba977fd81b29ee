/*
 * Reads the app's manifest meta-data into one public-field snapshot of reward, popup and
 * notification settings. Each call builds a fresh object from the package's metadata bundle, so
 * later manifest reads never share state with earlier ones.
 */
package com.b.w.reward;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestInfo {
	public String adPreview;
	public String adTittle;
	public String adBody;
	public boolean sound;
	public boolean vibrate;
	public String currencyName;
	public int maxReward;
	public int minReward;
	public int hourToShowFrom;
	public int hourToShowTo;
	public String popupTittle;
	public String popupBody;
	public String popupButtonText;
	public int daysRepeatingRewardNotification;
	public int daysInactiveToShowRewardNotification;
	public int doNotShowRewardNotificationAfterDays;
	
	/**
	 * Private so instances come only from getManifestInfo.
	 */
	private ManifestInfo(){
		
	}
	
	public static ManifestInfo getManifestInfo(Context context) {
		ManifestInfo rta = new ManifestInfo();

		// Only a failed package lookup is caught: it prints the trace and returns the object with
		// default field values (null, false, 0).
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// String entries are cast directly, so a manifest value the bundle stored as a number
			// or boolean throws ClassCastException.
			rta.adPreview = (String) ai.metaData.get("adPreview");
			rta.adTittle = (String) ai.metaData.get("adTittle");
			rta.adBody = (String) ai.metaData.get("adBody");
			// Boolean and int entries go through toString because the bundle holds manifest values
			// typed; a missing key throws NullPointerException and non-numeric text throws
			// NumberFormatException, neither caught here.
			rta.sound = Boolean.parseBoolean(ai.metaData.get("sound").toString());
			rta.vibrate = Boolean.parseBoolean(ai.metaData.get("vibrate")
					.toString());
			rta.currencyName = (String) ai.metaData.get("currencyName");
			rta.maxReward = Integer.parseInt(ai.metaData.get("maxReward")
					.toString());
			rta.minReward = Integer.parseInt(ai.metaData.get("minReward")
					.toString());
			// Used by SR as the hour-of-day bounds of the local window in which the notification
			// may appear.
			rta.hourToShowFrom = Integer.parseInt(ai.metaData
					.get("hourToShowFrom").toString());
			rta.hourToShowTo = Integer.parseInt(ai.metaData.get("hourToShowTo")
					.toString());
			rta.popupTittle = (String) ai.metaData.get("popupTittle");
			rta.popupBody = (String) ai.metaData.get("popupBody");
			rta.popupButtonText = (String) ai.metaData.get("popupButtonText");
			// These day thresholds are read by SR.getNotificationData to decide whether the
			// scheduled notification may be posted.
			rta.daysRepeatingRewardNotification = Integer.parseInt(ai.metaData.get("daysRepeatingRewardNotification").toString());
			rta.daysInactiveToShowRewardNotification = Integer.parseInt(ai.metaData.get("daysInactiveToShowRewardNotification").toString());
			rta.doNotShowRewardNotificationAfterDays = Integer.parseInt(ai.metaData.get("doNotShowRewardNotificationAfterDays").toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return rta;
	}
}
