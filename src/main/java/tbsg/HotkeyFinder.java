/*
 * Qualifier matching the DAMIcon whose hotkey equals the given character; other objects never
 * match.
 */
package tbsg;

public class HotkeyFinder implements Qualifier{private char myChar;
	public HotkeyFinder(char c){myChar = c;}
	public boolean assess(Object o){
		if(o instanceof DAMIcon){
			return(((DAMIcon)o).hotkey() == myChar);
		}
		return false;
	}
}
