package jalronia.maxiumiser.h2zero.updater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only private constants and a private constructor; it exposes no methods.
 */
public class UserUpdater {
	private static final String BINDER = "USER";
	private static final Logger LOGGER = LoggerFactory.getLogger(UserUpdater.class);

	private static final String SQL_UPDATE_START = "update user ";

	/** private constructor to ensure only static methods */
	private UserUpdater() { /* no-op */ }
}
