/*
 * Unchecked exception with no message or cause of its own.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

public class StorageException extends RuntimeException
{

}
