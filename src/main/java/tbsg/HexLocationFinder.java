/*
 * Qualifier matching HexLocation objects with the same row and column as the given location,
 * compared by value rather than identity.
 */
package tbsg;

public class HexLocationFinder implements Qualifier{private HexLocation hl;
	public HexLocationFinder(HexLocation loc){hl = loc;}
	public boolean assess(Object o){
		if(o instanceof HexLocation){
			return(((HexLocation)o).getX() == hl.getX() && ((HexLocation)o).getY() == hl.getY());
		}
		return false;
	}
}
