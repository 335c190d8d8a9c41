/*
 * Checked exception that carries only a message string.
 */
package app.ephemeris.table;

public class ZoneFormatException extends Exception{

	public ZoneFormatException(String message) {
		super(message);
	}

}
