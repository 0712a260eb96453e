// Stands in for the AMap location SDK (not served by any registry): a fix with its extras.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * A copy of a platform fix. Its extras are never null, so callers can read "desc" from them.
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
		// This stub never fills "desc", so reading it gives null, whereas the AMap SDK puts the
		// address text there.
		if (getExtras() == null) {
			setExtras(new Bundle());
		}
	}
}
