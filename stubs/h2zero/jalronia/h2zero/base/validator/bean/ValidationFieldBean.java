/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.validator.bean;

/**
 * The result of validating one column.
 */
public class ValidationFieldBean {
	private final String columnName;
	private final boolean isValid;
	private boolean isIncorrectForeignKey = false;

	public ValidationFieldBean(String columnName, boolean isValid) {
		this.columnName = columnName;
		this.isValid = isValid;
	}

	public void setIsIncorrectForeignKey(boolean isIncorrectForeignKey) {
		this.isIncorrectForeignKey = isIncorrectForeignKey;
	}
}
