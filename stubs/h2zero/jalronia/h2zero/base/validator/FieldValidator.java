/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator;

import java.util.function.Consumer;

import jalronia.h2zero.base.validator.bean.ValidationFieldBean;

/**
 * Validates one column's value, given as text. A null value is valid only for a nullable column.
 */
public abstract class FieldValidator {
	protected final String columnName;
	protected final String value;
	protected final int minLength;
	protected final int maxLength;
	protected final boolean nullable;

	protected FieldValidator(String columnName, String value, int minLength, int maxLength, boolean nullable) {
		this.columnName = columnName;
		this.value = value;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.nullable = nullable;
	}

	public ValidationFieldBean validate() {
		if(null == value) {
			return(new ValidationFieldBean(columnName, nullable));
		}
		return(new ValidationFieldBean(columnName, isValid()));
	}

	protected abstract boolean isValid();

	/**
	 * True when the parser accepts the value, i.e. throws no IllegalArgumentException such as a
	 * NumberFormatException.
	 */
	protected boolean parses(Consumer<String> parser) {
		try {
			parser.accept(value);
			return(true);
		} catch (IllegalArgumentException ex) {
			return(false);
		}
	}
}
