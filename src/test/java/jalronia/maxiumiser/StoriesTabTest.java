/*
 * Drives the Stories tab and the story refresh against the stub server, whose fixed stories and
 * authors give the expected counts. Setup selects Programming and Writing and launches the
 * program, and the tests run in order on one database. Tests 1 to 3 work through the UI: refresh,
 * evaluate two stories, then clear the rest. From test 4 on, refreshAgain empties stories and
 * authors and runs a refresh directly. Each of those tests changes one setting of the in-memory
 * user around the refresh and restores it before asserting, so a failing assertion does not carry
 * the change into the next test.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javafx.scene.control.Button;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.counter.StoryCounter;
import jalronia.maxiumiser.h2zero.deleter.AuthorDeleter;
import jalronia.maxiumiser.h2zero.deleter.StoryDeleter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.model.Story;
import jalronia.maxiumiser.h2zero.model.StoryStatistic;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.util.CurrentScene;

/**
 * The Stories tab, then the rules the story refresh rests on, each run on no stored stories or
 * authors. The topics Programming and Writing are selected.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StoriesTabTest extends ProgramTest {
	/**
	 * Looked up once in setup and then compared by id in storiesOf.
	 */
	private static Topic programming;
	private static Topic writing;

	@BeforeAll
	static void start() throws Exception {
		startServers();
		storeUser("alice");
		programming = TopicFinder.findByTxtSlugTopicSilent("programming");
		writing = TopicFinder.findByTxtSlugTopicSilent("writing");
		for (Topic topic : new Topic[] { programming, writing }) {
			topic.setFlIsSelected(true);
			topic.updateSilent();
		}
		launch();
	}

	/**
	 * Loads every stored story and filters by topic id in memory. equals compares the boxed ids by
	 * value.
	 */
	private static List<Story> storiesOf(Topic topic) {
		return(StoryFinder.findAllSilent().stream().filter(story -> story.getIdTopic().equals(topic.getIdTopic())).toList());
	}

	private static boolean isStored(String txtIdStory) {
		return(null != StoryFinder.findByTxtIdStorySilent(txtIdStory));
	}

	/**
	 * Runs a refresh on no stored stories and only the given authors; it can't wait a day.
	 */
	private static StoryStatistic refreshAgain(Author... knownAuthors) throws TimeoutException {
		// Deleting first makes each rule test start empty, so the stored stories and the statistic
		// reflect only this refresh. The given authors are inserted so that they count as already
		// known.
		StoryDeleter.deleteAllSilent();
		AuthorDeleter.deleteAllSilent();
		for (Author author : knownAuthors) {
			author.insertSilent();
		}
		// Switching scenes starts the refresh directly, because test 1 leaves the Refresh button
		// disabled.
		switchScene(CurrentScene.REFRESH_STORIES);
		waitForDone();
		// Read after waitForDone, so it holds the totals of the finished refresh.
		return(StoryStatisticFinder.findFirstSilent(null, null, null));
	}

	@Test
	@Order(1)
	void refreshStoresThisMonthsStoriesOfEachTopicWithinTheLimit() throws Exception {
		fireMenuItem("Stories");
		assertEquals("Refresh stories for 2 topics", ((Button) find("#buttonRefreshStories")).getText());
		fire("#buttonRefreshStories");
		waitForDone();

		// 14 Programming stories this month, 10 kept; 5 Writing ones, one of them already kept
		assertEquals(10, storiesOf(programming).size());
		assertEquals(4, storiesOf(writing).size());
		// 10 Programming plus 4 Writing gives the 14 stories the Evaluate button offers.
		assertEquals("Evaluate 14 stories", ((Button) find("#buttonEvaluateStories")).getText());
		assertTrue(find("#vboxStoryStatistics").isVisible());
		assertTrue(text("#textStoryNumFound").startsWith("Found: "));
		// The button stays disabled after a refresh, which is why refreshAgain switches scenes
		// instead of pressing it.
		assertTrue(((Button) find("#buttonRefreshStories")).isDisabled());
	}

	@Test
	@Order(2)
	void evaluatingAStoryMarksItAndSettlesAWaitingAuthor() throws Exception {
		fire("#buttonEvaluateStories");
		// Each evaluated story lowers this by one: 14 now, 13 after Follow, 12 after Ignore.
		assertEquals("14 to go...", text("#textNumberToGo"));
		// the oldest first: Small Poems for Long Commutes, by quietpen, a week old
		assertEquals("Small Poems for Long Commutes", text("#labelStoryTitle"));
		assertEquals("Topic: Writing", text("#textTopicName"));
		assertEquals("(@quietpen)", text("#textAuthorUsername"));
		assertEquals(DateHelper.getDateDifference(StoryFinder.findByTxtIdStorySilent("st029").getDtmFirstPublished()), text("#textStoryFound"));
		// Follow stays disabled until the story page has been opened in the browser.
		assertTrue(((Button) find("#buttonFollow")).isDisabled());

		fire("#buttonViewStoryPage");
		waitUntilOpenedInBrowser(stubServer.getBase() + "/@quietpen/st029");
		fire("#buttonFollow");
		assertTrue(StoryFinder.findByTxtIdStorySilent("st029").getFlIsEvaluated());
		// Following marks the story evaluated and moves its waiting author to the to-be-evaluated
		// status.
		assertEquals(AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE, AuthorFinder.findByTxtIdMediumSilent("0b1e2f3a6006").getIdAuthorStatus());

		assertEquals("13 to go...", text("#textNumberToGo"));
		String nextTitle = text("#labelStoryTitle");
		fire("#buttonIgnore");
		Story ignored = StoryFinder.findAllSilent().stream().filter(story -> story.getTxtTitle().equals(nextTitle)).findFirst().orElseThrow();
		assertTrue(ignored.getFlIsEvaluated());
		// Ignore also marks the story evaluated, and it sets the story's author to ignored.
		assertEquals(AuthorStatus.IGNORED_PRIMARY_KEY_VALUE, ignored.getAuthor().getIdAuthorStatus());
		assertEquals("12 to go...", text("#textNumberToGo"));
		// Leaves the evaluation scene. Test 3 then waits for the tab's Clear button to show again.
		fireText("Done");
	}

	@Test
	@Order(3)
	void clearingDeletesTheStoriesNotEvaluated() throws Exception {
		waitUntil(() -> isShown("#buttonClearRemainingStories"));
		fire("#buttonClearRemainingStories");
		fireText("Cancel");
		// Cancel deletes nothing, so the 12 unevaluated stories remain.
		assertEquals(12, StoryCounter.countAllToBeEvaluatedSilent());

		fire("#buttonClearRemainingStories");
		fireText("Clear");
		assertEquals(0, StoryCounter.countAllToBeEvaluatedSilent());
		// Clear deletes only unevaluated stories, so the 2 evaluated in test 2 remain.
		assertEquals(2, StoryFinder.findAllSilent().size());
		assertEquals("No stories to evaluate", ((Button) find("#buttonEvaluateStories")).getText());

		// Opened with nothing left, the evaluation scene shows its empty message.
		switchScene(CurrentScene.EVALUATE_STORIES);
		assertEquals("No Stories to evaluate.", text("#textNumberToGo"));
		fireText("Done");
	}

	@Test
	@Order(4)
	void storiesOlderThanTheSettingAreLeftOut() throws Exception {
		// 4 hours: 3 Programming stories and 1 Writing one are younger
		MaxiumiserDesktopApplication.user.setNumIgnoreStoriesOlderThan(2);
		StoryStatistic storyStatistic = refreshAgain();
		// Set back to 9, "No limit", before the assertions run.
		MaxiumiserDesktopApplication.user.setNumIgnoreStoriesOlderThan(9);

		assertEquals(3, storiesOf(programming).size());
		assertEquals(1, storiesOf(writing).size());
		// Left-out stories are only counted in the statistic, not stored.
		assertTrue(storyStatistic.getNumIgnoredStoryTooOld() > 0);
	}

	@Test
	@Order(5)
	void authorsBelowTheMinimumFollowersSettingAreLeftOut() throws Exception {
		// 10 followers: newbiedev has 3 and quietpen 6; the authors' evaluation setting stays at 0
		MaxiumiserDesktopApplication.user.setNumMinAuthorFollowers(1);
		StoryStatistic storyStatistic = refreshAgain();
		MaxiumiserDesktopApplication.user.setNumMinAuthorFollowers(0);

		// Stories by the two authors below the minimum, such as st002 and st027, are not stored. 4
		// of them are counted as ignored, yet Programming still fills its limit of 10.
		assertFalse(isStored("st002"));
		assertFalse(isStored("st027"));
		assertEquals(4, storyStatistic.getNumIgnoredAuthorTooFewFollowers());
		assertEquals(10, storiesOf(programming).size());
	}

	/**
	 * Builds a new object on each call, because every refreshAgain deletes all authors and inserts
	 * this one again. With FOLLOWED status it counts as a known author.
	 */
	private static Author followedKai() {
		return(new Author(null, AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE, "c0de7ca1b001", "Kai Lindqvist", "codewithkai", "", "", 0L, 0L,
				new Timestamp(System.currentTimeMillis()), false, false, true));
	}

	@Test
	@Order(6)
	void storiesOfKnownAuthorsOnlyWithTheirToggle() throws Exception {
		StoryStatistic storyStatistic = refreshAgain(followedKai());
		assertFalse(isStored("st001"));
		assertTrue(storyStatistic.getNumIgnoredAuthorAlreadyKnown() > 0);

		MaxiumiserDesktopApplication.user.setFlStoriesFromKnownAuthors(true);
		refreshAgain(followedKai());
		MaxiumiserDesktopApplication.user.setFlStoriesFromKnownAuthors(false);
		assertTrue(isStored("st001"));
	}

	@Test
	@Order(7)
	void recommendedStoriesOnlyWithTheirToggleAndOneStatisticsRow() throws Exception {
		// The trending toggle is off by default here.
		refreshAgain();
		// three weeks old, so only in the recommended stories
		assertFalse(isStored("st030"));

		MaxiumiserDesktopApplication.user.setFlEvaluateTrendingStories(true);
		refreshAgain();
		MaxiumiserDesktopApplication.user.setFlEvaluateTrendingStories(false);
		assertTrue(isStored("st030"));

		// a unique finder: null if the refreshes had added rows
		assertNotNull(StoryStatisticFinder.findFirstSilent(null, null, null));
		assertNull(StoryStatisticFinder.findFirstSilent(null, 1, 1));
	}

	@Test
	@Order(8)
	void aTopicTheServerDoesNotKnowIsSkipped() throws Exception {
		// Inserted as selected, so the refresh also asks the server about this topic. The counts
		// for the other topics must stay at 10 and 4.
		new Topic(null, "Gone", "gone-topic", "", true, true, false, 0L, 0L).insertSilent();
		refreshAgain();
		assertEquals(10, storiesOf(programming).size());
		assertEquals(4, storiesOf(writing).size());
	}
}
