/*
 * Checks degree-minute-second formatting of a coordinate pair, with the hemisphere letters taken
 * from the signs.
 */
package app.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DmsFormatterTest {

    @Test
    public void formatsBothHemispheresWithAndWithoutSeconds() {
        assertEquals("51°30′27″N, 0°07′40″W", DmsFormatter.formatCoordinates(51.5074f, -0.1278f, true));
        // 151.2093° gives 12.558′, shown as 13′, so the minutes are rounded when seconds are
        // dropped.
        assertEquals("33°52′S, 151°13′E", DmsFormatter.formatCoordinates(-33.8688f, 151.2093f, false));
    }
}
