/*
 * Supplies a DragMenu with its options, info text, layout code and owning TBSG.
 */
package tbsg;

interface DragMenuCreator {
	public int numOptions();
	public String getOption(int i);
	public TBSG maker();
	public String getInfoText();
	public int layout();
}
