package tbsg;

/**
 * Interface used by Carriers to more easily work with GObjects that have
 * all the necessary class imports.
 */
interface Cargo {
}
