/*
 * Qualifier that accepts an object only when it is a TipText.
 */
package tbsg;

class TipTextFinder implements Qualifier {
	public boolean assess(Object o) {
		return o instanceof TipText;
	}
}
