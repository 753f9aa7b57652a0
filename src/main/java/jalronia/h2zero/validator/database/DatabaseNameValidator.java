/*
 * Its validate method reads the given database's schema and discards it, and the names set starts
 * empty for each validator instance.
 */
package jalronia.h2zero.validator.database;

import java.util.HashSet;
import java.util.Set;

import jalronia.h2zero.model.Database;
import jalronia.h2zero.model.Options;
import jalronia.h2zero.validator.BaseValidator;

public class DatabaseNameValidator extends BaseValidator {

	private Set<String> names = new HashSet<String>();

	@Override
	public void validate(Database database, Options options) {
		database.getSchema();
	}

}
