/*
 * Drives the Authors tab end to end against the stub server. The ordered tests share one database
 * and one running program, so each test starts from the state the previous one left. Setup stores
 * a user and one author that was following but is missing from the served follower list. Later
 * tests break the server, evaluate two of the 33 waiting authors, vary the cut-off settings and
 * finally clear the remaining 31. The counts 33, 32 and 31 carry from test to test, so any added
 * test that changes author statuses shifts every later expectation.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;

import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.util.CurrentScene;
import stubs.StubServer;

/**
 * The Authors tab: refresh followers and followings, evaluate authors, and
 * clear the remaining authors.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AuthorsTabTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		// The servers and the data folder must come first, because storeUser reads the user's
		// details from the server and writes them to the new database.
		startServers();
		storeUser("alice");
		// followed alice once, and is no longer among her followers
		new Author(null, AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE, "gone1", "Gone Reader", "gonereader", "", "", 0L, 0L,
				new Timestamp(System.currentTimeMillis()), false, true, false).insertSilent();
		// Launch runs last, so the program starts with the user and the author already stored.
		launch();
	}

	/**
	 * Counts through the list the finder returns for that status.
	 */
	private static int countWithStatus(long idAuthorStatus) {
		return(AuthorFinder.findByIdAuthorStatusSilent(idAuthorStatus).size());
	}

	/**
	 * Throws NoSuchElementException if no author has the name, which fails the test; if two
	 * authors share the name, the first one found is taken.
	 */
	private static long statusOf(String nmAuthor) {
		return(AuthorFinder.findAllSilent().stream().filter(author -> author.getNmAuthor().equals(nmAuthor)).findFirst().orElseThrow().getIdAuthorStatus());
	}

	@Test
	@Order(1)
	void refreshUpdatesTheCountsAndAFreeUserWaitsADay() throws Exception {
		fire("#buttonRefreshAuthors");
		waitForDone();

		assertEquals("# followers found : 42", text("#numFollowersLastUpdate"));
		assertEquals("# followings found: 33", text("#numFollowingsLastUpdate"));
		assertTrue(((Text) inTab("authorTab", "#textLastRefresh")).getText().startsWith("LastRefresh: "));
		// Right after a refresh, a free user's next one is 23 hours and some minutes away, and the
		// refresh button is disabled.
		assertTrue(((Text) inTab("authorTab", "#textNextAvailableRefresh")).getText().startsWith("Next available refresh in 23 hours"));
		assertTrue(((Button) find("#buttonRefreshAuthors")).isDisabled());

		assertEquals(33, countWithStatus(AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE));
		// An author returned by the server in this pass ends with the following flag set, in
		// contrast to gone1 below.
		assertTrue(AuthorFinder.findByTxtIdMediumSilent("rd01a0").getFlAuthorIsFollowingUser());
		// not seen again, so no longer following
		assertFalse(AuthorFinder.findByTxtIdMediumSilent("gone1").getFlAuthorIsFollowingUser());
	}

	@Test
	@Order(2)
	void withTheServerDownOrAnErrorPayloadTheRefreshShowsTheError() throws Throwable {
		// Recovers the port by stripping everything up to the last colon of the base address; a
		// base ending in ":54321" gives 54321. The restarted server then answers at the address
		// the program already holds.
		int port = Integer.parseInt(stubServer.getBase().replaceAll(".*:", ""));
		stubServer.stop();
		try {
			switchScene(CurrentScene.REFRESH_FOLLOWERSINGS);
			// With the server stopped, the refresh view cannot fetch the followers, shows the
			// retry message and still offers Done.
			waitUntil(() -> text("#errorMessage").equals("Could not retrieve the followers. Please try again..."));
			waitForDone();
		} finally {
			// Sits in finally, so the server comes back even if the wait times out, and later
			// tests still have it.
			stubServer = StubServer.start(port);
		}

		// status 200, but an error and no data
		whileServerAnswers("[{\"errors\":[{\"message\":\"Internal server error\"}],\"data\":null}]", () -> {
			switchScene(CurrentScene.REFRESH_FOLLOWERSINGS);
			waitUntil(() -> text("#errorMessage").equals("Could not retrieve the followers. Please try again..."));
			waitForDone();
		});
		// After both failed refreshes no author is left with the updating flag, and rd01a0 keeps
		// its following flag, so a failed pass leaves the last good refresh's flags as they were.
		assertEquals(0, AuthorFinder.findAllSilent().stream().filter(Author::getFlIsUpdating).count());
		assertTrue(AuthorFinder.findByTxtIdMediumSilent("rd01a0").getFlAuthorIsFollowingUser());
	}

	@Test
	@Order(3)
	void evaluatingShowsOneAuthorAtATimeAndStoresTheChoice() throws Exception {
		fireMenuItem("Settings");
		// A slider value of 0 sets the days setting to 0, so the authors refreshed moments ago
		// already count as due for evaluation.
		interact(() -> ((Slider) find("#evaluateAuthorsAfterSlider")).setValue(0));
		assertEquals(0, MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterDays());
		fireMenuItem("Authors");
		assertEquals("Evaluate 33 authors", ((Button) find("#evaluateAuthorButton")).getText());

		fire("#evaluateAuthorButton");
		assertEquals("33 to go...", text("#numberToGoText"));
		String first = text("#authorNameText");
		// The order of evaluation isn't fixed, so the first author may be any of the served
		// followings, and the assertion accepts each possible name.
		assertTrue(first.startsWith("Writer ") || first.equals("Kai Lindqvist") || first.equals("June Okafor") || first.equals("Tom Becker"));
		// Ignore starts disabled, which is why the second author is ignored only after the page
		// has been visited.
		assertTrue(((Button) find("#ignoreButton")).isDisabled());

		fire("#followButton");
		assertEquals(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE, statusOf(first));
		assertEquals("32 to go...", text("#numberToGoText"));

		String second = text("#authorNameText");
		fire("#visitPageButton");
		fire("#ignoreButton");
		assertEquals(AuthorStatus.IGNORED_PRIMARY_KEY_VALUE, statusOf(second));
		assertEquals("31 to go...", text("#numberToGoText"));

		// fireLater is used because the handler blocks in the modal premium popup; a plain fire
		// would wait on it without end.
		fireLater("#buttonCheckAuthorActivity");
		closePremiumPopup("In the free version you will not be able to see the recent activity.");

		// a subscriber sees the activity, read from the author's feed
		stubServer.registerSubscription("alice@example.com", stubServer.now() - 1000, stubServer.now() + 86400000L, false);
		MaxiumiserDesktopApplication.user.setTxtAddressEmail("alice@example.com");
		HttpHelper.getAndUpdateSubscriptionDetails();
		fire("#buttonCheckAuthorActivity");
		waitUntil(() -> !text("#textAuthorActivity").isEmpty());
		assertTrue(text("#textLastPublished").startsWith("Last published: ") || text("#textLastPublished").equals("Never"));
		// Clearing the static subscription returns later tests to the free-user behaviour.
		MaxiumiserDesktopApplication.subscription = null;
		fireText("Done");
		waitUntil(() -> isShown("#tabPane"));
		// Checking activity stores no choice, so 31 authors still wait.
		assertEquals("Evaluate 31 authors", ((Button) find("#evaluateAuthorButton")).getText());
	}

	@Test
	@Order(4)
	void onlyAuthorsPastTheCutOffAndOffsetAreOffered() throws Exception {
		// followed less than a day ago
		MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterDays(1);
		switchScene(CurrentScene.MAIN);
		assertEquals("No authors to evaluate", ((Button) find("#evaluateAuthorButton")).getText());

		// 31 waiting, less than the 100 given by the followers setting
		MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterDays(0);
		MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterFollowers(1);
		switchScene(CurrentScene.MAIN);
		assertEquals("No authors to evaluate", ((Button) find("#evaluateAuthorButton")).getText());
		// The evaluate view shows its own empty message when no author passes the limits.
		switchScene(CurrentScene.EVALUATE_AUTHORS);
		assertEquals("No Authors to evaluate.", text("#numberToGoText"));

		// Setting both values back to 0 removes both limits, and all 31 authors are offered again.
		MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterFollowers(0);
		switchScene(CurrentScene.MAIN);
		assertEquals("Evaluate 31 authors", ((Button) find("#evaluateAuthorButton")).getText());
	}

	@Test
	@Order(5)
	void clearingMarksEveryWaitingAuthorFollowedAndCancelChangesNothing() throws Exception {
		// Taken first because gone1 and the first evaluated author are already followed, so the
		// check after clearing is relative to this count.
		int followed = countWithStatus(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE);
		fire("#buttonClearRemainingAuthors");
		fireText("Cancel");
		assertEquals(31, countWithStatus(AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE));

		fire("#buttonClearRemainingAuthors");
		fireText("Clear");
		assertEquals(0, countWithStatus(AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE));
		// Clear moves every waiting author to followed, so the followed count grows by exactly 31
		// and none is left waiting.
		assertEquals(followed + 31, countWithStatus(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE));
		assertEquals("No authors to evaluate", ((Button) find("#evaluateAuthorButton")).getText());
	}
}
