/*
 * Matches only Warp objects whose getConnection value equals the given link number.
 */
package tbsg;

class BackLinkFinder implements Qualifier {
	private int myLink;

	public BackLinkFinder(int link) {
		myLink=link;
	}

	public boolean assess(Object o) {
		if (o instanceof Warp) {
			return ((Warp)o).getConnection()==myLink;
		}
		return false;
	}
}
