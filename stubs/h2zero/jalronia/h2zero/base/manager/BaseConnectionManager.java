/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.manager;

import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * Holds the one connection pool of the program. Subclasses configure it (driver and URL) before
 * the first connection is asked for.
 */
public class BaseConnectionManager {
	protected static final ComboPooledDataSource comboPooledDataSource = new ComboPooledDataSource();
}
