package tbsg;

/**
This Qualifier will find the GUnits that are not of the specified player.
*/
class NonPlayerOwnedUnitFinder implements Qualifier
{
	private int owner;

	/**
	Constructor, takes in the non-player whose units the class will try to find
	*/
	public NonPlayerOwnedUnitFinder(int o)
	{
		owner=o;
	}

	/**
	Returns true if the specified Object is not owned by the player given to this NonPlayerOwnedUnitFinder.
	@param o The Obect to be assessed.
	@return True if the specified Object is not owned by the player given to this NonPlayerOwnedUnitFinder
	*/
	public boolean assess(Object o)
	{
		if(o instanceof GUnit)
		{
			return (((GUnit)o).owner()!=owner);
		}

		// An icon is judged by the owner of the object it wraps, so icons match like their units.
		if(o instanceof DAMIcon)
		{
			return (((DAMIcon)o).object().owner()!=owner);
		}

		// Objects of any other type never match.
		return false;
	}
}
