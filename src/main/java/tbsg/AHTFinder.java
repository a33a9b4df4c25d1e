/*
 * Qualifier matching any ActionHexTile, so callers can count or remove highlight tiles.
 */
package tbsg;

@SuppressWarnings("unchecked")
class AHTFinder implements Qualifier
{
  AHTFinder()
  {
  }
  public boolean assess(Object o)
  {
    return o instanceof ActionHexTile;
  }
}
