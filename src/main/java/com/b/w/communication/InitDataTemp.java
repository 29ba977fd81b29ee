/*
 * Holds the two lists parsed from the init response: one InitData per init_data entry and one
 * AdConfig per ads entry. The constructor starts both lists empty and non-null, and the getters
 * return the live lists, which the parser appends to directly.
 */
package com.b.w.communication;

import com.b.w.data.AdConfig;
import com.b.w.data.InitData;

import java.util.ArrayList;

public class InitDataTemp {

private ArrayList<InitData> lstInitData;
	
	private ArrayList<AdConfig> lstAdConfig;
	
	public InitDataTemp() {
		lstInitData = new ArrayList<InitData>();
		lstAdConfig = new ArrayList<AdConfig>();
	}


	public ArrayList<InitData> getLstInitData() {
		return lstInitData;
	}


	public void setLstInitData(ArrayList<InitData> lstInitData) {
		this.lstInitData = lstInitData;
	}


	public ArrayList<AdConfig> getLstAdConfig() {
		return lstAdConfig;
	}


	public void setLstAdConfig(ArrayList<AdConfig> lstAdConfig) {
		this.lstAdConfig = lstAdConfig;
	}
	
	
	
}
