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

	public int sx(){return (int)((double)(myY%2)*40*1.5 + (double)myX*40*3);}
	public int sy(){return (int)((double)myY*40*Math.cos(Math.PI/6));}
	public String toString(){return "HL(" + myY + ", " + myX + ")";}
}
