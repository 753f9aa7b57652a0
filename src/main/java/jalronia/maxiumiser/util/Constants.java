/*
 * Resolves per-user file locations once, when the class is first initialised. The static block
 * asks AppDirs for the user data directory, derives the properties and avatar paths from it, and
 * creates the directory on disk. The class also holds two shared date formatters.
 */
package jalronia.maxiumiser.util;

import java.io.File;
import java.text.SimpleDateFormat;

import net.harawata.appdirs.AppDirs;
import net.harawata.appdirs.AppDirsFactory;

public class Constants {
	public static String APP_DATA_DIRECTORY = null;
	public static String APP_PROPERTIES_LOCATION = null;
	public static String APP_AVATAR_LOCATION = null;

	static {
		AppDirs appDirs = AppDirsFactory.getInstance();
		APP_DATA_DIRECTORY = appDirs.getUserDataDir("MaxiumiserDesktop", null, "Jalronia");
		APP_PROPERTIES_LOCATION = APP_DATA_DIRECTORY + File.separator + "maxiumiser-desktop.properties";
		APP_AVATAR_LOCATION = APP_DATA_DIRECTORY + File.separator + "avatar.png";

		// The boolean that mkdirs returns is ignored, so a directory that already exists is not
		// treated as an error.
		File file = new File(APP_DATA_DIRECTORY);
		//noinspection ResultOfMethodCallIgnored
		file.mkdirs();
	}

	/**
	 * SimpleDateFormat instances are not thread-safe, so callers that share these from several
	 * threads must synchronise.
	 */
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Seconds follow a dot instead of a colon, for example "2020-01-31 14:05.09".
	 */
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT_FULL_SECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");

}
