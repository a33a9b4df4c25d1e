package tbsg;

public class SDebug
{
	/**
	Prints a stack trace of the calling location by forcing an ArithmeticException.
	*/
	public static void printHere()
	{
		// Integer division by zero throws ArithmeticException, whose stack trace includes the
		// caller.
		try{int x=0/0;}catch(Exception e){e.printStackTrace();}
	}
}
