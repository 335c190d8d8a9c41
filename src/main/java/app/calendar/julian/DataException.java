/*
 * Checked exception that the BinaryReader constructor throws for unreadable or foreign data.
 */
package app.calendar.julian;

/**
 * A data file that cannot be read.
 */
public class DataException extends Exception {

	public DataException (String message) {
		super (message);
	}
}
