/*
 * Keeps, as private constants, the select statements for the story_statistic table; each lists the
 * same eight columns in the same order, so a row read by any of them has one layout, and the
 * private constructor stops instances.
 */
package jalronia.maxiumiser.h2zero.upserter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryStatisticUpserter {
	private static final String BINDER = "STORY_STATISTIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryStatisticUpserter.class);

	private static final String SQL_SELECT_START = "select id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit from story_statistic";

	/**
	 * Binds one parameter, the id_story_statistic to match.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit from story_statistic where id_story_statistic = ?";

	/**
	 * The where 1 = 1 keeps every row; with no order by or limit, the order of rows is left to the
	 * database.
	 */
	private static final String SQL_FIND_FIRST = "select id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit from story_statistic where 1 = 1";

	/** private constructor to ensure only static methods */
	private StoryStatisticUpserter() { /* no-op */ }
}
