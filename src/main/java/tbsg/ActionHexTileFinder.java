package tbsg;

/**
 * Matches by row and column only, so any tile on the same cell qualifies, not just the same
 * instance.
 */
public class ActionHexTileFinder implements Qualifier{

	private ActionHexTile hl; 

	/**
	 * Sets up the criteria which will be used for ActionHexTileFinder.
	 */
	public ActionHexTileFinder(ActionHexTile loc) {
		hl=loc;
	}

	/**
	 * Returns true if the object o is an ActionHexTile referring to the
	 * same row and column as hl.
	 */
	public boolean assess(Object o) {
		if (o instanceof ActionHexTile) {
			return ((ActionHexTile)o).col()==hl.col() &&
				((ActionHexTile)o).row()==hl.row(); 
		}
		return false;
	}
}
