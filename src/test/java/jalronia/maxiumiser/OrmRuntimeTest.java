/*
 * Checks the model and finder rules the program relies on, on a fresh database and without
 * starting the program. Insert fills in the generated key and keeps nulls, update writes only when
 * a model has changed, and a failed update keeps the change pending. Validate accepts nulls where
 * they are allowed, upsert inserts and then updates the same row, and silent finders return null
 * when nothing matches. The tests share one database in no fixed order, so each test that adds
 * story statistics or users deletes them before it ends, since several finders take the first or
 * only row.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.base.model.sqlite3.ModelBase;
import jalronia.maxiumiser.h2zero.deleter.StoryStatisticDeleter;
import jalronia.maxiumiser.h2zero.deleter.UserDeleter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.finder.DbVersionFinder;
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.finder.UserFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.DbVersion;
import jalronia.maxiumiser.h2zero.model.Story;
import jalronia.maxiumiser.h2zero.model.StoryStatistic;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.util.DataSourceProvider;

/**
 * The rules of the ORM runtime stand-in and the models that the program rests on, on a new
 * database.
 */
class OrmRuntimeTest {
	@BeforeAll
	static void createDatabase() throws Exception {
		ProgramTest.wipeDataFolder();
		// Creates the database and its tables in the wiped folder before any test runs.
		DataSourceProvider.initialise();
	}

	@Test
	void insertGivesTheGeneratedIdBackAndNullsStayNull() {
		// The six-argument constructor leaves the status and the start-following date unset, which
		// the assertions below read back as null.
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
		// A second model of the same row, so one copy can change the row while the first stays
		// unchanged.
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

	private static void failOnceThenUpdate(ModelBase model, Connection closed) {
		// The closed connection makes update throw SQLException; updateSilent then borrows a new
		// connection and must still write the pending change.
		assertThrows(SQLException.class, () -> model.update(closed));
		model.updateSilent();
	}

	/**
	 * An update that failed, here on a closed connection, leaves each model dirty, so the next one
	 * writes the change.
	 */
	@Test
	void anUpdateThatFailedIsWrittenByTheNextOne() throws SQLException {
		// Borrowed and closed at once, so any statement run on it fails.
		Connection closed = ConnectionManager.getConnection();
		closed.close();

		Author author = new Author(null, "mediumid2", "Name", "username2", "", "");
		author.insertSilent();
		author.setNmAuthor("Other Name");
		failOnceThenUpdate(author, closed);
		assertEquals("Other Name", AuthorFinder.findByPrimaryKeySilent(author.getIdAuthor()).getNmAuthor());

		Topic topic = TopicFinder.findByTxtSlugTopicSilent("programming");
		topic.setFlIsSelected(true);
		failOnceThenUpdate(topic, closed);
		assertTrue(TopicFinder.findByTxtSlugTopicSilent("programming").getFlIsSelected());

		Story story = new Story(null, author.getIdAuthor(), topic.getIdTopic(), "story2", "Title", "", "", "", new Timestamp(0), false);
		story.insertSilent();
		story.setFlIsEvaluated(true);
		failOnceThenUpdate(story, closed);
		assertTrue(StoryFinder.findByTxtIdStorySilent("story2").getFlIsEvaluated());

		User user = new User(null, "username2", "mediumid2", 0, 0, 0, 0, 0, 0, 0, false, false, false, "", "");
		user.insertSilent();
		user.setNumFollowers(3);
		failOnceThenUpdate(user, closed);
		assertEquals(3, UserFinder.findFirstSilent(null, 1, 0).getNumFollowers());
		// Removed so that silentFindersGiveNullWhenNothingMatches still finds no user, whichever
		// order the tests run in.
		UserDeleter.deleteAllSilent();

		DbVersion dbVersion = DbVersionFinder.findFirstVersionSilent();
		dbVersion.setNumDbVersion(2L);
		failOnceThenUpdate(dbVersion, closed);
		assertEquals(2L, DbVersionFinder.findFirstVersionSilent().getNumDbVersion());

		StoryStatistic storyStatistic = new StoryStatistic(null, 1, 0, 0, 0, 0, 0, 0);
		storyStatistic.insertSilent();
		storyStatistic.setNumFound(4);
		failOnceThenUpdate(storyStatistic, closed);
		assertEquals(4, StoryStatisticFinder.findFirstSilent(null, 1, 0).getNumFound());
		StoryStatisticDeleter.deleteAllSilent();
	}

	@Test
	void validateTakesANullInANullableColumn() {
		// Each model has nulls in its nullable columns, starting with the id, and validate still
		// returns a non-null result.
		assertNotNull(new Author(null, "mediumid3", "Name", "username3", "", "").validate());
		assertNotNull(new Topic(null, "Name", "slug", "", false, true, false, 0L, 0L).validate());
		assertNotNull(new User(null, "username3", "mediumid3", 0, 0, 0, 0, 0, 0, 0, false, false, false, "", "").validate());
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
			// No row has the id 999; the variant that takes a connection also returns null.
			assertNull(StoryStatisticFinder.findByPrimaryKeySilent(connection, 999L));
		}
	}
}
