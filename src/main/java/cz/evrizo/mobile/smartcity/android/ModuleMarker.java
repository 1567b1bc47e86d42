package cz.evrizo.mobile.smartcity.android;

/**
 * Has no members; it carries no state and defines no behavior.
 */
public final class ModuleMarker
{
}
