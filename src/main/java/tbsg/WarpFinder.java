/*
 * Qualifier that accepts an object only when it is a Warp.
 */
package tbsg;

class WarpFinder implements Qualifier {
	public boolean assess(Object o) {
		return o instanceof Warp;
	}
}
