/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator;

public class BooleanValidator extends FieldValidator {
	public BooleanValidator(String columnName, String value, int minLength, int maxLength, boolean nullable) {
		super(columnName, value, minLength, maxLength, nullable);
	}

	@Override
	protected boolean isValid() {
		return(value.equals("true") || value.equals("false"));
	}
}
