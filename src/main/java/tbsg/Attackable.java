/*
 * Declares the one method through which an object receives a GAttack.
 */
package tbsg;

public interface Attackable {
	public void takeHit(GAttack attack);
}
