// Stands in for the AMap location SDK (not served by any registry): the provider names.
package com.amap.api.location;

public class LocationProviderProxy {

	/** The network ("lbs") provider; it is served by the platform's network and GPS providers. */
	public static final String AMapNetwork = "lbs";
}
