/*
 * Holds subscription state for the whole application. A public isProduction flag picks between the
 * test and production URLs, and the free-user limits are derived from the application-wide
 * subscription object. A subscription that is null or inactive counts as not subscribed.
 * initialise refreshes that state on a separate thread, and the refresh-timing methods apply a
 * 24-hour window after the last refresh only when the user is not subscribed.
 */
package jalronia.maxiumiser.helper;

import java.sql.Timestamp;
import java.util.Calendar;

import javafx.application.Platform;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;

public class SubscriptionHelper {
    public static final String NEXT_AVAILABLE_REFRESH_NOW = "Next available refresh: Now";
    private static boolean isSubscribed = false;
	/**
	 * Read by all four URL getters on each call, so it must be set before any URL is requested.
	 */
	public static boolean isProduction = false;

	private static final String URL_CUSTOMER_PORTAL_TEST = "https://billing.stripe.com/p/login/TEST_PORTAL_ID";
	private static final String URL_CUSTOMER_PORTAL_PRODUCTION = "TODO";

	private static final String URL_SIGNUP_TEST = "https://buy.stripe.com/TEST_PAYMENT_LINK_ID";
	private static final String URL_SIGNUP_PRODUCTION = "TODO";

	/**
	 * Built once at class initialisation through HttpHelper.getServerBase, so a later change in
	 * that server base does not reach these constants.
	 */
	private static final String URL_LOOKUP_TEST = HttpHelper.getServerBase("https://api.vendor.example") + "/stripe/lookup/LOOKUP_TOKEN_TEST/test";
	private static final String URL_LOOKUP_PRODUCTION = HttpHelper.getServerBase("https://api.vendor.example") + "/stripe/lookup/LOOKUP_TOKEN_PRODUCTION/prod";

	private static final String URL_JALRONIA_BUY_PRODUCTION = "https://vendor.example/maxiumiser-desktop/subscribe/";
	private static final String URL_JALRONIA_BUY_TEST = "https://buy.stripe.com/TEST_PAYMENT_LINK_ID";

	public static void initialise() {
		// Runs on a new thread so the network lookup does not block the caller. Only the debug-log
		// append is sent back to the JavaFX thread, through Platform.runLater. Nothing happens
		// when no user is loaded.
		new Thread(() -> {
			if(null != MaxiumiserDesktopApplication.user) {
				// if there is no email address, set all as non-subscribed
				String txtAddressEmail = MaxiumiserDesktopApplication.user.getTxtAddressEmail();
				// Without an email address, the user's premium settings are put back to free-tier
				// values and saved.
				if(null == txtAddressEmail) {
					UserHelper.resetUserToNonSubscribedDetails(MaxiumiserDesktopApplication.user);
				} else {
					HttpHelper.getAndUpdateSubscriptionDetails();
					Platform.runLater(() -> MaxiumiserDesktopApplication.appendToDebugLog("Subscription initialise: " + MaxiumiserDesktopApplication.subscription));
				}
			}
		}).start();
	}

	public static String getJalroniaBuyUrl() {
		return(
				isProduction ? URL_JALRONIA_BUY_PRODUCTION : URL_JALRONIA_BUY_TEST
		);
	}

	public static String getCustomerPortalUrl() {
		return(
				isProduction ? URL_CUSTOMER_PORTAL_PRODUCTION : URL_CUSTOMER_PORTAL_TEST
		);
	}

	public static String getLookupUrl() {
		return(
				isProduction ? URL_LOOKUP_PRODUCTION : URL_LOOKUP_TEST
		);
	}

	public static String getSignupUrl() {
		return(
				isProduction ? URL_SIGNUP_PRODUCTION : URL_SIGNUP_TEST
		);
	}

	/**
	 * Integer.MAX_VALUE acts as no limit; free users get 4, matching the topic-limit popup text.
	 */
	public static int getNumAllowedTopics() {
		return(
				getIsSubscribed() ? Integer.MAX_VALUE : 4
		);
	}

	/**
	 * Both callers return early when subscribed, so only the 24-hour value ever takes effect.
	 */
	private static int getRefreshHours() {
		return(
				getIsSubscribed() ? 0 : 24
		);
	}

	public static boolean getIsSubscribed() {
		if(null == MaxiumiserDesktopApplication.subscription) {
			return(false);
		}

		return (MaxiumiserDesktopApplication.subscription.getIsActive());
	}

	/**
	 * Works in whole minutes and truncates. Example: with the last refresh 22 h 30 min ago, the
	 * deadline is 90 minutes away, giving 1 hour and 30 minutes; with 59 seconds left, the text
	 * shows 0 minutes. A null timestamp returns Now.
	 */
	public static String getNextAvailableRefreshTime(Timestamp lastRefreshTimestamp) {
		if(getIsSubscribed()) {
			return(NEXT_AVAILABLE_REFRESH_NOW);
		}

		if(null == lastRefreshTimestamp) {
			return(NEXT_AVAILABLE_REFRESH_NOW);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastRefreshTimestamp.getTime());
		calendar.add(Calendar.HOUR, getRefreshHours());

		long diff = calendar.getTimeInMillis() - System.currentTimeMillis();

		if(diff < 0) {
			return(NEXT_AVAILABLE_REFRESH_NOW);
		}

		diff = diff / (60 * 1000);

		int hours = (int)(diff/60);
		int mins = (int)(diff - (hours * 60));

		if(hours == 0) {
			return(String.format("Next available refresh in %d minute%s.", mins, (mins == 1 ? "" : "s")));
		}
		if(mins == 0) {
			return(String.format("Next available refresh in %d hour%s.", hours, (hours == 1 ? "" : "s")));
		}
		return(String.format("Next available refresh in %d hour%s and %d minute%s", hours, (hours == 1 ? "" : "s"), mins, (mins == 1 ? "" : "s")));
	}

	/**
	 * Uses the same deadline as getNextAvailableRefreshTime, but a deadline exactly equal to now
	 * already allows a refresh.
	 */
	public static boolean getCanRefresh(Timestamp lastRefreshTimestamp) {
		if(getIsSubscribed()) {
			return(true);
		}

		if(null == lastRefreshTimestamp) {
			return(true);
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastRefreshTimestamp.getTime());
		calendar.add(Calendar.HOUR, getRefreshHours());

		return ((calendar.getTimeInMillis() - System.currentTimeMillis()) <= 0);
	}
}
