/*
 * Build-wide constants: a test flag, a database version number, an expiry value and the
 * application version string.
 */
package jalronia.maxiumiser.util;

public class BuilderConstants {
	public static final boolean isTest = false;
	public static final int dbVersion = 1;
	public static final long testExpiry = 1703212099856L;
	public static final String currentVersion = "1.2.0";

}
