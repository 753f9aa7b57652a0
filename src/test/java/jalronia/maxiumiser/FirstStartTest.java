/*
 * Starts the program on an empty data folder with no stored user and checks, in order, what the
 * first start creates and shows. The first test reads the new database directly for the table
 * count, the author statuses, the schema version and one topic per line of the tags file. The
 * later tests use the same running window for the debug log and the trial screen.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.scene.control.MenuBar;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.DbVersionFinder;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;

/**
 * The first start, with no user stored, and the debug messages window; then the trial screen
 * that a test build shows first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FirstStartTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		launch();
	}

	@Test
	@Order(1)
	void createsTheDataAndOpensOnTheOnboardingStart() throws Exception {
		assertTrue(new File(Constants.APP_PROPERTIES_LOCATION).isFile());
		// Table names starting with sqlite belong to SQLite itself, so excluding them leaves only
		// the seven tables the program creates.
		assertEquals(7, count("select count(*) from sqlite_master where type = 'table' and name not like 'sqlite%'"));
		assertEquals(4, count("select count(*) from author_status"));
		assertEquals(1L, DbVersionFinder.findFirstVersionSilent().getNumDbVersion());
		// There is one topic row per line of tags.tsv, so adding a line there changes the expected
		// count without touching this test.
		assertEquals(Files.readAllLines(Path.of("src/main/resources/tags.tsv")).size(), TopicCounter.countAll());

		assertTrue(isShown("#buttonFindMyDetails"));
		assertTrue(((MenuBar) find("#menuBar")).getMenus().size() > 0);
		// The onboarding window opens 320 wide and at least 600 high.
		assertEquals(320, stage().getWidth());
		assertTrue(stage().getHeight() >= 600);
	}

	@Test
	@Order(2)
	void debugWindowShowsTheProgramsMessages() throws Exception {
		// Called from the test thread, so the text reaches the text area later, and waitUntil
		// polls for it.
		MaxiumiserDesktopApplication.appendToDebugLog("A message for the debug window");

		waitUntil(() -> ((TextArea) find("#textAreaMessages")).getText().contains("A message for the debug window"));
	}

	@Test
	@Order(3)
	void theTrialScreenShowsTheExpiryAndPastItOkStaysDisabled() {
		switchScene(CurrentScene.TRIAL_MODE);

		assertTrue(text("#textExpiryDate").startsWith("2023-12-22"));
		assertTrue(find("#buttonOK").isDisabled());
	}

	/**
	 * Runs a single-value query and reads the first column of the first row; a query that returns
	 * no row makes getInt throw SQLException.
	 */
	private static int count(String query) throws SQLException {
		try (Connection connection = ConnectionManager.getConnection();
				ResultSet resultSet = connection.prepareStatement(query).executeQuery()) {
			resultSet.next();
			return(resultSet.getInt(1));
		}
	}
}
