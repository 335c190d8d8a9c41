/*
 * Maps database names to versions, filled by ListParser; a repeated name keeps the last version
 * added.
 */
package tzdata.client;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DatabaseList extends Response {

	private Map<String, Integer> versions = new HashMap<>();

	protected void addDatabase(String name, int version) {
		versions.put(name, version);
	}

	/**
	 * An unknown name unboxes null and throws NullPointerException.
	 */
	public int getVersion(String name) {
		return versions.get(name);
	}

	public Collection<String> getDatabaseNames() {
		return versions.keySet();
	}
}
