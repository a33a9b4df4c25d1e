package tbsg;

// This class creates the Terran city when a planet is initialized.
class TerranDeckSet extends GDeckSet {
	public TerranDeckSet(Planet p, TBSG itbsg, int own) {
		super(p, itbsg, own);
	} // constructor

	// checks whether the owner still has a Terran city on the home world
	public boolean alive() {
		hworld.findOutModifierList();
		SuperList ml = hworld.modifiersList();
		// hworld and owner come from GDeckSet. The owner is alive while any city counted by
		// OwnedCityFinder remains.
		boolean go = ml.occurencesOf(new OwnedCityFinder(owner)) != 0;
		ml.clear();
		return go;
	} // alive

	// creates a Terran city in this level
	public void initialize(int own) {
		hworld.takeModifier(new TerCity(hworld, tbsg, own, true, 0));
	} // initialize

	// private class for finding a Terran city
	private class CityFinder implements Qualifier {
		public boolean assess(Object o) {
			if (o instanceof TerCity) // searches for an actual city on the
										// planet
				return true;
			else if (o instanceof DAMIcon) // or one in an action icon
				return o.toString().equals("Terran [C]ity");
			return false;
		} // assess
	} // CityFinder

	// private class for finding a Terran city owned by the given player
	private class OwnedCityFinder implements Qualifier {
		private int player;

		public OwnedCityFinder(int p) {
			player = p;
		}

		/**
		 * Accepts either a city object or an icon labelled as a Terran city. That way it counts
		 * both lists of modifiers and lists of their icons.
		 */
		public boolean assess(Object o) {
			if (o instanceof TerCity) // looks for an actual city on the planet
				if (((TerCity) o).owner() == player)
					return true;
			if (o instanceof DAMIcon) // and one in an action icon
				if (o.toString().equals("Terran [C]ity"))
					if (((DAMIcon) o).object().owner() == player)
						return true;
			return false;
		} // assess
	} // OwnedCityFinder

}
