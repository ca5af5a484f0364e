// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.titanium.util;

import android.content.Intent;

public interface TiActivitySupport
{
	void launchActivityForResult(Intent intent, int code, TiActivityResultHandler handler);
}
