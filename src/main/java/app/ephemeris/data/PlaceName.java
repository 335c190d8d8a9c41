package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

public class PlaceName {

  String name;

  /**
   * Only the fifth field is kept. The rest are read so the field order stays aligned.
   */
  protected PlaceName(Database db, ByteCursor itor) {
    // values that are not kept are still read to advance the cursor
    db.readString(itor);
    db.readString(itor);
    db.readString(itor);
    db.readInt(itor);
    name = db.readString(itor);
    db.readInt(itor);
  }

  public String getName() {
    return name;
  }
}
