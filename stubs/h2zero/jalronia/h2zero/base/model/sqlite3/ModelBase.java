/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.model.sqlite3;

import java.sql.Connection;
import java.sql.SQLException;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.exception.H2ZeroPrimaryKeyException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.base.validator.bean.ValidationBean;

/**
 * Base of every table model. Setters mark the model dirty, and update() writes only a dirty model.
 * The Silent methods borrow their own connection and log failures instead of throwing.
 */
public abstract class ModelBase {
	private static final Logger LOGGER = LoggerFactory.getLogger(ModelBase.class);

	protected boolean isDirty = false;

	public abstract boolean primaryKeySet();

	public abstract void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException;

	public abstract void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException;

	public abstract void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException;

	public abstract void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException;

	public abstract void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException;

	public abstract ValidationBean validate();

	public abstract JSONObject getToJSON();

	public abstract JSONObject toJSON();

	public abstract String toJsonString();

	public abstract String getJsonString();

	/**
	 * Null-safe: two nulls are the same, one null differs.
	 */
	protected boolean isDifferent(Object from, Object to) {
		if(null == from) {
			return(null != to);
		}
		return(!from.equals(to));
	}

	/**
	 * The generated key is set on this instance.
	 */
	public void insertSilent() {
		try (Connection connection = ConnectionManager.getConnection()) {
			insert(connection);
		} catch (SQLException | H2ZeroPrimaryKeyException ex) {
			LOGGER.warn("Could not insert {}: {}", getClass().getSimpleName(), ex.getMessage());
		}
	}

	public void updateSilent() {
		try (Connection connection = ConnectionManager.getConnection()) {
			update(connection);
		} catch (SQLException | H2ZeroPrimaryKeyException ex) {
			LOGGER.warn("Could not update {}: {}", getClass().getSimpleName(), ex.getMessage());
		}
	}

	/**
	 * Updates a model that has a primary key, otherwise inserts it.
	 */
	public void upsertSilent() {
		if(primaryKeySet()) {
			updateSilent();
		} else {
			insertSilent();
		}
	}
}
