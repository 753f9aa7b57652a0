/*
 * Holds the four author statuses as constant ids, with one shared instance per id in ALL_LOOKUP,
 * filled once by the static initializer when the class loads. Each instance pairs its id with a
 * status name and a description. The constructor is private and only this initializer calls it, so
 * these four are the only instances.
 */
package jalronia.maxiumiser.h2zero.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The fixed rows of the author_status table. The ids must equal the rows the schema script
 * inserts, and ALL_LOOKUP holds one instance of each, so no query is needed to resolve a status.
 */
public class AuthorStatus {
	public static final long WAITING_PRIMARY_KEY_VALUE = 1L;
	public static final long TO_BE_EVALUATED_PRIMARY_KEY_VALUE = 2L;
	public static final long FOLLOWED_PRIMARY_KEY_VALUE = 3L;
	public static final long IGNORED_PRIMARY_KEY_VALUE = 4L;

	/**
	 * The map is keyed by the boxed id, so as initialized a lookup with an id outside 1 to 4, or
	 * with null, finds nothing.
	 */
	public static final Map<Long, AuthorStatus> ALL_LOOKUP = new HashMap<>();

	static {
		ALL_LOOKUP.put(WAITING_PRIMARY_KEY_VALUE, new AuthorStatus(WAITING_PRIMARY_KEY_VALUE, "WAITING", "Seen through a story, not yet decided"));
		// The name TO_BE_EVALUATED is the same text that AuthorCounter matches in its subquery on
		// author_status.
		ALL_LOOKUP.put(TO_BE_EVALUATED_PRIMARY_KEY_VALUE, new AuthorStatus(TO_BE_EVALUATED_PRIMARY_KEY_VALUE, "TO_BE_EVALUATED", "Followed, to be evaluated"));
		ALL_LOOKUP.put(FOLLOWED_PRIMARY_KEY_VALUE, new AuthorStatus(FOLLOWED_PRIMARY_KEY_VALUE, "FOLLOWED", "Kept and known"));
		ALL_LOOKUP.put(IGNORED_PRIMARY_KEY_VALUE, new AuthorStatus(IGNORED_PRIMARY_KEY_VALUE, "IGNORED", "Ignored"));
	}

	private final Long idAuthorStatus;
	private final String txtAuthorStatus;
	private final String txtDescAuthorStatus;

	private AuthorStatus(Long idAuthorStatus, String txtAuthorStatus, String txtDescAuthorStatus) {
		this.idAuthorStatus = idAuthorStatus;
		this.txtAuthorStatus = txtAuthorStatus;
		this.txtDescAuthorStatus = txtDescAuthorStatus;
	}
}
