package tbsg;

/**
This will find GObjects at a specified location.
*/
class ObjectAtLocationFinder implements Qualifier
{
	private int R;
	private int C;

	/**
	Constructor, takes in the locations of the GObjects that the class will try to find
	*/
	public ObjectAtLocationFinder(int r, int c)
	{
		R=r;
		C=c;
	}

	/**
	Returns true if the specified Object is at R, C
	@param o The Obect to be assessed.
	@return True if the specified Object is at R, C.
	*/
	public boolean assess(Object o)
	{
		if(o instanceof GObject)
		{
			// GObject locations keep the row in Y and the column in X, so R is compared with getY.
			return ((((GObject)o).location().getY()==R)&&(((GObject)o).location().getX()==C));
		}

		return false;
	}
}
