/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.exception;

/**
 * Thrown when a model's primary key is in the wrong state for the action, e.g. an insert of a
 * model that already has a key, or an update of one that has none.
 */
public class H2ZeroPrimaryKeyException extends Exception {
	private static final long serialVersionUID = 1L;

	public H2ZeroPrimaryKeyException(String message) {
		super(message);
	}
}
