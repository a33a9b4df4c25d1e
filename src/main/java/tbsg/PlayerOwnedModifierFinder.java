package tbsg;

/**
This will find the GModifiers and GModifier DAMIcons of the specified player.
*/
class PlayerOwnedModifierFinder implements Qualifier
{
	private int owner;

	/**
	Constructor, takes in the player whose modifiers the class will try to find
	*/
	public PlayerOwnedModifierFinder(int o)
	{
		owner=o;
	}

	/**
	Returns true if the specified Object is owned by the player for which this PlayerOwnedModifierFinder is finding
	@param o The Object to be assessed.
	@return True if the specified Object is owned by the player for which this PlayerOwnedModifierFinder is finding
	*/
	public boolean assess(Object o)
	{
		if(o instanceof GModifier)
		{
			return (((GModifier)o).owner()==owner);
		}

		// The icon check does not test that the wrapped object is a modifier, so a unit's icon can
		// match too.
		if(o instanceof DAMIcon)
		{
			return (((DAMIcon)o).object().owner()==owner);
		}

		return false;
	}
}
