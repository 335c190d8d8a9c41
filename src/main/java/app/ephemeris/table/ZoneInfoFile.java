package app.ephemeris.table;

import app.calendar.julian.BinaryReader;
import app.calendar.julian.ByteCursor;
import app.calendar.julian.DataException;
import app.calendar.julian.Entry;
import app.calendar.julian.EntryList;
import app.calendar.julian.GtraRecord;
import app.calendar.julian.Record;

import java.io.InputStream;
import java.util.HashMap;

// This class provides access to a binary zoneinfo file.
public class ZoneInfoFile extends BinaryReader {

	private Record zoneRecord = null;	// Record of time zones
	private Record ruleRecord = null;	// Record of rule sets
	private Record linkRecord = null;	// Record of links
	private HashMap<String,Zone> zones;
	private HashMap<ByteCursor,RuleSet> ruleSets;

	public ZoneInfoFile( InputStream is ) throws DataException {
		super( is );

		zoneRecord = null;
		ruleRecord = null;
		linkRecord = null;

		EntryList records = readEntries();

		// Repeated tags overwrite earlier ones, so the last record of each kind is kept. PREL and
		// GTRA records are parsed and discarded.
		for( int i = 0;i < records.size();i++ ) {
			Entry rec = records.get( i );
			String tag = rec.getTag();
			ByteCursor cursor = rec.getCursor();
			if( isIgnored( rec ) )
				continue;

			// Record of time zones.
			if( tag.equals( "ZONE" ) ) {
				zoneRecord = new Record( this, cursor );
			}

			// Record of rules.
			else if( tag.equals( "RULE" ) ) {
				ruleRecord = new Record( this, cursor );
			}
			else if( tag.equals( "LINK" ) ) {
				linkRecord = new Record( this, cursor );
			}
			else if( tag.equals( "PREL" ) ) {
				// ignore
				new Record( this, cursor );
			}
			else if( tag.equals( "GTRA" ) ) {
				// ignore
				new GtraRecord( this, cursor );
			}
		}

		// Zones and rules are required; a missing LINK record is not rejected here.
		if( zoneRecord == null || ruleRecord == null ) {
			throw new DataException( "Did not find zones or rules" );
		}

		// Initialize the rule and zone cache.
		initRuleCache();
		initZoneCache();
	}


	private void initRuleCache() {
		ruleSets = new HashMap<ByteCursor,RuleSet>();
	}


	private void initZoneCache() {
		zones = new HashMap<String,Zone>();
	}


	/**
	 * Get zone by its name, following links if needed.
	 *@param name name.
	 */
	public synchronized Zone getZone( String name ) {

		// Do we have the timezone in the cache?
		Zone zone = zones.get( name );
		if( zone != null )
			return zone;

		// Zone names are looked up first; links are resolved only when no zone has that name and
		// the file has links.
		ByteCursor cursor = zoneRecord.cursorFor( name );
		if( cursor.isEmpty() ) {
			if( linkRecord != null )
				cursor = linkRecord.cursorFor( name );
			if( cursor.isEmpty() )
				return null;

			LinkResolver resolver = new LinkResolver( this, cursor );
			cursor = resolver.getResolved();
			if( cursor.isEmpty() )
				return null;
		}

		zone = new Zone( this, cursor );
		zones.put( name, zone );
		return zone;
	}


	/**
	 * Returns the cached rule set for the cursor.
	 */
	RuleSet getRuleSet( ByteCursor cursor ) {

		// If cursor is empty, there is no rule set.
		if( cursor.isEmpty() )
			return null;

		// Keyed by the cursor itself. Parsing reads from a copy, so the stored key is never
		// advanced, and lines sharing a rule pointer share one RuleSet.
		RuleSet ret = ruleSets.get( cursor );
		if( ret == null ) {
			ByteCursor ruleCursor = cursor.copy();
			ret = new RuleSet( this, ruleCursor );
			ruleSets.put( cursor, ret );
		}
		return ret;
	}


}
