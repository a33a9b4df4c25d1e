package tbsg;

/**
SuicideFinders are meant to remove GObjects that have some specified criteria that would cause them to "commit suicide" from an ArrayList of GObjects.  The specific criteria is spelled out in the method <code>assess(Object)</code> of this class.
*/
public class SuicideFinder implements Qualifier
{
	/**
	This method returns true only if the specified Object is a GUnit or GModifier whose <code>killMe()</code> returns true.
	@return True only if the specified Object is a GUnit or GModifier whose <code>killMe()</code> returns true.
	*/
	public boolean assess(Object o)
	{
		// A GUnit is tested first, so the GModifier check only applies to objects that are not
		// GUnits. Other types never match.
		if(o instanceof GUnit)
		{
			return ((GUnit)o).killMe();
		}

		if(o instanceof GModifier)
		{
			return ((GModifier)o).killMe();
		}

		return false;
	}
}
