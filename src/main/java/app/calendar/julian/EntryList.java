package app.calendar.julian;

import java.util.ArrayList;

/**
 * The records of a file, in stored order.
 */
public class EntryList extends ArrayList<Entry> {
}
