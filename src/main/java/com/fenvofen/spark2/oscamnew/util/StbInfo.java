package com.fenvofen.spark2.oscamnew.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The box's network connection and its address.
 */
public class StbInfo {

	/**
	 * The ConnectivityManager type of the connected network, or -1 when there is none.
	 */
	public static int getConnectedType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return info.getType();
		}
		return -1;
	}

	/**
	 * The address of the interface that carries a connection of the given type.
	 */
	public static String getConnectedTypeIp(Context context, int type) {
		switch (type) {
		case ConnectivityManager.TYPE_WIFI:
			return getDeviceIp("wlan0");
		case ConnectivityManager.TYPE_MOBILE:
			return getDeviceIp("ppp0");
		default:
			return getDeviceIp("eth0");
		}
	}

	/**
	 * The first IPv4 address of the interface, or "" when it has none.
	 */
	public static String getDeviceIp(String iface) {
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName(iface);
			if (networkInterface != null) {
				Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
