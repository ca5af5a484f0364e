// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

public class KrollModuleInfo
{
	public final String id, details;

	public KrollModuleInfo(String name, String id, String guid, String version, String description, String author, String license, String copyright)
	{
		this.id = id;
		details = String.join(", ", name, id, guid, version, description, author, license, copyright);
	}
}
