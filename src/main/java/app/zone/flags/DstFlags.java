/*
 * Reads flag bits from a Place's population value; the lowest bit marks daylight saving.
 */
package app.zone.flags;

import app.ephemeris.data.Place;

public class DstFlags {

	private Place info;

	public DstFlags( Place info) {
		this.info = info;
	}

	public int getBits() { return info.getPopulation(); }
	public boolean isDst() { return (getBits() & 1) != 0; }

}
