/*
 * A single-method contract that turns a tile object into a double score.
 */
package tbsg;

interface Evaluator {
	public double evaluate(Object tile);
}
