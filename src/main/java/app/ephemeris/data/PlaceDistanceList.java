package app.ephemeris.data;

import java.util.ArrayList;

public class PlaceDistanceList {
	private ArrayList<PlaceDistance> entries = new ArrayList<PlaceDistance>();
	
	public int size() {
		return entries.size();
	}
	
	public PlaceDistance getEntry(int i) {
		return entries.get(i);
	}
	
	/**
	 * Appends with no ordering or cap.
	 */
	public void add(PlaceDistance d) {
		entries.add(d);
	}
	
	/**
	 * Keeps entries in descending score order, capped at maxCount. j ends at the first index with
	 * a lower score, so ties stay ahead of d. If no entry is lower, d goes last while the list is
	 * short of maxCount, and is dropped otherwise. Example: scores
	 * [9,5,3] with d=6 and maxCount=3 give [9,6,5].
	 */
	public void insertSorted(PlaceDistance d, int maxCount) {
		int i = entries.size();
		double score = d.getScore();
		int j=entries.size();
		for(i=i-1;i>=0 && entries.get(i).getScore() < score; i--)
			j = i;
		if(j >= 0 && j < maxCount) {
			entries.add(j, d);
			if(entries.size() > maxCount)
				entries.remove(maxCount);
		}
	}
		
  public String toString() {
    final StringBuffer b = new StringBuffer();
    int count = size();
    b.append("PlaceDistanceList with ");
    b.append(count);
    b.append(" entries\n");
    for(int i=0;i<count;++i) {
      b.append("#");
      b.append(i+1);
      b.append(" ");
      b.append(entries.get(i));
      b.append("\n");
    }
    return b.toString();
  }
}
