package com.telvevia.inappproducts;

import org.appcelerator.kroll.KrollExternalModule;

// The module's bootstrap, registered with the runtime under "com.telvevia.inappproducts".
public class InappproductsBootstrap implements KrollExternalModule
{
}
