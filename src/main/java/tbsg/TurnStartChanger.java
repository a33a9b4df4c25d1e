package tbsg;

/**
 * TerWarship refills its energy points here, while its jump points and HP carry over.
 */
interface TurnStartChanger {
	public void startTurn();
}
// Objects that are TurnStartChangers restore resources and update whatever
// else at the beginning of the player's turn.
