// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
	}

	/**
	 * Drops the crypt, whereas Titanium keeps it to decrypt assets when they are read.
	 */
	public static void setAssetCrypt(AssetCrypt crypt)
	{
	}
}
