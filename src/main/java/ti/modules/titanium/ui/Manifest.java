package ti.modules.titanium.ui;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Same value as the copy in com.valvitia.valvitia.Manifest; change both together.
		 */
		public static final String C2D_MESSAGE = "com.valvitia.valvitia.permission.C2D_MESSAGE";
	}
}
