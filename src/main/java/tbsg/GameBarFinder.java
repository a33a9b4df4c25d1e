/*
 * Qualifier matching GameBar instances, for SuperList lookups that find the bar by type.
 */
package tbsg;

public class GameBarFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof GameBar;
	}
}
