/*
 * Command-line build step, run from the project root with exactly "test" or "prod". It reads
 * version and dbVersion from gradle.properties, makes a random UUID and a test expiry 30 days
 * ahead, and writes the UUID back into gradle.properties. It then fills two text templates with
 * these values: a Java constants class written into the util source package, and a jpackage.sh
 * script. Most failures print to stderr and end the process with status -1, but a failed rewrite
 * of gradle.properties throws instead.
 */
package jalronia.maxiumiser.builder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Properties;
import java.util.UUID;

public class Builder {

	/**
	 * System.exit never returns, so main relies on this call to stop before it reads a missing or
	 * invalid argument.
	 */
	private static void errorAndExit(String errorMessage) {
		System.err.println(errorMessage);
		System.exit(-1);
	}

	public static void main(String[] args) {
		if(args.length == 0) {
			errorAndExit("Expecting one argument, either 'test' or 'prod'.");
		}

		// Only "test" changes this, and any value other than "test" or "prod" exits before the
		// flag is used.
		boolean isTest = false;

		if(args[0].equals("test")) {
			isTest = true;
		} else if (args[0].equals("prod")) {
			isTest = false;
		} else {
			errorAndExit("Parameter __MUST__ be either 'test' or 'prod' - case sensitive.");
		}

		File versionFile = new File("./gradle.properties");

		Properties versionProperties = new Properties();
		try(FileInputStream fileInputStream = new FileInputStream(versionFile)) {
			versionProperties.load(fileInputStream);
		} catch (IOException ioe) {
			errorAndExit("Could not find the version.properties file, exiting...");
		}

		Properties builderProperties = new Properties();

		String uuidString = UUID.randomUUID().toString();
		builderProperties.put("uuid", uuidString);
		builderProperties.put("isTest", "" + isTest);
		// Properties rejects null values, so a missing dbVersion or version key in
		// gradle.properties makes put throw NullPointerException.
		builderProperties.put("dbVersion", versionProperties.getProperty("dbVersion"));
		builderProperties.put("version", versionProperties.getProperty("version"));

		Calendar calendar = Calendar.getInstance();
		// add a month
		calendar.add(Calendar.DAY_OF_MONTH, 30);
		// This is milliseconds since the epoch with an "L" suffix, such as 1700000000000L, so it
		// is a valid long literal in the generated source. Because 30 days are added, not a
		// calendar month, a run on 1 February of a non-leap year gives 3 March.
		builderProperties.put("testExpiry", calendar.getTime().getTime() + "L");

		// store rewrites the whole file from the loaded keys plus uuid and adds a timestamp
		// header, so the file's earlier comments and key order are lost.
		versionProperties.put("uuid", uuidString);
		try (FileOutputStream fileOutputStream = new FileOutputStream(versionFile)) {
			versionProperties.store(fileOutputStream, null);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// now write out the builder constants files
		File buildConstantsFile = new File("./src/main/java/jalronia/maxiumiser/util/BuilderConstants.java");
		// This overwrites the checked-in constants class, so the project must be compiled again
		// after this step for the new values to take effect.
		try (FileOutputStream fos = new FileOutputStream(buildConstantsFile)) {
			fos.write(getBuilderConstantsFile(builderProperties).getBytes(StandardCharsets.UTF_8));
			fos.flush();
		} catch (IOException ioe) {
			errorAndExit("Could not write out the BuilderConstants.java file: " + ioe.getMessage());
		}

		File jpackageFile = new File("./jpackage.sh");
		try (FileOutputStream fos = new FileOutputStream(jpackageFile)) {
			fos.write(getJPackage(builderProperties).getBytes(StandardCharsets.UTF_8));
			fos.flush();
		} catch (IOException ioe) {
			errorAndExit("Could not write out the jpackage.sh file: " + ioe.getMessage());
		}
	}

	/**
	 * The script moves module-info.java into place only while gradle runs jpackage, then moves it
	 * back. Both %s slots take the version, so the mv and fileicon lines name the same dmg file.
	 */
	private static String getJPackage(Properties builderProperties) {
		final String JPACKAGE_TEMPLATE = """
				mv src/main/java/module-info.java.old src/main/java/module-info.java

				./gradlew jpackage --info

				mv src/main/java/module-info.java src/main/java/module-info.java.old

				# note that you need to brew install fileicon for the bellow to work

				mv build/jpackage/MaxiumiserDesktop-%s.dmg dist/mac

				fileicon set dist/mac/MaxiumiserDesktop-%s.dmg src/packaging/MaxiumiserDesktop-volume.icns

				# we probably need to sign it at some point

				""";

		return (String.format(
				JPACKAGE_TEMPLATE,
				builderProperties.getProperty("version"),
				builderProperties.getProperty("version")
		));
	}
	/**
	 * Arguments fill the slots in order: isTest, dbVersion, testExpiry, version. The first three
	 * go in unquoted, so they must already be a valid boolean, int and long literal, while the
	 * version is placed inside quotes.
	 */
	private static String getBuilderConstantsFile(Properties builderProperties) {
		final String BUILDER_CONSTANTS_TEMPLATE = """
				package jalronia.maxiumiser.util;
				/*
				 * The builder.constants file is generated (see jalronia.maxiumiser.Builder)
				 * from gradle.properties, and builder.properties
				 */
				
				public class BuilderConstants {
				  public static final boolean isTest = %s;
				  public static final int dbVersion = %s;
				  public static final long testExpiry = %s;
				  public static final String currentVersion = "%s";
				}
				""";

		return (String.format(
				BUILDER_CONSTANTS_TEMPLATE,
				builderProperties.getProperty("isTest"),
				builderProperties.getProperty("dbVersion"),
				builderProperties.getProperty("testExpiry"),
				builderProperties.getProperty("version")
		));
	}
}
