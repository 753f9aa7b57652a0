/*
 * Prepares the database by constructing the SQLite initialiser, which does all its work in its
 * constructor.
 */
package jalronia.maxiumiser.util;

public class DataSourceProvider {
	public static void initialise() {
		new SQLiteConnectionManagerInitialiser();
	}
}
