package tbsg;

/**
 * Interface used by things that hold SuperLists of actions.
 */
interface ActionHolder {
	/**
	 * Finds the list of actions and puts it in the GObject's private variable.
	 */
	public void findOutActionList();

	/** 
	 *Getter method for the SuperList of actions.
	 */
	public SuperList actionList();
}
