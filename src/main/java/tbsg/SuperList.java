package tbsg;

import java.util.ArrayList;
import java.util.Comparator;

/**
This is an expanded ArrayList that contains several useful methods for searching through and manipulating the items within.  It also extends the number of kinds of Objects that it can be sorted by.
*/
public class SuperList extends ArrayList
{
	/**
	This method creates an empty instance of SuperList
	*/
	public SuperList(){}

	/**
	This method creates an instance of SuperList from a template, adding all the elements in the method.
	*/
	public SuperList(SuperList template)
	{
		// Shallow copy: the elements are shared with template.
		for(int i=0; i<template.size(); i++)
		{
			add(template.get(i));
		}
	}

	/**
	<b>I modified this method from the default to allow Objects that implement <code>RemoveSpecially</code> to be removed specially.</b>
	*/
	public void clear()
	{
		// Elements go from the front, each RemoveSpecially hook running before its element leaves
		// the list.
		while(size()!=0)
		{
			if(get(0) instanceof RemoveSpecially)
		   	{
		   		((RemoveSpecially)get(0)).remove();
		   	}

		    remove(0);
		}
	}

	/**
	Returns the first Object in this SuperList at which q.assess(Object) returns true.  If there is no Object in this SuperList that satisfies the method q.assess(Object), this method returns 'null'.
	*/
	public Object get(Qualifier q)
	{
		// Null means no match, or that the first match is a null element.
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				return get(i);
			}
		}

		return null;
	}

	/**
	This method sets the first Object at which q.assess(Object) returns true to a.
	@return True if such an Object is found, false otherwise.
	*/
	public boolean updateOne(Qualifier q, Object a)
	{
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				set(i, a);
				return true;
			}
		}

		return false;
	}

	/**
	This method sets every Object at which q.assess(Object) returns true to a.
	@return the number of times q.assess(Object) returns true.
	*/
	public int updateAll(Qualifier q, Object a)
	{
		int tot=0;

		// Every match is replaced by the same object a.
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				set(i, a);
				tot++;
			}
		}

		return tot;
	}

	/**
	This method removes the first Object at which q.assess(Object) returns true. If such an Object is found, this method returns true, else, false.
	<br>
	This method removes only the first Object that matches.  To remove multiple Objects, use <code>SuperList.removeAll(Qualifier)</code>
	*/
	public boolean removeOne(Qualifier q)
	{
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				if(get(i) instanceof RemoveSpecially)
			   	{
			   		((RemoveSpecially)get(i)).remove();
			   	}

				remove(i);
				return true;
			}
		}

		return false;
	}

	/**
	This method removes every Object at which q.assess(Object) returns true. This method returns the number of times q.assess(Object) returns true.
	@return The number of times the method q.assess(Object) returns true.
	*/
	public int removeAll(Qualifier q)
	{
		int tot=0;

		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				if(get(i) instanceof RemoveSpecially)
			   	{
			   		((RemoveSpecially)get(i)).remove();
			   	}

				remove(i);
				// Steps back so the element shifted into slot i is also tested.
				i--;
				tot++;
			}
		}

		return tot;
	}

	/**
	This method will remove all but the first times these Objects satisfy q.assess(Object).
	@return The number of objects which have been removed.
	*/
	public int removeRepeats(Qualifier q)
	{
		int tot=0;

		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				// The first match is kept and later ones are removed. Matches at 1, 3 and 4 leave
				// only index 1 and return 2.
				if(tot>=1)
				{
					if(get(i) instanceof RemoveSpecially)
				   	{
				   		((RemoveSpecially)get(i)).remove();
				   	}

					remove(i);
					i--;
				}
				tot++;
			}
		}

		return Math.max(tot-1, 0);
	}

	/**
	add all the elements of s to this SuperList
	*/
	public void addList(SuperList s)
	{
		for(int i=0; i<s.size(); i++)
		{
			add(s.get(i));
		}
	}

	/**
	Returns the number of occurences of the q.assess(Object) method which return true.
	*/
	public int occurencesOf(Qualifier q)
	{
		int tot=0;
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				tot++;
			}
		}
		return tot;
	}

	/**
	This method will return a SuperList of the items in this SuperList which satisfy q.assess(Object)==true.
	@param q The Qualifier to use to determine if each item of this SuperList will be included in the returned SuperList.
	@return A SuperList of the items in this SuperList which satisfy q.assess(Object)==true.
	*/
	public SuperList getAll(Qualifier q)
	{
		SuperList temp= new SuperList();

		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i))) temp.add(get(i));
		}

		return temp;
	}

	/**
	Sort this SuperList using an Evaluator e
	*/
	public void sort(Evaluator e)
	{
		// Exchange sort, O(n^2): for each slot i from the back, any earlier element that evaluates
		// higher is swapped in, leaving the largest of 0..i there. Ascending, not stable.
		for(int i=size()-1; i>=0; i--)
		{
			for(int j=0; j<i; j++)
			{
				if(e.evaluate(get(i))<e.evaluate(get(j)))
				{
					Object temp;
					temp=get(i);
					set(i, get(j));
					set(j, temp);
				}
			}
		}
	}

	/**
	Sort this SuperList using a Comparator e
	*/
	public void sort(Comparator e)
	{
		// Overrides ArrayList.sort(Comparator), so List.sort calls land here. Uses the same swap
		// scheme as sort(Evaluator), ascending, and equal elements may change order.
		for(int i=size()-1; i>=0; i--)
		{
			for(int j=0; j<i; j++)
			{
				if(e.compare(get(i), get(j))<0)
				{
					Object temp;
					temp=get(i);
					set(i, get(j));
					set(j, temp);
				}
			}
		}
	}

	/**
	@return The first index of the item in the SuperList which returns true in the q.assess(Object) method.  It returns -1 if no item in the list returns true.
	*/
	public int firstIndex(Qualifier q)
	{
		for(int i=0; i<size(); i++)
		{
			if(q.assess(get(i)))
			{
				return i;
			}
		}
		return -1;
	}
}
