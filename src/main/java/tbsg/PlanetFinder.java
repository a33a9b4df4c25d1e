/*
 * Qualifier that accepts exactly the objects that are Planet instances.
 */
package tbsg;

class PlanetFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof Planet;
	}
}
