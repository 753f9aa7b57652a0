/*
 * Starts the program with a user, a subscription and a saved window position already present, then
 * checks the main window and the menus, ending with Quit. Setup writes x, y and height to the
 * properties file before launch. The first test checks that the program reads these values at
 * start, and the last checks that it writes them back on quit. Quit must be the last test because
 * it ends the program; the security manager turns its exit into an exception so the test can still
 * read the file.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.TabPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.testfx.util.WaitForAsyncUtils;

import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.util.Constants;

/**
 * A later start with a user stored, then the menus and the information part of the Settings
 * tab. Quitting comes last, as it ends the program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LaterStartTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		// storeUser stores the user without an email; one is set and saved here so the program has
		// an address under which to look up the subscription.
		User user = storeUser("alice");
		user.setTxtAddressEmail("alice@example.com");
		user.updateSilent();
		// Active from one second before the server's clock to one day after it.
		stubServer.registerSubscription("alice@example.com", stubServer.now() - 1000, stubServer.now() + 86400000L, true);

		Properties properties = new Properties();
		properties.put("x", "40.0");
		properties.put("y", "30.0");
		properties.put("height", "700.0");
		// Written before launch, so the program finds it and places the window there.
		try (FileOutputStream fileOutputStream = new FileOutputStream(Constants.APP_PROPERTIES_LOCATION)) {
			properties.store(fileOutputStream, null);
		}
		launch();
	}

	@Test
	@Order(1)
	void opensOnTheMainWindowAtTheSavedPlaceAndLooksUpTheSubscription() throws Exception {
		assertEquals(5, ((TabPane) find("#tabPane")).getTabs().size());
		assertEquals(40, stage().getX());
		assertEquals(30, stage().getY());
		assertEquals(700, stage().getHeight());

		// The subscription lookup runs in the background after the window shows, so the test polls
		// for the static field to be set.
		waitUntil(() -> null != MaxiumiserDesktopApplication.subscription);
		assertTrue(MaxiumiserDesktopApplication.subscription.getIsActive());
	}

	@Test
	@Order(2)
	void theInformationShowsTheDataFolderAndPropertiesFile() {
		fireMenuItem("Settings");

		assertEquals(Constants.APP_DATA_DIRECTORY, text("#textBaseLocation"));
		assertEquals(Constants.APP_PROPERTIES_LOCATION, text("#textPropertiesFileLocation"));
	}

	@Test
	@Order(3)
	void aboutShowsTheVersionAndHelpOpensInTheBrowser() throws Exception {
		fireMenuItem("About");

		waitUntil(() -> isShown("#textVersion"));
		assertEquals("Version: 1.2.0", text("#textVersion"));
		fireText("Close");

		fireMenuItem("Help");
		waitUntilOpenedInBrowser("https://desktop-app.example/maxiumiser-desktop/usage/");
	}

	@Test
	@Order(4)
	void theUpgradeMenuShowsOnlyForAnotherVersion() throws Exception {
		// The stub server reports the program's own version, so no update is found and Upgrade
		// stays hidden.
		assertFalse(HttpHelper.checkForUpdates());
		assertFalse(menuItem("Upgrade").isVisible());

		// Once the server reports another version, the check returns true and the menu action
		// shows Upgrade.
		stubServer.setVersion("1.3.0");
		assertTrue(HttpHelper.checkForUpdates());
		fireMenuItem("Check for updates");
		waitUntil(() -> menuItem("Upgrade").isVisible());
	}

	@Test
	@Order(5)
	void quitSavesThePlaceAndHeight() throws Exception {
		// Moves the window so the saved x shows whether Quit wrote the current position; y and
		// height stay as loaded.
		interact(() -> stage().setX(55));
		// Quit ends the JVM: the exit is refused here, so the test can read what was saved
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) { }

			@Override
			public void checkExit(int status) {
				throw new SecurityException("Quit called exit " + status);
			}
		});
		try {
			Platform.runLater(menuItem("Quit")::fire);
			// the JavaFX thread has ended, so this waits without it
			WaitForAsyncUtils.waitFor(30, TimeUnit.SECONDS, () -> "55.0".equals(savedProperties().getProperty("x")));
			assertEquals("30.0", savedProperties().getProperty("y"));
			assertEquals("700.0", savedProperties().getProperty("height"));
		} finally {
			// Removing the manager in finally lets the JVM end normally after the test.
			System.setSecurityManager(null);
		}
	}

	/**
	 * Reads the properties file anew on each call, so each poll sees the latest write.
	 */
	private static Properties savedProperties() throws Exception {
		Properties properties = new Properties();
		try (FileInputStream fileInputStream = new FileInputStream(Constants.APP_PROPERTIES_LOCATION)) {
			properties.load(fileInputStream);
		}
		return(properties);
	}
}
