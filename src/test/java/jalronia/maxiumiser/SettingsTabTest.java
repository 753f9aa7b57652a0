/*
 * Drives the launched program's Settings tab through the UI and checks the stored data behind it.
 * Setup stores a user, selects the Programming topic, adds a selected Kotlin topic, a waiting
 * author and one story by that author, then launches and opens Settings. The three tests share
 * that one program and database and run by their Order numbers. Reset wipes most of that data, so
 * it must stay last.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;

import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;

import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.finder.UserFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.model.Story;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.h2zero.model.User;

/**
 * The Settings tab's toggles and sliders, its premium markers, and Reset.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTabTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		storeUser("alice");
		Topic programming = TopicFinder.findByTxtSlugTopicSilent("programming");
		programming.setFlIsSelected(true);
		programming.updateSilent();
		// Inserted as selected, so together with Programming it makes the 2 selected topics that
		// test 3 counts after Cancel. It is added here rather than loaded from tags.tsv, so it is
		// expected gone after Reset.
		new Topic(null, "Kotlin", "kotlin", "", true, true, false, 48200L, 9100L).insertSilent();
		Author author = new Author(null, AuthorStatus.WAITING_PRIMARY_KEY_VALUE, "c0de7ca1b001", "Kai Lindqvist", "codewithkai", "", "", 0L, 0L,
				new Timestamp(System.currentTimeMillis()), false, false, false);
		author.insertSilent();
		// The story needs the author's key, so getIdAuthor is read only after insertSilent. This
		// gives Reset a story and an author to delete.
		new Story(null, author.getIdAuthor(), programming.getIdTopic(), "st001", "Title", "Subtitle", "", "", new Timestamp(System.currentTimeMillis()), false).insertSilent();
		launch();
		fireMenuItem("Settings");
	}

	@Test
	@Order(1)
	void theTogglesAndSlidersShowAndSaveTheUsersSettings() {
		// Defaults: slider value 9 reads "No limit", and the per-topic maximum of 10 is the free
		// limit that test 2's popup names.
		assertEquals(9, ((Slider) find("#ignoreStoriesSlider")).getValue());
		assertEquals("No limit", text("#ignoreStoriesValue"));
		assertEquals("10", text("#maxNumStoriesPerTopicValue"));
		assertEquals("Never", text("#evaluateAuthorsAfterValue"));
		assertEquals("0  followers // following 0", text("#followersings"));
		assertTrue(((ImageView) find("#imageAvatar")).getImage() != null);

		// Changes go through interact, on the FX thread. Moving the slider from 9 to 6 turns its
		// label to "1 week".
		interact(() -> ((Slider) find("#ignoreStoriesSlider")).setValue(6));
		interact(() -> ((ToggleSwitch) find("#toggleSwitchKnownAuthors")).setSelected(true));

		assertEquals("1 week", text("#ignoreStoriesValue"));
		// No save button is pressed, so the slider and the toggle must write the stored user as
		// soon as they change.
		User user = UserFinder.findFirstSilent(null, 1, 0);
		assertEquals(6, user.getNumIgnoreStoriesOlderThan());
		assertTrue(user.getFlStoriesFromKnownAuthors());
	}

	@Test
	@Order(2)
	void thePremiumSlidersAreDisabledInTheFreeVersionAndTheirIconsExplain() throws Exception {
		assertTrue(find("#minNumAuthorFollowersSlider").isDisabled());
		assertTrue(find("#maxNumStoriesPerTopicSlider").isDisabled());
		assertTrue(find("#evaluateAuthorsFollowingSlider").isDisabled());
		assertTrue(!find("#evaluateAuthorsAfterSlider").isDisabled());

		// Clicking the icon beside a disabled slider opens the premium popup, whose message
		// closePremiumPopup checks before closing it.
		robot.clickOn("#imageViewMaximumNumberOfStories");
		closePremiumPopup("In the free version you are limited to 10 stories per topic.");
	}

	@Test
	@Order(3)
	void resetWipesTheUsersDataKeepsTheBuiltInTopicsAndReturnsToOnboarding() throws Exception {
		// Cancel must keep everything: the tabs stay shown and both selected topics remain.
		fireText("Reset data");
		fireText("Cancel");
		assertTrue(isShown("#tabPane"));
		assertEquals(2, TopicCounter.countAllSelectedSilent());

		fireText("Reset data");
		fireText("Reset");
		assertTrue(isShown("#buttonFindMyDetails"));
		assertNull(UserFinder.findFirstSilent(null, 1, 0));
		assertTrue(StoryFinder.findAllSilent().isEmpty());
		assertTrue(AuthorFinder.findAllSilent().isEmpty());
		assertNull(TopicFinder.findByTxtSlugTopicSilent("kotlin"));
		// Topics are reloaded one per line of tags.tsv, so the count matches its line count, and
		// none of them comes back selected.
		assertEquals(Files.readAllLines(Path.of("src/main/resources/tags.tsv")).size(), TopicCounter.countAllSilent());
		assertEquals(0, TopicCounter.countAllSelectedSilent());
	}
}
