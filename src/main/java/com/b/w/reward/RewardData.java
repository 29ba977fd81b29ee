/*
 * Plain holder for a reward amount and its popup title and message.
 */
package com.b.w.reward;

public class RewardData {
	public int reward;
	public String popupTittle;
	public String popupMessage;
}
