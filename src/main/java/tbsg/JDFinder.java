package tbsg;

/**
This Qualifier will find JumpDestinations
*/

class JDFinder implements Qualifier
{
	/**
	Returns true if the specified Object is a JumpDestination
	*/
	public boolean assess(Object o)
	{
		// Subclasses of JumpDestination also match, since instanceof accepts subtypes.
		return (o instanceof JumpDestination);
	}
}
