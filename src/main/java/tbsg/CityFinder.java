package tbsg;

/**
 * Finder used for both map terraincities and icons that act
 * as city icons.
 */
class CityFinder implements Qualifier{

	private int owner;
	private boolean useOwner;

	/**
	 * Set up the method for finding cities.
	 */
	public CityFinder() {
	}

	/**
	 *Sets up the finder with an owner and that the owner is to be checked.
	 */
	public CityFinder(int o) {
		owner=o;
		useOwner=true;
	}

	/**
	 *Tells if object o is a city, and has the correct owner.
	 */
	public boolean assess(Object o) {
		if (o instanceof TerCity) {
			// Without an owner, useOwner is false and every city matches.
			return ((TerCity)o).owner()==owner || !useOwner;
		} else if (o instanceof DAMIcon) {
			// A DAMIcon counts as a city only when its object's toString is "Terran City".
			return ((DAMIcon)o).object().toString().equals("Terran City")
			&& (((DAMIcon)o).object().owner()==owner || !useOwner);
		}
		return false;
	}
}
