/*
 * Declares an empty package-private class with no members.
 */
package tbsg;

class TBSGClosure {}
