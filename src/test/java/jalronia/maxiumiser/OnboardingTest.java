/*
 * Walks through the onboarding on an empty data folder in the order its screens appear, each
 * ordered test starting on the screen the previous one left. It refuses a blank and an unknown
 * username and finds a known user with an avatar. It then checks Try again and Confirm, filters
 * topics and selects them up to the free limit of four, and imports followers and followings
 * before reaching the main window. The final counts of 42 followers and 33 followings rest on what
 * the stub server supplies.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.finder.UserFinder;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.util.Constants;

/**
 * The onboarding, in the order a new user meets it: find my details, confirm or try again, pick
 * topics, and the initial import.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OnboardingTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		launch();
	}

	/**
	 * Types the username and presses the button; the lookup may finish later, so callers wait for
	 * its result.
	 */
	private static void findMyDetails(String username) {
		interact(() -> ((TextField) find("#textFieldMediumUsername")).setText(username));
		fire("#buttonFindMyDetails");
	}

	@Test
	@Order(1)
	void aBlankOrUnknownUsernameIsRefused() throws Exception {
		// A username of only spaces is refused at once, so the message can be read without
		// waiting.
		findMyDetails("   ");
		assertEquals("Please enter a valid Medium.com username.", text("#startTextErrorMessage"));

		findMyDetails("nobodyhere");
		waitUntil(() -> isShown("#startTextErrorMessage") && text("#startTextErrorMessage").equals("Could not find the Medium.com username 'nobodyhere'"));
		// No user is set when the lookup fails.
		assertNull(MaxiumiserDesktopApplication.user);
	}

	@Test
	@Order(2)
	void aHeldUsernameReachesTheConfirmViewWithItsAvatar() throws Exception {
		findMyDetails("alice");

		waitUntil(() -> isShown("#imageAvatar"));
		assertEquals("a1b2c3d4e5f6", MaxiumiserDesktopApplication.user.getTxtIdMedium());
		// The profile address is built on the server base the program was given.
		assertEquals(stubServer.getBase() + "/@alice", MaxiumiserDesktopApplication.user.getTxtUrlUser());
		assertTrue(new File(Constants.APP_AVATAR_LOCATION).length() > 0);
	}

	@Test
	@Order(3)
	void tryAgainDeletesTheStoredUsersAndConfirmStoresTheUser() throws Exception {
		// Stores the user first so Try again has a row to delete; the null result below shows that
		// the row was deleted.
		MaxiumiserDesktopApplication.user.insertSilent();
		fireText("Try again");
		assertTrue(isShown("#buttonFindMyDetails"));
		assertNull(UserFinder.findFirstSilent(null, 1, 0));

		findMyDetails("alice");
		waitUntil(() -> isShown("#imageAvatar"));
		fireText("Confirm");

		assertEquals("alice", UserFinder.findFirstSilent(null, 1, 0).getNmUsername());
		// Continue stays disabled until at least one topic is selected.
		assertTrue(((Button) find("#buttonContinue")).isDisabled());
	}

	@Test
	@Order(4)
	void topicsFilterBySearchTextAndBySelection() throws Exception {
		ListView<Topic> listView = find("#listView");
		interact(() -> ((TextField) find("#textFieldSearch")).setText("learning"));
		// "Machine Learning" by a word of its name, "Artificial Intelligence" by its related words
		assertTrue(listView.getItems().stream().anyMatch(topic -> topic.getNmTopic().equals("Machine Learning")));
		assertTrue(listView.getItems().stream().anyMatch(topic -> topic.getNmTopic().equals("Artificial Intelligence")));
		assertFalse(listView.getItems().stream().anyMatch(topic -> topic.getNmTopic().equals("Travel")));

		CheckBox checkBox = topicCheckBox("Programming");
		interact(checkBox::fire);
		// Each checkbox toggle writes the selection straight to the database, so the counter sees
		// it without any save step.
		assertEquals(1, TopicCounter.countAllSelectedSilent());
		assertFalse(((Button) find("#buttonContinue")).isDisabled());

		interact(() -> ((TextField) find("#textFieldSearch")).setText(""));
		// Unticking this box hides the unselected topics, leaving only Programming.
		interact(() -> ((CheckBox) find("#checkBoxIsDeselected")).setSelected(false));
		assertEquals(1, listView.getItems().size());
		// Ticked again so the later tests see the full list.
		interact(() -> ((CheckBox) find("#checkBoxIsDeselected")).setSelected(true));
	}

	@Test
	@Order(5)
	void aFifthTopicIsRefusedInTheFreeVersion() throws Exception {
		for (String nmTopic : new String[] { "Python", "Technology", "Writing" }) {
			CheckBox checkBox = topicCheckBox(nmTopic);
			interact(checkBox::fire);
		}
		assertEquals(4, TopicCounter.countAllSelectedSilent());

		CheckBox fifth = topicCheckBox("Java");
		// runLater is used because the handler blocks in the premium popup.
		Platform.runLater(fifth::fire);
		closePremiumPopup("In the free version, you may select up to 4 topics to follow and evaluate.");

		// The refused fifth topic stays unticked, and the count stays at 4.
		assertFalse(fifth.isSelected());
		assertEquals(4, TopicCounter.countAllSelectedSilent());
	}

	@Test
	@Order(6)
	void theImportPagesThroughFollowersAndFollowingsThenOffersTheSubscription() throws Exception {
		fire("#buttonContinue");
		fireText("Import, don't evaluate followings");

		waitUntil(() -> isShown("#doneButton") && find("#doneButton").isVisible());
		assertEquals(42, MaxiumiserDesktopApplication.user.getNumFollowers());
		assertEquals(33, MaxiumiserDesktopApplication.user.getNumFollowing());
		// All 42 followers are stored as followed.
		assertEquals(42, AuthorFinder.findByIdAuthorStatusSilent(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE).size());
		// the skip choice stores the followings as ignored
		assertEquals(33, AuthorFinder.findByIdAuthorStatusSilent(AuthorStatus.IGNORED_PRIMARY_KEY_VALUE).size());

		fire("#doneButton");
		waitUntil(() -> isShown("#textFieldGoHere"));
		// Declining the subscription offer leads to the main window.
		fireText("No thanks");

		waitUntil(() -> isShown("#tabPane"));
		assertEquals(5, ((TabPane) find("#tabPane")).getTabs().size());
		assertEquals("# followers found : 42", text("#numFollowersLastUpdate"));
	}
}
