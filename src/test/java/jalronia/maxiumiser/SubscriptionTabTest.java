/*
 * Drives the Subscription tab with a stored user and the stub billing server. The tests run in
 * order on one program: first the free layout and its browser links, then refused logins, then a
 * paid login. The paid login switches to the subscribed layout, so it must come last.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jalronia.maxiumiser.h2zero.finder.UserFinder;

/**
 * The Subscription tab's free and subscribed layouts, its links, and the login by email
 * against the billing stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SubscriptionTabTest extends ProgramTest {
	@BeforeAll
	static void start() throws Exception {
		startServers();
		storeUser("alice");
		launch();
		fireMenuItem("Subscription");
	}

	/**
	 * The first press opens the email form, and the second submits the typed address.
	 */
	private static void login(String email) {
		fire("#buttonLogin");
		interact(() -> ((TextField) find("#textFieldEmailAddress")).setText(email));
		fire("#buttonLogin");
	}

	@Test
	@Order(1)
	void theFreeLayoutOffersSignUpAndItsLinksOpenInTheBrowser() throws Exception {
		assertEquals("You are currently on the free version.", text("#textSubscriptionStatus"));
		assertTrue(find("#buttonSignupTrial").isVisible());
		assertFalse(find("#vboxSubscriptionActive").isVisible());
		// The free layout also shows the payment link as text.
		assertEquals("https://buy.stripe.com/TEST_PAYMENT_LINK_ID", ((TextField) find("#textFieldGoHere")).getText());

		fire("#buttonSignupTrial");
		waitUntilOpenedInBrowser("https://buy.stripe.com/TEST_PAYMENT_LINK_ID");
		// Firing this label opens the payment service's own page.
		fireText("Payments are handled by Stripe");
		waitUntilOpenedInBrowser("https://stripe.com/");
	}

	@Test
	@Order(2)
	void aBlankOrUnknownEmailIsRefused() throws Exception {
		// An address of only a space is treated as blank.
		login(" ");
		assertEquals("Please enter your email address.", text("#textErrorMessage"));

		interact(() -> ((TextField) find("#textFieldEmailAddress")).setText("nobody@example.com"));
		fire("#buttonLogin");
		// the billing stand-in answers 404: not paid
		assertEquals("Your email address could not be found", text("#textErrorMessage"));
		// The entered address is stored on the user even though the login failed.
		assertEquals("nobody@example.com", UserFinder.findFirstSilent(null, 1, 0).getTxtAddressEmail());

		fireText("Cancel");
		assertEquals("You are currently on the free version.", text("#textSubscriptionStatus"));
	}

	@Test
	@Order(3)
	void aPaidEmailLogsInAndShowsTheSubscription() throws Exception {
		// Times come from the stub server's clock. The subscription started a second ago, ends 7 ×
		// 86,400,000 ms (one week) later and is flagged as a trial.
		long end = stubServer.now() + 7 * 86400000L;
		stubServer.registerSubscription("alice@example.com", stubServer.now() - 1000, end, true);
		login("alice@example.com");

		waitUntil(() -> isShown("#tabPane"));
		assertEquals("Thank you for subscribing.", text("#textSubscriptionStatus"));
		assertEquals("Premium Trial mode", text("#textIsTrial"));
		// The stored end time must equal the end the stub returned, to the millisecond.
		assertEquals(end, UserFinder.findFirstSilent(null, 1, 0).getDtmSubscriptionEnds().getTime());

		fire("#buttonCheckSubscription");
		waitUntilOpenedInBrowser("https://billing.stripe.com/p/login/TEST_PORTAL_ID");
	}
}
