/*
 * Declares an empty final class with no members; nothing here runs.
 */
package com.evrarel.euninstall;

public final class ReservedD{
}
