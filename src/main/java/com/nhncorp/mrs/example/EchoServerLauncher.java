package com.nhncorp.mrs.example;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.R;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * MRS Echo server example Launcher
 * 
 */
public class EchoServerLauncher extends Activity {
	/** Intent extra naming the MRS router, "host:port". */
	public static final String EXTRA_ROUTER = "router";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		WifiManager wifiManager = (WifiManager) getSystemService (Context.WIFI_SERVICE);
		// Asks to turn Wi-Fi on but does not wait for it to come up before continuing.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}

		// getConfiguredNetworks can return null, for example while Wi-Fi is still off, and that
		// is treated as no network available.
		List<WifiConfiguration> apList = wifiManager.getConfiguredNetworks();
		if (apList != null && apList.size() > 0) {
			WifiConfiguration firstWifi = apList.get(0);
			int netId = firstWifi.networkId;
			Log.i("MRS","Network ID : "+netId);
			// true disables the other configured networks so this one is used.
			wifiManager.enableNetwork(netId, true);
		}
		else {
			Log.w("MRS", "No WIFI available");
		}

		// Area 0, with the same id used for both the multicast and the anycast group.
		String args[] = {"0", "1234", "1234"};

		// The MRS router as "host:port": the intent extra EXTRA_ROUTER when given (e.g. a router on this machine),
		// else the demo's own router.
		String router = getIntent().getStringExtra(EXTRA_ROUTER);
		if (router == null) {
			router = "10.64.50.210:1010";
		}
		int colonAt = router.lastIndexOf(':');

		MRSConfig config = new MRSConfig();
		config.addSocketAddress(new InetSocketAddress(router.substring(0, colonAt), Integer.parseInt(router.substring(colonAt + 1))));

		EchoServer.setConfig(config);
		try {
			// This runs on the UI thread, so any blocking work in EchoServer setup blocks
			// onCreate.
			EchoServer.main(args);
		} catch (IllegalMRSObjectException e) {
			e.printStackTrace();
		}
	}
}
