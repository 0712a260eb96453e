// Stands in for the AMap location SDK (not served by any registry): hands on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers each AMapLocationListener with the platform's providers and hands every platform fix
 * on as an AMapLocation.
 */
public class LocationManagerProxy {

	private LocationManager manager;
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * The network provider ("lbs") listens to the platform's network and GPS providers; any other
	 * name is asked of the platform as it is.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener platform = wrap(listener);
		listeners.put(listener, platform);
		String[] names = LocationProviderProxy.AMapNetwork.equals(provider)
				? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }
				: new String[] { provider };
		List<String> known = manager.getAllProviders();
		for (String name : names) {
			if (!known.contains(name)) {
				continue;
			}
			try {
				manager.requestLocationUpdates(name, minTime, minDistance, platform,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				Log.w("LocationManagerProxy", "no permission for " + name);
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platform = listeners.remove(listener);
		if (platform != null) {
			manager.removeUpdates(platform);
		}
	}

	public void destory() {
		for (LocationListener platform : listeners.values()) {
			manager.removeUpdates(platform);
		}
		listeners.clear();
	}

	private static LocationListener wrap(final AMapLocationListener listener) {
		return new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
	}
}
