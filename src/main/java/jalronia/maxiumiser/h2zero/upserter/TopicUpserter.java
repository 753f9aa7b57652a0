/*
 * Keeps, as private constants, the select statements for the topic table; each reads the same ten
 * columns in one order and differs only in its where clause.
 */
package jalronia.maxiumiser.h2zero.upserter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopicUpserter {
	private static final String BINDER = "TOPIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(TopicUpserter.class);

	private static final String SQL_SELECT_START = "select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic";

	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where id_topic = ?";

	/**
	 * Binds one parameter, the txt_slug_topic to match.
	 */
	private static final String SQL_FIND_BY_TXT_SLUG_TOPIC = "select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?";

	/**
	 * Returns rows with fl_is_selected = 1; right after TopicUpdater.resetAllTags sets that flag
	 * to 0 on every row, this query returns no rows until some are flagged again.
	 */
	private static final String SQL_FIND_ALL_SELECTED = "select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1";

	/** private constructor to ensure only static methods */
	private TopicUpserter() { /* no-op */ }
}
