package tbsg;

/**
 * Matches any DAMIcon, whatever its object or text.
 */
class DAMIconFinder implements Qualifier{

	public DAMIconFinder() {
	}

	/**
	 * Returns true if the object o is an DAMIcon
	 */
	public boolean assess(Object o) {
		return o instanceof DAMIcon;
	}
}
