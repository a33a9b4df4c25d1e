/*
 * Base for unit objects on the map, adding a warp hook that does nothing by default.
 */
package tbsg;

abstract class GUnit extends GObject
{
	public GUnit(HexLocation iLoc, TBSG iTbsg, int iown)
	{
		super(iLoc, iTbsg, iown);
	}
	
	public void warp(HexLocation iLoc){}
}
