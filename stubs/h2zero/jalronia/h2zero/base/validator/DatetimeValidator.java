/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator;

import java.sql.Timestamp;

public class DatetimeValidator extends FieldValidator {
	public DatetimeValidator(String columnName, String value, int minLength, int maxLength, boolean nullable) {
		super(columnName, value, minLength, maxLength, nullable);
	}

	@Override
	protected boolean isValid() {
		return(parses(Timestamp::valueOf));
	}
}
