package tbsg;

/**
This will find the GUnits that are of the specified player.
*/
class PlayerOwnedUnitFinder implements Qualifier
{
	private int owner;

	/**
	Constructor, takes in the player whose units the class will try to find
	*/
	public PlayerOwnedUnitFinder(int o)
	{
		owner=o;
	}

	/**
	Returns true if the specified Object is owned by the player for which this PlayerOwnedUnitFinder is finding
	@param o The Obect to be assessed.
	@return True if the specified Object is owned by the player for which this PlayerOwnedUnitFinder is finding
	*/
	public boolean assess(Object o)
	{
		if(o instanceof GUnit)
		{
			return (((GUnit)o).owner()==owner);
		}

		// Icons are judged by the owner of the object they wrap, whatever its type. Other types
		// never match.
		if(o instanceof DAMIcon)
		{
			return (((DAMIcon)o).object().owner()==owner);
		}

		return false;
	}
}
