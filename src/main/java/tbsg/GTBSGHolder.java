/*
 * Window-side contract the game uses to repaint, read its current drawing size and set its title.
 */
package tbsg;

interface GTBSGHolder
{
	public void repaint();
	public int curWidth();
	public int curHeight();
	public void setTitle(String title);
}
