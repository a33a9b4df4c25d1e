/*
 * Hex grid coordinate built as (row, column) that maps to scene pixels: odd rows shift right by
 * 1.5*SIZE, columns step SIZE*SPACING and rows step SIZE*cos(30°).
 */
package tbsg;

class HexLocation{
	private int myX, myY;
	public HexLocation(int y, int x){
		myX = x;
		myY = y;
	}
	public double getX(){
		return myX;
	}
	
	public double getY(){
		return myY;
	}

	public int sx(){return (int)(myY%2*GHexTile.SIZE*1.5 + myX*GHexTile.SIZE*GHexTile.SPACING);}
	public int sy(){return (int)(myY*GHexTile.SIZE*Math.cos(Math.PI/6));}
	public String toString(){return "HL(" + myY + ", " + myX + ")";}
}
