// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
}
