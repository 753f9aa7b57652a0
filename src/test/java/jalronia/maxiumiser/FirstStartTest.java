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
import org.junit.jupiter.api.Test;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.DbVersionFinder;
import jalronia.maxiumiser.util.Constants;

/**
 * Jobs 1 and 3: the first start, with no user stored, and the debug messages window.
 */
class FirstStartTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		launch();
	}

	@Test
	void createsTheDataAndOpensOnTheOnboardingStart() throws Exception {
		assertTrue(new File(Constants.APP_PROPERTIES_LOCATION).isFile());
		assertEquals(7, count("select count(*) from sqlite_master where type = 'table' and name not like 'sqlite%'"));
		assertEquals(4, count("select count(*) from author_status"));
		assertEquals(1L, DbVersionFinder.findFirstVersionSilent().getNumDbVersion());
		assertEquals(Files.readAllLines(Path.of("src/main/resources/tags.tsv")).size(), TopicCounter.countAll());

		assertTrue(isShown("#buttonFindMyDetails"));
		assertTrue(((MenuBar) find("#menuBar")).getMenus().size() > 0);
		assertEquals(320, stage().getWidth());
		assertTrue(stage().getHeight() >= 600);
	}

	@Test
	void debugWindowShowsTheProgramsMessages() throws Exception {
		MaxiumiserDesktopApplication.appendToDebugLog("A message for the debug window");

		waitUntil(() -> ((TextArea) find("#textAreaMessages")).getText().contains("A message for the debug window"));
	}

	private static int count(String query) throws SQLException {
		try (Connection connection = ConnectionManager.getConnection();
				ResultSet resultSet = connection.prepareStatement(query).executeQuery()) {
			resultSet.next();
			return(resultSet.getInt(1));
		}
	}
}
