/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.exception;

/**
 * Thrown by the finders when no row, or more than one row for a unique finder, is found. It is not
 * an SQLException, so callers can catch both in one multi-catch.
 */
public class H2ZeroFinderException extends Exception {
	private static final long serialVersionUID = 1L;

	public H2ZeroFinderException(String message) {
		super(message);
	}
}
