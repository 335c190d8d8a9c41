package tzdata.client;

/**
 * Marker with no members, shared by the response parsers and FileDownloader.
 */
public interface ResultSource {
}
