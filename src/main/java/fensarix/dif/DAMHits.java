/*
 * Keeps hits sorted by key. The first hit for a key is stored. A later hit with the same
 * allergyType is merged with it through the two-hit constructor; otherwise the later hit is
 * dropped.
 */
package fensarix.dif;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A collection of hits, keyed by hit key
 */
class DAMHits {
	final TreeMap map = new TreeMap();
	void add(DAMHit hit) {
		DAMHit firstHit = (DAMHit)map.get(hit.getKey());
		if (firstHit == null) {
			map.put(hit.getKey(), hit);
		}
		else if (firstHit.allergyType == hit.allergyType) {
			map.put(hit.getKey(), new DAMHit(firstHit, hit));
		}
	}
	Iterator iterator() {
		return map.values().iterator();
	}
}
