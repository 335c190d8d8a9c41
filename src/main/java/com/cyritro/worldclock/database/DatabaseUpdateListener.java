package com.cyritro.worldclock.database;

/**
 * Handle database events
 */
public interface DatabaseUpdateListener {

	/**
	 * Handle time to update the given database
	 * @param databaseId Database ID
	 * @param updatedVersion New database version
	 * @return true if the database should be updated
	 */
	boolean shouldUpdate(int databaseId, int updatedVersion);

	/**
	 * Handle database stored
	 * @param databaseId Database ID
	 * @param updatedDatabaseName New database name
	 * @param updatedVersion New database version
	 */
	void onDatabaseStored(int databaseId, String updatedDatabaseName, int updatedVersion);

	/**
	 * Handle database removed
	 * @param databaseId The database ID
	 */
	void onDatabaseRemoved(int databaseId);
}
