package tbsg;

/**
This interface is to be implemented by many GUnits that control gUnits
*/
interface ModifierTaker
{
	/**
	Determines if this ModifierTaker will take modifier m.
	*/
	boolean willTakeModifier(GModifier m);

	/**
	Tells this ModifierTaker to takeModifier m
	*/
	void takeModifier(GModifier m);

	/**
	Searches for new modifiers in controlledGUnits and presents them to the user (or doesn't care who's ModifierTaker it is if the function with the same name in GObject was called)
	*/
	void findOutModifierList();

	/**
	@return A list of the most recently recognized modifiers
	*/
	SuperList modifiersList();

	/**
	Tells all killable mods in this ModifierTaker that they will be dying soon
	*/
	void killSuiciders();
}
