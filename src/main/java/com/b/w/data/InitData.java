/*
 * Plain holder for one entry of the init_data array, filled field by field in
 * DataAccess.getInitDataTempFromJson. Flags such as newVersionAvaliable, moreGamesShowAd and
 * onCloseRedirect keep the raw ints the server sent, and nothing here interprets them. The field
 * names line up with the games_on_load columns in DBSchema, although those columns are declared
 * TEXT.
 */
package com.b.w.data;

public class InitData {
	
	/**
	 * Value of the entry's id key, stored as given; nothing here checks that it is unique.
	 */
	private int id;
	private String country;
	private String version;
	
	private int newVersionAvaliable;
	private String newVersionUrl;
	private int moreGamesShowAd;
	private String moreGamesUrl;
	private int onCloseRedirect; 
	private String onCloseUrl;
	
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
	public int getNewVersionAvaliable() {
		return newVersionAvaliable;
	}
	public void setNewVersionAvaliable(int newVersionAvaliable) {
		this.newVersionAvaliable = newVersionAvaliable;
	}
	public String getNewVersionUrl() {
		return newVersionUrl;
	}
	public void setNewVersionUrl(String newVersionUrl) {
		this.newVersionUrl = newVersionUrl;
	}
	public int getMoreGamesShowAd() {
		return moreGamesShowAd;
	}
	public void setMoreGamesShowAd(int moreGamesShowAd) {
		this.moreGamesShowAd = moreGamesShowAd;
	}
	public String getMoreGamesUrl() {
		return moreGamesUrl;
	}
	public void setMoreGamesUrl(String moreGamesUrl) {
		this.moreGamesUrl = moreGamesUrl;
	}
	public int getOnCloseRedirect() {
		return onCloseRedirect;
	}
	public void setOnCloseRedirect(int onCloseRedirect) {
		this.onCloseRedirect = onCloseRedirect;
	}
	public String getOnCloseUrl() {
		return onCloseUrl;
	}
	public void setOnCloseUrl(String onCloseUrl) {
		this.onCloseUrl = onCloseUrl;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Prints every field, URLs included in full, which makes it suitable for logging a parsed
	 * entry.
	 */
	@Override
	public String toString() {
		return "InitData [id=" + id + ", country=" + country + ", version="
				+ version + ", newVersionAvaliable=" + newVersionAvaliable
				+ ", newVersionUrl=" + newVersionUrl + ", moreGamesShowAd="
				+ moreGamesShowAd + ", moreGamesUrl=" + moreGamesUrl
				+ ", onCloseRedirect=" + onCloseRedirect + ", onCloseUrl="
				+ onCloseUrl + "]";
	}
}
