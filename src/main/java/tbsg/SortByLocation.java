package tbsg;

import java.util.Comparator;

/**
This will compare GUnits by location, with higher rows and columns considered higher in value.
*/
class SortByLocation implements Comparator
{
	/**
	This method will compare two Objects only if they are both GUnits.  It will take into account first the row, then the column of each unit to establish a relative value.
	*/
	public int compare(Object a, Object b)
	{
		// Pairs where either object is not a GUnit compare as equal, as do units on the same tile.
		if((a instanceof GUnit)&&(b instanceof GUnit))
		{
			if( ((GUnit)a).row() < ((GUnit)b).row() )
			{
				return -1;
			}
			else if( ((GUnit)a).row() > ((GUnit)b).row() )
			{
				return 1;
			}
			else if( ((GUnit)a).col() < ((GUnit)b).col() )
			{
				return -1;
			}
			else if( ((GUnit)a).col() > ((GUnit)b).col() )
			{
				return 1;
			}
		}

		return 0;
	}
}
