/*
 * Pairs two transitions around a zone change; getStart and getTransition both return the second,
 * the one in force after the change.
 */
package app.ephemeris.calculation;

import app.ephemeris.table.Transition;

/**
 * A change of a zone: the second before it and the change itself, both in local time.
 */
public class Occurrence {

	private Transition moment;
	private Transition start;

	public Occurrence(Transition moment, Transition start) {
		this.moment = moment;
		this.start = start;
	}

	public Transition getMoment() {
		return moment;
	}

	public Transition getStart() {
		return start;
	}

	/**
	 * The transition in force from the change on.
	 */
	public Transition getTransition() {
		return start;
	}
}
