package tbsg;

/**
A Resource is one of a few classes that is dealt with using integers only instead of using Objects.
<br>
Some other classes have methods that reserve special integer codes
	<br>
For Example: If value is -1, then do something special.
	<br>
	In reality: Usually <code>SOMETHING_GENERIC=-1;</code>
	<br>
	Or in the Resource class: <code>NULL=-1;</code>
*/
interface Resource
{
}
