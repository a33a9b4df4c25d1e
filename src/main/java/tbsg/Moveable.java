package tbsg;

/**
A Moveable object is one that can be told to move along the game board.
*/
interface Moveable
{
	/**
	Move in a certain direction a certain number of hex-spaces.
	@param direction The HexLocation containing integer xy locations representing the xy direction of the desired movement.
	@param hexDistance The distance to move
	*/
	void move(HexLocation direction, int hexDistance);

	/**
	@return The max number of hex-spaces that this Moveable can move at a time.
	*/
	int maxMove();

	/**
	This method will return true if all all my jump drives are activated.
	*/
	boolean canJump();
	/**
	This method will add all the GModifier JumpDrives to the PowerAccumulators in me that the JumpDrive modifies.
	*/
	void powerUpJumpDrives();
}
