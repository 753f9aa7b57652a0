/*
 * A class that cannot be instantiated, holding a logger, the STORY_STATISTIC binder and the
 * opening text of an update statement for the story_statistic table.
 */
package jalronia.maxiumiser.h2zero.updater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryStatisticUpdater {
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryStatisticUpdater.class);
	private static final String BINDER = "STORY_STATISTIC";

	private static final String SQL_UPDATE_START = "update story_statistic ";

	private StoryStatisticUpdater() {
	}

}
