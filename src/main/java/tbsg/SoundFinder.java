/*
 * Matches SuperSound entries whose name equals the given one, used for cached-clip lookups.
 */
package tbsg;

class SoundFinder implements Qualifier
{
	private String name;

	public SoundFinder(String n)
	{
		name=n;
	}

	public boolean assess(Object o)
	{
		if(o instanceof SuperSound)
		{
			return ( ((SuperSound)o).name ).equals(name);
		}

		return false;
	}
}
