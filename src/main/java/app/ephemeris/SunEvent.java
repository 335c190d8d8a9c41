/*
 * Pairs a city index with an Occurrence and exposes that occurrence's start and moment
 * transitions. Events sort by moment, while lookups that pick events by time compare the start.
 * isValid tells real events apart from the empty placeholder subclass.
 */
package app.ephemeris;

import app.ephemeris.calculation.Occurrence;
import app.ephemeris.table.Transition;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SunEvent implements Comparable<SunEvent> {

  private int index;
  private Occurrence occurrence;

  protected SunEvent() {

  }

  public SunEvent(int index, Occurrence occurrence) {
    this.index = index;
    this.occurrence = occurrence;
  }

  private Calendar calendar() {
    return getMoment().getTime().toCalendar();
  }

  @Override
  public int compareTo(SunEvent another) {
    // The order uses the moment transition, so sorted lists follow moment rather than start.
    return getMoment().compareTo(another.getMoment());
  }

  public Date toDate() {
    Calendar calendar = calendar();
    TimeZone timeZone = TimeZone.getDefault();

    calendar.setTimeZone(timeZone);

    return calendar.getTime();
  }

  public int getIndex() {
    return index;
  }

  public Transition getStart() {
    return occurrence.getStart();
  }

  public Transition getMoment() {
    return occurrence.getMoment();
  }

  public Occurrence getOccurrence() {
    return occurrence;
  }

  /**
   * Subclasses return false to mean no result, so callers should check this before reading the
   * occurrence.
   */
  public boolean isValid() {
    return true;
  }

  @Override
  public String toString() {
    return getOccurrence().toString();
  }
}
