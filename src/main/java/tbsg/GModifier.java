/*
 * A game object bound to a unit, created at that unit's location, that can produce a DAMIcon of a
 * requested size.
 */
package tbsg;

abstract class GModifier extends GObject
{
	protected GUnit unit;
	
	public GModifier(GUnit u, TBSG itbsg, int own)
	{
		super(u.location(), itbsg, own);
		unit = u;
	}
	
	public abstract DAMIcon getDAMIcon(int w, int h);
	public final GUnit unit(){return unit;}
}
