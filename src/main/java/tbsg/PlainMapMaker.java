/*
 * Reads a side length from a dialog, then builds a text map with one line per row, each "r"
 * followed by runs of "n" and "e", and prints the width, row count and map.
 */
package tbsg;

import javax.swing.JOptionPane;

/**
<b>WARNING!</b>  Obsolete!  Don't trust this class!!!
*/
public class PlainMapMaker
{
	public static void main(String[] args)
	{
		// Non-numeric input throws NumberFormatException.
		int side=Integer.parseInt(JOptionPane.showInputDialog("Side length = "));
		int rows=0;
		String temp="";
		for(int i=0; i<side; i++)
		{
			// For side 3 and i 0 this adds "rnen": one n, one e, one n.
			temp+="r"+string("n", (side-1-i)/2)+string("e", i+1)+string("n", (side-1-i)/2+i%2)+"\n";
			rows++;
		}
		for(int i=1; i<side*2-1; i++)
		{
			temp+="r"+string("e", side-i%2)+string("n", i%2)+"\n";//Wrong!!!
			//WARNING! Obsolete!  Don't trust!
			rows++;
		}
		for(int i=side-1; i>0; i--)
		{
			temp+="r"+string("n", ((side-1)-i)/2+i%2)+string("e", i)+string("n", (1+side-i)/2)+"\n";//Wrong!!!
			//WARNING!!!! Obsolete!  Don't trust!
			rows++;
		}

		System.out.println("width"+side);
		System.out.println("height"+rows);
		System.out.println(temp);
	}

	public static String string(String copy, int times)
	{
		String temp="";

		for(int i=0; i<times; i++)
		{
			temp=temp+copy;
		}

		return temp;
	}
}
