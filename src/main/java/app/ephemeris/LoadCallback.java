/*
 * Notified before loading starts and after it finishes; onLoaded is skipped if loading throws.
 */
package app.ephemeris;

public interface LoadCallback {

  void onLoading();

  void onLoaded();
}
