package tbsg;

/**
Every Occupant class will be able to occupy an Occupiable.
*/
interface Occupant
{
}
