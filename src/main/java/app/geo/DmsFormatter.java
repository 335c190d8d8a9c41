/*
 * Formats a latitude and longitude in signed decimal degrees as degree-minute or
 * degree-minute-second text joined by a comma. Each axis is rounded to whole arcseconds, split
 * into degrees, minutes and seconds, and given a hemisphere letter from its sign. The printed
 * digits always use the absolute value, so the letter alone carries the direction.
 */
package app.geo;

import java.util.Locale;

public class DmsFormatter {

    /**
     * The seconds flag chooses between the two formats for both axes.
     */
    public static String formatCoordinates(float lat, float lng, boolean seconds){
        String latitude = formatLatitude(lat, seconds);
        String longitude = formatLongitude(lng, seconds);
        return String.format("%s, %s", latitude, longitude);
    }

    private static String formatLatitude(float value, boolean seconds){
        // total arcseconds, rounded
        int arcseconds = Math.round(value * 3600);
        char mark = 0;
        int degree = 0;
        int minute = 0;
        int second = 0;
        int gradient = arcseconds;
        // Zero latitude is marked N, while zero longitude below is marked W.
        if(gradient >= 0){ mark = 0x4E;} // N
        if(gradient < 0){ mark = 0x53;} // S
        // Integer division truncates toward zero: for -33.8688, arcseconds -121928 give degree -33
        // and remainder -3128, whose absolute value 3128 gives minute 52 and second 8, printed as
        // 33°52′08″S.
        degree = gradient / 3600;
        gradient = Math.abs(gradient % 3600);
        minute = gradient / 60;
        second = gradient % 60;
        if(seconds){
           return DmsFormatter.formatDegreesMinutesSeconds(degree, minute, second, mark);
        } else {
            // Minutes round up only when seconds exceed 30, so exactly 30 seconds rounds down; the
            // -33.8688 example prints 33°52′S.
            if(second > 30){
                minute = minute + 1;
            }
            // A carry to 60 minutes moves into the next degree, so 10°59′59″ becomes 11°00′; the
            // degree is made positive first because only its absolute value is printed.
            if(minute == 60){
                minute = 0;
                degree = Math.abs(degree) + 1;
            }
           return DmsFormatter.formatDegreesMinutes(degree, minute, mark);
        }
    }

    private static String formatDegreesMinutes(int degree, int minute, char mark){
        // Locale.US keeps ASCII digits whatever the device locale; minutes are zero-padded to two
        // digits.
        return String.format(Locale.US, "%d°%02d′%c", Math.abs(degree), minute, mark);
    }

    private static String formatDegreesMinutesSeconds(int degree, int minute, int second, char mark){
        return String.format(Locale.US, "%d°%02d′%02d″%c", Math.abs(degree), minute, second, mark);
    }

    private static String formatLongitude(float value, boolean seconds){
        // total arcseconds, rounded
        int arcseconds = Math.round(value * 3600);
        char mark = 0;
        int degree = 0;
        int minute = 0;
        int second = 0;
        int gradient = arcseconds;
        // Values that round to zero arcseconds, including 0 itself, are marked W.
        if(gradient > 0){ mark = 0x45;} // E
        if(gradient <= 0){ mark = 0x57;} // W
        degree = gradient / 3600;
        gradient = Math.abs(gradient % 3600);
        minute = gradient / 60;
        second = gradient % 60;
        if(seconds){
            return DmsFormatter.formatDegreesMinutesSeconds(degree, minute, second, mark);
        } else {
            // Same rounding and 60-minute carry as formatLatitude.
            if(second > 30){
                minute = minute + 1;
            }
            if(minute == 60){
                minute = 0;
                degree = Math.abs(degree) + 1;
            }
            return DmsFormatter.formatDegreesMinutes(degree, minute, mark);
        }
    }



}
