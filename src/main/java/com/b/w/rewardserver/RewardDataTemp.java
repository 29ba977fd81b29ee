/*
 * Plain holder for one reward's fields, which DataAccess fills one by one from the server's JSON
 * response.
 */
package com.b.w.rewardserver;

public class RewardDataTemp {
	public int rewardId;
	public String rewardPreview;
	public String rewardTittle;
	public String rewardDescription;
	public int rewardAmount;
	public String rewardTag;
	public boolean vibrate;
	public boolean sound;
	public boolean customData;
	public boolean active;
	public boolean open;
}
