/*
 * Holds one ad rule row. It records where the row applies (country, version, event, screen), which
 * ad type and tag or location to use, the priority and repeat values that order and rotate
 * matching rows, and a link to a backup row. It has no logic beyond its accessors and toString.
 */
package com.b.w.data;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;

public class AdConfig {

	private int id;
	private String country;
	private String version;
	private AdEvents event;
	private String screen;
	private AdTypes adType;
	private String adTag;
	private String adLocation;
	/**
	 * In the tests, among rows for the same event a lower priority value is picked first, and
	 * repeat counts how many picks a row keeps before the next row takes over.
	 */
	private int priority;
	private int repeat;
	/**
	 * Has a setter but no getter, so it can be seen only through toString.
	 */
	private int repeated;
	private int isBackup;
	/**
	 * Tests find the backup by this id among rows whose isBackup is 1; 0, or the id of a row that
	 * is not a backup, yields no backup.
	 */
	private int backupAdId;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public AdEvents getEvent() {
		return event;
	}
	public void setEvent(AdEvents event) {
		this.event = event;
	}
	public String getScreen() {
		return screen;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	public AdTypes getAdType() {
		return adType;
	}
	public void setAdType(AdTypes adType) {
		this.adType = adType;
	}
	public String getAdTag() {
		return adTag;
	}
	public void setAdTag(String adTag) {
		this.adTag = adTag;
	}
	public String getAdLocation() {
		return adLocation;
	}
	public void setAdLocation(String adLocation) {
		this.adLocation = adLocation;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getRepeat() {
		return repeat;
	}
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public void setRepeated(int repeated) {
		this.repeated = repeated;
	}
	public int getIsBackup() {
		return isBackup;
	}
	public void setIsBackup(int isBackup) {
		this.isBackup = isBackup;
	}
	public int getBackupAdId() {
		return backupAdId;
	}
	public void setBackupAdId(int backupAdId) {
		this.backupAdId = backupAdId;
	}
	@Override
	public String toString() {
		// Log lines checked by the tests start with this text up to the id, so the start of this
		// format must stay as it is.
		return "AdConfig [id=" + id + ", country=" + country + ", version="
				+ version + ", event=" + event + ", screen=" + screen
				+ ", adType=" + adType + ", adTag=" + adTag + ", adLocation="
				+ adLocation + ", priority=" + priority + ", repeat=" + repeat
				+ ", repeated=" + repeated + ", isBackup=" + isBackup
				+ ", backupAdId=" + backupAdId + "]";
	}
}
