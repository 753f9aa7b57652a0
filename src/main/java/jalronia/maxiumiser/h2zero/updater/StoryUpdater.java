/*
 * A class that cannot be instantiated, holding a logger, the STORY binder and the opening text of
 * an update statement for the story table.
 */
package jalronia.maxiumiser.h2zero.updater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryUpdater {
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryUpdater.class);
	private static final String BINDER = "STORY";

	private static final String SQL_UPDATE_START = "update story ";

	private StoryUpdater() {
	}

}
