package tbsg;

/**
Only Occupant classes will be able to occupy Occupiables.
*/
interface Occupiable
{
}
