/*
 * Mutable holder for one reward notification's texts, alert flags and switches, consumed by SR.
 */
package com.b.w.reward;

public class NotificationData {
	public String rewardPreview;
	public String rewardTittle;
	public String rewardBody;
	public boolean sound;
	public boolean vibrate;
	public String rewardTag;
	public boolean active;
	public boolean open;
	public boolean customData;
}
