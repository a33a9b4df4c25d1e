/*
 * Contract for objects with hit points that can be read, set directly, or changed by applying a
 * damage amount.
 */
package tbsg;

interface Healthy
{
	public int getHP();
	public void setHP(int HP);
	public void takeDamage(int amount);
}
