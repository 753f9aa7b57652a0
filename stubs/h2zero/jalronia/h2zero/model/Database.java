/*
 * Stand-in for a type of the maker's code generator, which cannot be had here: only what
 * DatabaseNameValidator compiles against.
 */
package jalronia.h2zero.model;

/**
 * The generator's model of a database.
 */
public class Database {
	private String schema = null;

	public String getSchema() {
		// Nothing in this stub ever sets schema, so getSchema always returns null, unlike the
		// generator's own Database, which takes the schema named in the database's configuration.
		return(schema);
	}
}
