/*
 * Checks an author status id against AuthorStatus.ALL_LOOKUP in memory; as initialized, only ids 1
 * to 4 give true.
 */
package jalronia.maxiumiser.h2zero.question;

import jalronia.maxiumiser.h2zero.model.AuthorStatus;

/**
 * Existence checks on the author_status table, answered from the static lookup without a query.
 */
public class AuthorStatusQuestion {
	private AuthorStatusQuestion() { }

	public static boolean internalDoesPrimaryKeyExist(Long idAuthorStatus) {
		return(AuthorStatus.ALL_LOOKUP.containsKey(idAuthorStatus));
	}
}
