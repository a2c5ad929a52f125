/*
 * Stand-in for SK T store's in-app purchase library settings (com.feelingk.iap), with only the fields the payment
 * code sets.
 */
package com.feelingk.iap;

public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
