// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
}
