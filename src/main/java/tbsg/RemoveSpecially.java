package tbsg;

/**
If a GUIComponent wants to be removed from the ArrayList it is in only if it is, for example, in the background SuperList of the GUI, then it should implement the RemoveSpecially interface.
<br><br>
For Example: UnitCreationMenus
*/
interface RemoveSpecially
{
	/**
	 * SuperList calls this just before the element leaves the list.
	 */
	void remove();
}
