package app.calendar.julian;

import java.util.ArrayList;

/**
 * The chunks of a file, in stored order.
 */
public class ChunkTable extends ArrayList<Chunk> {
}
