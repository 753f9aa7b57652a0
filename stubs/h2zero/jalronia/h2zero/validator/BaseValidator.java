/*
 * Stand-in for a type of the maker's code generator, which cannot be had here: only what
 * DatabaseNameValidator compiles against.
 */
package jalronia.h2zero.validator;

import jalronia.h2zero.model.Database;
import jalronia.h2zero.model.Options;

/**
 * A check run by the generator against the database model and its options.
 */
public abstract class BaseValidator {
	public abstract void validate(Database database, Options options);
}
