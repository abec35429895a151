/*
 * Declares an empty class in the handlers package, with no members.
 */
package com.vmware.handlers;

public class OpenFolderHandler{
}
