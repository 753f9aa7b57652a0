/*
 * Drives the Topics tab: the free limit of four selected topics and the premium popup for custom
 * topics. After a subscription is registered with the stub server, it also checks the custom topic
 * lookup. The two tests run in order, and the second starts from the four topics the first
 * selected.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.application.Platform;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.HttpHelper;

/**
 * The Topics tab, its free limit, and adding a custom topic, which is premium.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TopicsTabTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		storeUser("alice");
		launch();
		fireMenuItem("Topics");
	}

	/**
	 * Waits until the lookup button is enabled again, which marks the lookup as finished.
	 */
	private static void lookup(String nmTopic) throws Exception {
		interact(() -> ((TextField) find("#textFieldSearch")).setText(nmTopic));
		fire("#buttonLookupTopic");
		waitUntil(() -> !find("#buttonLookupTopic").isDisabled());
	}

	@Test
	@Order(1)
	void theFreeVersionAllowsFourTopicsAndNoCustomOnes() throws Exception {
		for (String nmTopic : new String[] { "Programming", "Python", "Technology", "Writing" }) {
			CheckBox checkBox = topicCheckBox(nmTopic);
			interact(checkBox::fire);
		}
		CheckBox fifth = topicCheckBox("Java");
		// Platform.runLater, unlike interact, does not wait for the action, so the test can go on
		// to close the popup that the fifth selection opens. fireLater below is used for the same
		// reason.
		Platform.runLater(fifth::fire);
		closePremiumPopup("In the free version, you may select up to 4 topics to follow and evaluate.");
		// The fifth selection was refused, so the count is still 4.
		assertEquals(4, TopicCounter.countAllSelectedSilent());

		fireLater("#buttonAddCustomTopic");
		closePremiumPopup("In the free version you may only select from the provided list of topics.");
		assertTrue(isShown("#buttonAddCustomTopic"));
	}

	@Test
	@Order(2)
	void aSubscriberLooksUpAndAddsACustomTopic() throws Throwable {
		stubServer.registerSubscription("alice@example.com", stubServer.now() - 1000, stubServer.now() + 86400000L, false);
		MaxiumiserDesktopApplication.user.setTxtAddressEmail("alice@example.com");
		// Fetches the subscription for the user's email. 200 is the HTTP status of that call.
		assertEquals(200, HttpHelper.getAndUpdateSubscriptionDetails());

		fire("#buttonAddCustomTopic");
		lookup(" ");
		assertTrue(find("#textErrorMessage").isVisible());

		lookup("Python");
		assertEquals("This topic already exists", text("#textErrorMessage"));
		lookup("Zzqx");
		assertEquals("Topic 'Zzqx' could not be found.", text("#textErrorMessage"));
		// a page, but not a topic's
		whileServerAnswers("<!DOCTYPE html><html><head><title>Sign in</title></head><body>Sign in to go on reading.</body></html>", () -> lookup("Scala"));
		assertEquals("Topic 'Scala' could not be found.", text("#textErrorMessage"));

		lookup("Kotlin");
		assertFalse(find("#textErrorMessage").isVisible());
		assertEquals("Kotlin", text("#textTopicName"));
		assertEquals("48200 followers // stories: 9100", text("#textNumStatistics"));
		fire("#buttonConfirmAndAdd");
		Topic kotlin = TopicFinder.findByTxtSlugTopicSilent("kotlin");
		// A topic added through the lookup is stored as custom and already selected.
		assertTrue(kotlin.getFlIsCustom());
		assertTrue(kotlin.getFlIsSelected());

		fire("#buttonDone");
		waitUntil(() -> isShown("#tabPane"));
		// the fifth topic, and a subscriber may select more
		assertTrue(topicCheckBox("Kotlin").isSelected());
		assertTrue(robot.lookup("#labelTopicName").match((Label label) -> label.getText().equals("Kotlin [CUSTOM]")).tryQuery().isPresent());
		CheckBox sixth = topicCheckBox("Java");
		interact(sixth::fire);
		// The 4 from test 1, plus Kotlin and Java, make 6, past the free limit of 4.
		assertEquals(6, TopicCounter.countAllSelectedSilent());
	}
}
