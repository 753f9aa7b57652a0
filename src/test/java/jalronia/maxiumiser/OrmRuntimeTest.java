package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.maxiumiser.h2zero.deleter.StoryStatisticDeleter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;
import jalronia.maxiumiser.h2zero.finder.UserFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.StoryStatistic;
import jalronia.maxiumiser.util.DataSourceProvider;

/**
 * The rules of the ORM runtime stand-in that the jobs rest on, on a new database.
 */
class OrmRuntimeTest {
	@BeforeAll
	static void createDatabase() throws Exception {
		ProgramTest.wipeDataFolder();
		DataSourceProvider.initialise();
	}

	@Test
	void insertGivesTheGeneratedIdBackAndNullsStayNull() {
		Author author = new Author(null, "mediumid1", "Name", "username", "", "");
		author.insertSilent();

		assertNotNull(author.getIdAuthor());
		Author found = AuthorFinder.findByPrimaryKeySilent(author.getIdAuthor());
		assertEquals("mediumid1", found.getTxtIdMedium());
		assertNull(found.getIdAuthorStatus());
		assertNull(found.getDtmStartedFollowing());
	}

	@Test
	void updateWritesOnlyADirtyModel() {
		StoryStatistic storyStatistic = new StoryStatistic(null, 1, 0, 0, 0, 0, 0, 0);
		storyStatistic.insertSilent();
		StoryStatistic other = StoryStatisticFinder.findFirstSilent(null, 1, 0);
		other.setNumFound(5);
		other.updateSilent();

		// unchanged since it was inserted, so nothing is written over the other's change
		storyStatistic.updateSilent();
		assertEquals(5, StoryStatisticFinder.findFirstSilent(null, 1, 0).getNumFound());

		storyStatistic.setNumFound(7);
		storyStatistic.updateSilent();
		assertEquals(7, StoryStatisticFinder.findFirstSilent(null, 1, 0).getNumFound());
		StoryStatisticDeleter.deleteAllSilent();
	}

	@Test
	void upsertInsertsThenUpdatesTheSameRow() {
		StoryStatistic storyStatistic = new StoryStatistic(null, 1, 0, 0, 0, 0, 0, 0);
		storyStatistic.upsertSilent();
		storyStatistic.setNumIgnored(3);
		storyStatistic.upsertSilent();

		// a unique finder: a second row would give null
		StoryStatistic found = StoryStatisticFinder.findFirstSilent(null, null, null);
		assertEquals(storyStatistic.getIdStoryStatistic(), found.getIdStoryStatistic());
		assertEquals(3, found.getNumIgnored());
		StoryStatisticDeleter.deleteAllSilent();
	}

	@Test
	void silentFindersGiveNullWhenNothingMatches() throws SQLException {
		assertNull(UserFinder.findFirstSilent(null, 1, 0));
		try (Connection connection = ConnectionManager.getConnection()) {
			assertNull(StoryStatisticFinder.findByPrimaryKeySilent(connection, 999L));
		}
	}
}
