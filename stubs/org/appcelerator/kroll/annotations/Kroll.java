// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll.annotations;

public @interface Kroll
{
	@interface module
	{
		String name();
		String id();
	}

	@interface method
	{
	}

	@interface getProperty
	{
	}

	@interface argument
	{
		boolean optional();
	}
}
