/*
 * Marks a missing event: a SunEvent that has no city index or occurrence and reports itself
 * invalid.
 */
package app.ephemeris;

class EmptyEntry extends SunEvent {

  @Override
  public boolean isValid() {
    return false;
  }
}
