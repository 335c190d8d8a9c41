/*
 * Interprets a Place's priority value as a bit set, with one test each for the bits 1, 2, 4, 32,
 * 64 and 256.
 */
package app.zone.flags;

import app.ephemeris.data.Place;

public class ZoneFlags {
	private Place info;

	public ZoneFlags( Place info) {
		this.info = info;
	}

	public int getFlags() { return info.getPriority(); }
	public boolean isFixed() { return (getFlags() & 4) == 4; }
	public boolean isUtc() { return (getFlags() & 1) == 1; }
	public boolean isStandard() { return (getFlags() & 256) == 256; }
	public boolean isAbsolute() { return (getFlags() & 2) == 2; }
	public boolean isNegative() { return (getFlags() & 32) == 32; }
	public boolean isCompact() { return (getFlags() & 64) == 64; }
}
