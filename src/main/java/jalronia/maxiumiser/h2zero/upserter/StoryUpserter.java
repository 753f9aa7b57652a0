/*
 * Keeps, as private constants, the select statements for the story table; all four list the same
 * ten columns in one order, differing only in the where clause and ordering.
 */
package jalronia.maxiumiser.h2zero.upserter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryUpserter {
	private static final String BINDER = "STORY";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryUpserter.class);

	private static final String SQL_SELECT_START = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story";

	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where id_story = ?";

	/**
	 * Binds one parameter, the txt_id_story text to match.
	 */
	private static final String SQL_FIND_BY_TXT_ID_STORY = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where txt_id_story = ?";

	/**
	 * Picks stories with fl_is_evaluated = 0, oldest dtm_first_published first; with no limit,
	 * every unevaluated row comes back, not just the first.
	 */
	private static final String SQL_FIND_FIRST_TO_BE_EVALUATED = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where fl_is_evaluated = 0 order by dtm_first_published asc";

	/** private constructor to ensure only static methods */
	private StoryUpserter() { /* no-op */ }
}
