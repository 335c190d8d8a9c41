package app.ephemeris.table;

import app.calendar.julian.JulianDate;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List of temporal transitions.
 */
public class TransitionList {

	private ArrayList<Transition> transitions;		// List of transitions
	private int sortedCount = 0;				// Number of transitions when last sorted.

	public TransitionList() {
		transitions = new ArrayList<Transition>( 4 );
	}


	/**
	 * Get Julian date at index.
	 */
	public JulianDate getTime( int index ) {
		return get(index).time;
	}


	/**
	 * Add a new transition to list.
	 */
	public Transition addNew() {
		Transition ret = new Transition();
		transitions.add( ret);
		return ret;
	}


	/**
	 * Add a transition.
	 */
	public void add( Transition t) {
		transitions.add( t);
	}


	/**
	 * Number of transitions
	 */
	public int size() {
		return transitions.size();
	}


	/**
	 * Get transition at index
	 */
	public Transition get( int n) {
		return transitions.get( n);
	}


	/**
	 * Sort the list if transitions were added since the last sort.
	 * @return true if the list was sorted.
	 */
	public boolean sortIfChanged() {
		boolean sorted = false;
		int l = transitions.size();
		// Only growth is detected: editing the times of existing entries does not trigger a new
		// sort. A fresh list with any entries always sorts.
		if ( l > sortedCount ) {
			Collections.sort( transitions);

			sortedCount = l;
			sorted = true;
		}
		return sorted;
	}


	// For debugging, returns resolved transition list with transition hints.
	@Override
	public String toString() {
		int num = size();
		StringBuffer b = new StringBuffer( "ExttimeEList with " + num + " entries:\n");
		Transition prev = null;
		for( int i = 0;i < num;i++ ) {
			Transition t = get( i);
			b.append( i);
			b.append( ": ");
			b.append( t);
			// A change is described only for an entry right after one marked second-before, which
			// matches the pairs Zone adds when beforeLatest is true.
			if ( prev != null ) {
				b.append( "   ");
				b.append( t.describeChangeFrom( prev));
			}
			b.append( '\n');

			// Remember the transition if it is the second before a change.
			if ( t.isSecondBeforeChange() )
				prev = t;
			else
				prev = null;
		}
		return b.toString();
	}


}
