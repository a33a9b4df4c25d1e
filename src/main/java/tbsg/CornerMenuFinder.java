package tbsg;

/**
 * Matches any CornerMenu instance.
 */
class CornerMenuFinder implements Qualifier {
	/**
	 * Returns true if the object o is an CornerMenu
	 */
	public boolean assess(Object o) {
		return o instanceof CornerMenu;
	}
}
