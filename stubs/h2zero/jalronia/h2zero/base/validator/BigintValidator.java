/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator;

public class BigintValidator extends FieldValidator {
	public BigintValidator(String columnName, String value, int minLength, int maxLength, boolean nullable) {
		super(columnName, value, minLength, maxLength, nullable);
	}

	@Override
	protected boolean isValid() {
		return(parses(Long::parseLong));
	}
}
