/*
 * Reads a rule set header, then its rules one after another from the same cursor, and serves them
 * by index.
 */
package app.ephemeris.table;

import app.calendar.julian.BinaryReader;
import app.calendar.julian.ByteCursor;

/**
 * Contains a set of rules.
 */
public class RuleSet {
	private String name;
	private int ruleCount;
	private Rule[] rules;

	public RuleSet(BinaryReader reader, ByteCursor cursor) {

		// Leading string, not used.
		reader.readString( cursor );
		ruleCount = reader.readInt( cursor );
		name = reader.readString( cursor );

		// Each Rule reads its fields from the shared cursor, so the rules must follow the header
		// back to back.
		rules = new Rule[ ruleCount];
		for( int i = 0;i < ruleCount;i++ ) {
			rules[i] = new Rule( reader, cursor );
		}
	}

	public Rule getRule( int n) {
		return rules[n];
	}

	/**
	 * Get rule set name
	 */
	public String getName() {
		return name;
	}

	public int getRuleCount() {
		return ruleCount;
	}
}
