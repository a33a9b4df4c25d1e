package tbsg;

/**
A Qualifier will assess every component in a SuperList to determined whether or not the component passes a qualification.  If it does, that component will be returned, else the next component will be assessed.
<br>
<br>
For examples, see:
<br>
tbsg.PlayerOwnedUnitFinder<br>
tbsg.NonPlayerOwnedUnitFinder<br>
tbsg.SuicideFinder<br>
tbsg.CityFinder<br>
*/
interface Qualifier
{
	/**
	@param o The Object to assess.
	*/
	boolean assess(Object o);
}
