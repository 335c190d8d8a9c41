package app.ephemeris.table;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.DateList;
import app.calendar.julian.JulianDate;

/**
 * Time zone.
 */
public class Zone {

	private String name = null;
	private int lineCount = 0;
	private static final JulianDate DEFAULT_START = new JulianDate(1800, 1, 1);
	private ZoneLine[] lines;


	/**
	 * Lines are read in stored order. findTransition takes the first line whose until-time is
	 * after the date, so until-times must ascend.
	 */
	public Zone(ZoneInfoFile zi, ByteCursor cursor) {
		name = zi.readString( cursor );

		lineCount = zi.readInt( cursor );
		lines = new ZoneLine[ lineCount ];
		for( int i = 0;i < lineCount;i++ ) {
			lines[ i ] = new ZoneLine( zi, cursor );
		}
	}

	private class ZoneLine {
		int stdOffset;
		int saving;
		String format;
		JulianDate untilTime;
		RuleSet ruleSet;
		int flags;

		public ZoneLine(ZoneInfoFile zi, ByteCursor cursor) {

			// Not used.
			zi.readString( cursor );
			// The rule pointer is resolved after the other fields; an empty pointer gives a null
			// ruleSet.
			ByteCursor lrulePtr = zi.readCursor( cursor );
			stdOffset = zi.readInt( cursor );
			saving = zi.readInt( cursor );
			format = zi.readString( cursor );
			untilTime = new JulianDate( zi, cursor );
			flags = zi.readInt( cursor );
			ruleSet = zi.getRuleSet( lrulePtr );
		}
	}

	/** Result of computing the transitions of a zone line.
	 */
	private class TransitionResult {
		public TransitionResult(TransitionList transitions, String abbreviation,
				int offset) {
			this.transitions = transitions;
			this.abbreviation = abbreviation;
			this.offset = offset;
		}
		TransitionList transitions;
		String abbreviation;
		int offset;
	}

	/**
	 * Each candidate date is compared with the state one second earlier. Only a change
	 * in DST saving, total offset or abbreviation yields an entry.
	 */
	private TransitionList collectTransitions( int start, int to,
			boolean	beforeLatest) {

		// Candidate transition times within the year range.
		DateList dates = collectRuleTimes( start, to);

		TransitionList ret = new TransitionList();
		int l = dates.size();
		for( int i = 0; i < l; i++ ) {

			// Each transition is looked up.
			JulianDate date = dates.getDate( i);

			// Look up the time just before it:
			JulianDate justBefore;
			justBefore = new JulianDate( date);
			justBefore.addSeconds( -1);

			Transition prevTransition;
			Transition transition;

			prevTransition = findTransition( justBefore);
			String abbr1 = prevTransition.getFormattedAbbreviation();

			transition = findTransition( date);
			String abbr2 = transition.getFormattedAbbreviation();
			int y = transition.getYear();
			// The year checked is that of the shifted time that findTransition returns.
			if ( y < start || y > to) continue;

			// Compare the new transition with the previous one.
			boolean standardChanged = prevTransition.standardOffset !=
					transition.standardOffset;
			boolean dstChanged = prevTransition.dstOffset !=
					transition.dstOffset;
			boolean totalChanged = prevTransition.totalOffset !=
					transition.totalOffset;
			// Null-aware inequality: the same reference or equal text counts as unchanged.
			boolean abbrChanged = ( abbr1 != abbr2) &&
					( ( abbr1 == null) || ( abbr2 == null) || !abbr1.equals( abbr2));

			// Initially, mark this as a transition which should not be added.
			prevTransition.flags = 0;
			transition.flags = 0;

			// Check for deltas:
			if ( dstChanged || totalChanged || abbrChanged ) {

				// Assume this is the second before the Dst change:
				prevTransition.markSecondBeforeChange();

				// If we have a zoneinfo change,
				if ( totalChanged )
					transition.markZoneChanged();

				// If we have a Dst change,
				if ( dstChanged )
					transition.markDstChanged();

				// This mark is set when the standard offset differs.
				if ( standardChanged )
					transition.markAbbreviationChanged();

				if ( abbrChanged )
					transition.markNewAbbreviation();

				// When just listing offsets, we also copy the transition before
				// the timezone change.
				if ( beforeLatest )
					ret.add( prevTransition );

				ret.add( transition );
			}
		}// for()

		return ret;
	}

	/**
	 * Walks rule years backwards from lastEvent until max transitions at or before it have been
	 * counted, or no earlier year remains.
	 */
	private TransitionResult computeLineTransitions( RuleSet rs, int stdOffset,
			int max, JulianDate lastEvent, JulianDate ludate,
			int prevStandard, int prevSaving, int start) {

		JulianDate date = new JulianDate();
		int year = lastEvent.getYear();

		// This list will include the first one.
		TransitionList transitions = new TransitionList();

		// The abbreviation, if need be, to compute.
		TransitionResult ret = new TransitionResult( transitions, "", 0);

		// Work backwards year by year from the last event, counting the
		// transitions on or before it. Years before the start date are
		// limited to fewer transitions.
		JulianDate utc = lastEvent;
		int nt = 0;
		for( ;year != 0 && nt < max; ) {

			// Once the walk is before start, at most 2 transitions are needed; a start of 0 never
			// triggers this.
			if ( year < start && max > 2 ) max = 2;
			int y = utc.getYear();

			// Next (earlier) year to look at, or 0 if there is none.
			year = 0;
			for( int i = rs.getRuleCount() - 1;i >= 0;i-- ) {
				Rule rule = rs.getRule( i);
				// A rule that ended before y offers its toYear as the next year to visit.
				if ( y > rule.getToYear()) {
					if ( year < rule.getToYear())
						year = rule.getToYear();
				}
				else {
					int ry;
					if ( y >= rule.getFromYear()) {
						ry = y;
					}
					else {

						// A rule starting on January 1st of the following
						// year may still apply.
						ry = y + 1;
						// A rule beginning next year counts only if it resolves to January 1st
						// and, when it has a time or a saving, its time plus prevStandard is
						// positive.
						if ( ry < rule.getFromYear() || rule.getMonth() != 1 ||
								rule.resolveDay( ry, 1, rule.getDay()) != 1 ||
								( rule.getOffset() != 0 || rule.getTime() != 0) &&
								rule.getTime() + prevStandard <= 0 )
							ry = 0;
					}

					if ( ry != 0 ) {
						year = y - 1;
						int month = rule.getMonth();
						int time = rule.getTime();
						int d = rule.resolveDay( ry, month, rule.getDay());

						date.setYear( ry);
						date.setMonth( month);
						date.setDay( d);
						date.setHour( time/3600);
						date.setMinute( time/60%60);
						date.setSecond( time%60);

						// date is reused for every rule; shiftTime sets t's own JulianDate from
						// it.
						Transition t = transitions.addNew();
						t.shiftTime( date);
						t.totalOffset = rule.getOffset();
						t.abbreviation = rule.getLetter();

						int adjsaving;
						// Rule flag bit 1 uses the time as is (117). Otherwise stdOffset is
						// subtracted; without bit 2 the entry is 119, and fillAbbreviations also
						// subtracts the saving in force before it.
						if ( ( rule.getFlags() & 1) != 0 ) {
							t.flags = 117;
							adjsaving = 0;
						}
						else {
							t.flags = ( ( rule.getFlags() & 2) != 0 ) ?  115 : 119;
							adjsaving = stdOffset;
						}

						if ( adjsaving != 0 )
							t.time.addSeconds( -adjsaving);

						// Counted on the unshifted rule time.
						if ( date.compareTo( lastEvent) <= 0 ) nt++;
					}
				}
			}

			// No earlier year to look at.
			if ( year == 0 ) {
				// With no earlier year, the rule set name becomes the default abbreviation, and no
				// transitions means offset 0.
				if ( ret.abbreviation != null ) {
					String newabb = null;
					if ( rs.getName() != null)
						newabb = rs.getName();
					else
						newabb = "";
					ret.abbreviation = newabb;
				}
				if ( transitions.size() == 0) return ret;
			}
			// The next pass looks at the last second of year; with year 0 the loop ends.
			utc = new JulianDate( year, 12, 31, 23, 59,59);
		}

		// The previous line's saving is used only if some transition was counted.
		fillAbbreviations( ret, rs, lastEvent, stdOffset, ludate, prevStandard,
				( nt == 0) ? 0 : prevSaving);
		return ret;
	}


	private void fillAbbreviations( TransitionResult ret, RuleSet rs,
			JulianDate lastEvent, int stdOffset, JulianDate luDate,
			int prevStandard, int prevSaving) {

		JulianDate dstDate = new JulianDate();
		String dstLetter = null;		// DST letter before the last transition
		String stdLetter = null;		// Standard letter before the last transition
		String newDst = null;			// DST letter including the last transition
		String newStd = null;			// Standard letter including the last transition
		String lastLetter = null;		// Letter of the last transition on or before lastEvent
		int abbrsaving = prevSaving;

		// Check for old and new abbreviations:
		boolean sorted = ret.transitions.sortIfChanged();

		if ( sorted ) {
			boolean dstchange = false;
			boolean pastLastEvent = false;
			String prevDst = null;
			String prevStd = null;
			for( int i = 0;i < ret.transitions.size();i++ ) {
				Transition t = ret.transitions.get( i);

				// 119 entries become 115 once they are shifted by the saving in force before them.
				if ( t.flags == 119 ) {
					t.flags = 115;
					t.time.addSeconds( -abbrsaving);
				}

				// Difference between ruleset:
				int dstsaving = ( stdOffset - prevStandard);
				if ( dstsaving == 0 )
					dstsaving = abbrsaving - t.totalOffset;

				// If we just did a ruleset change, we correct the time.
				if ( ( luDate != null) && ( t.flags == 115) && ( dstsaving!= 0)) {
					dstDate = new JulianDate( t.time);
					dstDate.addSeconds( dstsaving);
					dstchange = true;
				}

				newDst = dstLetter;
				newStd = stdLetter;
				if ( ( luDate != null) && ( luDate.compareTo( t.time) > 0 ) ) {
					if ( !dstchange || ( luDate.compareTo( dstDate) > 0 ) ) {
						if ( t.totalOffset != 0)
							newDst = t.abbreviation;
						else
							newStd = t.abbreviation;
					}
					else {
						t.time.setFrom( dstDate);
					}
				}

				if ( dstchange && ( luDate != null) && ( luDate.compareTo( dstDate) == 0) )
					t.time.setFrom( dstDate);

				// The first transition after lastEvent ends the scan.
				if ( t.time.compareTo( lastEvent) > 0 ) {
					// Its letter goes to newDst when the rule has a saving, else to newStd.
					if ( t.totalOffset != 0)
						newDst = t.abbreviation;
					else
						newStd = t.abbreviation;
					pastLastEvent = true;
					break;
				}

				lastLetter = t.abbreviation;
				prevDst = dstLetter;
				prevStd = stdLetter;
				dstLetter = newDst;
				stdLetter = newStd;
				// After the loop this is the saving of the last transition on or before lastEvent,
				// or prevSaving if there is none; it becomes ret.offset.
				abbrsaving = t.totalOffset;
			}

			// If no transition passed lastEvent, the letters roll back one step.
			if ( !pastLastEvent ) {
				newDst = dstLetter;
				newStd = stdLetter;
				dstLetter = prevDst;
				stdLetter = prevStd;
			}
		}
		else {
			abbrsaving = 0;
		}

		ret.offset = abbrsaving;

		// Select abbreviation based on a few fixed criteria.
		if ( ret.abbreviation != null ) {
			// Preference order: the letter of the last passed transition, then a DST or standard
			// letter, then the rule set name.
			if ( lastLetter != null) {
				ret.abbreviation = lastLetter;
			}
			else if ( abbrsaving != 0 ) {
				if ( dstLetter != null) newDst = dstLetter;
				ret.abbreviation = ( newDst == null) ? "" : newDst;
			}
			else {
				if ( stdLetter != null) newStd = stdLetter;
				if ( newStd != null) {
					ret.abbreviation = newStd;
				}
				else {
					String newabb = null;
					if ( rs.getName() != null)
						newabb = rs.getName();
					else
						newabb = "";
					ret.abbreviation = newabb;
				}
			}
		}
	}


	/**
	 * Candidate change dates are the rule transitions of each line overlapping start..end, plus
	 * that line's until-time.
	 */
	private DateList collectRuleTimes( int start, int end) {

		DateList ret = new DateList();
		int l = lineCount;
		int lastyear = 0;

		for( int i=0;i < l;i++ ) {
			ZoneLine zl = lines[i];

			int ey = zl.untilTime.getYear();
			// lastyear is the previous line's until-year; once it passes end, later lines cannot
			// matter.
			if ( end < lastyear) {
				break;
			}
			if ( start > ey) {
				lastyear = ey;
				continue;
			}

			lastyear = ey;
			int stdOffset = zl.stdOffset;

			// Lines with a fixed saving have no rule transitions.
			if ( ( zl.flags & kFlagLast) == 0 ) {

				JulianDate start2 = zl.untilTime;
				JulianDate end2 = start2;
				// Expansion stops at the line's until-time or at the end of year end, whichever is
				// earlier.
				if ( start2.getYear() > end)
					end2 = new JulianDate( end, 12, 31);

				int maxtrans = 300;

				TransitionResult res = computeLineTransitions( zl.ruleSet,
						stdOffset, maxtrans, end2, null, 0, 0, start);

				TransitionList derived = res.transitions;
				// derived was sorted by fillAbbreviations, so the breaks end the scan.
				for( int ii=0;ii < derived.size();ii++ ) {
					JulianDate t = derived.getTime( ii );

					if ( t.getYear() > end) break;

					// Only changes until the untilTime of the line.
					if ( zl.untilTime.compareTo( t) <= 0) break;

					// Do not allow jumps backward in time.
					JulianDate lastdate = ret.getLast();
					// Keeps rule dates strictly increasing.
					if ( lastdate == null || lastdate.compareTo( t) < 0 )
						ret.addDate( t);
				}
			}

			// An until-time in year 4000 is not added as a candidate.
			if ( zl.untilTime.getYear() != 4000 ) {
				ret.addDate( zl.untilTime );
			}
		}

		return ret;
	}


	/**
	 * Get transition in effect at the date.
	 */
	private Transition findTransition( JulianDate date) {
		// Returns null when date is not before any line's until-time.
		Transition ret = null;
		int l = lineCount;
		for( int i=0;i < l;i++ ) {
			ZoneLine zl = lines[i];
			if ( zl.untilTime.compareTo( date) > 0 ) {
				ret = new Transition( date);
				int stdOffset = zl.stdOffset;

				int saving = 0;
				if ( ( zl.flags & kFlagLast) != 0 ) {
					saving = zl.saving;
					ret.abbreviation = "";
				}
				else {

					// Start from the end of the previous line, if any.
					JulianDate start = DEFAULT_START;
					int prevStandard = 0;
					int prevSaving = 0;
					if ( i > 0 ) {
						ZoneLine prevLine = lines[i-1];
						start = prevLine.untilTime;
						prevSaving = prevLine.saving;
						prevStandard = prevLine.stdOffset;
					}

					TransitionResult res = computeLineTransitions( zl.ruleSet,
							stdOffset, 2, date, start, prevStandard, prevSaving, 0);

					ret.abbreviation = res.abbreviation;
					saving = res.offset;
				}


				int offset = saving + stdOffset;

				// Apply saving.
				if ( offset != 0 )
					ret.time.addSeconds( offset);

				ret.format = zl.format;
				ret.totalOffset = offset;
				ret.standardOffset = stdOffset;
				ret.dstOffset = saving;
				break;
			}
		}

		return ret;
	}


	/**
	 * Get transition.
	 */
	public Transition getTransition( JulianDate jd) {
		return findTransition( jd);
	}


	/**
	 * Get transitions between the start and end years.
	 */
	public TransitionList getTransitions( int start, int end) {
		return collectTransitions( start, end, true);
	}


	@Override
	public String toString() {
		return "ZONE: " + name + " (defs " + lineCount + ") ";
	}


	/**
	 * Zone line flag: the line has a fixed saving and no rules apply.
	 */
	private static final int kFlagLast = 0x1 << 9;
}
