package tbsg;

/**
 * Matches any CMIcon, whatever its text.
 */
class CMIconFinder implements Qualifier{

	/**
	 * Sets up the criteria which will be used for CMIconFinder.
	 */
	public CMIconFinder() {
	}

	/**
	 * Returns true if the object o is an CMIcon
	 */
	public boolean assess(Object o) {
		return o instanceof CMIcon;
	}
}
