package com.valvitia.valvitia;

import org.appcelerator.kroll.util.KrollAssetHelper;

// The app ships no encrypted assets, so this holds no decoder.
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
}
